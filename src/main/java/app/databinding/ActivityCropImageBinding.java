/*
 * Wraps the crop screen's inflated view tree and exposes its crop view, ratio list, apply and
 * cancel icons, progress widgets and text labels as fields. Callers get an instance in one of two
 * ways: from inflate, which inflates the layout and hands the root to bind, or from bind on an
 * already inflated root. bind looks up each required view by id below the root. It builds the
 * object only once all twelve lookups succeed; otherwise it throws a NullPointerException that
 * names the first missing id. The fields are final and are set once in the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.solvenor.catcamera.R;

/**
 * A view binding class for the layout resource {@code activity_crop_image.xml}.
 * <p>
 * Provides direct access to the views with IDs in the layout.
 * </p>
 */
public final class ActivityCropImageBinding implements ViewBinding {
  /**
   * The inflated layout root itself. Only getRoot returns it, which is why it is kept private
   * while the child views are public.
   */
  @NonNull
  private final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgApply;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressCropping;

  /**
   * A ConstraintLayout found by the id rootView inside the tree, not the tree's root. getRoot
   * returns coordinatorRoot, so a maintainer must not confuse the two.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRatio;

  @NonNull
  public final TextView tvOval;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRectangle;

  @NonNull
  public final View viewCenter;

  private ActivityCropImageBinding(@NonNull CoordinatorLayout coordinatorRoot,
      @NonNull CropImageView cropView, @NonNull Guideline guideline, @NonNull ImageView imgApply,
      @NonNull ImageView imgCancel, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressCropping, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRatio, @NonNull TextView tvOval, @NonNull TextView tvProgress,
      @NonNull TextView tvRectangle, @NonNull View viewCenter) {
    this.coordinatorRoot = coordinatorRoot;
    this.cropView = cropView;
    this.guideline = guideline;
    this.imgApply = imgApply;
    this.imgCancel = imgCancel;
    this.progressBar = progressBar;
    this.progressCropping = progressCropping;
    this.rootView = rootView;
    this.rvRatio = rvRatio;
    this.tvOval = tvOval;
    this.tvProgress = tvProgress;
    this.tvRectangle = tvRectangle;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return coordinatorRoot;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, with attach set to
    // false. Attaching is then done explicitly below, so parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. When any lookup returns null, the break
    // leaves the labeled block with id still set to that view's id, and the code after the block
    // reports it.
    int id;
    missingId: {
      id = R.id.cropView;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgApply;
      ImageView imgApply = ViewBindings.findChildViewById(rootView, id);
      if (imgApply == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_cropping;
      LinearLayout progressCropping = ViewBindings.findChildViewById(rootView, id);
      if (progressCropping == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The local takes a trailing underscore because the parameter rootView already names the
      // whole tree being searched.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rvRatio;
      RecyclerView rvRatio = ViewBindings.findChildViewById(rootView, id);
      if (rvRatio == null) {
        break missingId;
      }

      id = R.id.tvOval;
      TextView tvOval = ViewBindings.findChildViewById(rootView, id);
      if (tvOval == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRectangle;
      TextView tvRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvRectangle == null) {
        break missingId;
      }

      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after every lookup has passed. A layout
      // whose root has another type therefore throws ClassCastException rather than the
      // missing-view error.
      return new ActivityCropImageBinding((CoordinatorLayout) rootView, cropView, guideline,
          imgApply, imgCancel, progressBar, progressCropping, rootView_, rvRatio, tvOval,
          tvProgress, tvRectangle, viewCenter);
    }
    // Reached only through a break. If, for example, tvOval were absent, id would equal
    // R.id.tvOval, and the message would carry that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
