/*
 * Collects the views of the activity_free_style layout into one object. Under a ConstraintLayout
 * root sit a toolbar, a progress bar, frame containers, image views, a GL surface view, a collage
 * view, a sticker view, a tools view and a bottom detail bar. inflate builds the tree, and bind
 * resolves the 13 child views by id in a fixed order before handing them, with the root, to the
 * private constructor. Either the whole set is found and every field is non-null, or bind throws a
 * NullPointerException naming the first id that failed, before any instance is made.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.widget.BottomDetailBar;
import com.solvenor.catcamera.widget.FreeStyleToolsView;
import com.thuytrinh.android.collageviews.CollageView;
import com.xiaopo.flying.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

public final class FreeStyleActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomDetailBar bottomDetailBar;

  @NonNull
  public final CollageView collageView;

  @NonNull
  public final FrameLayout flContainDetail;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final FrameLayout flResult;

  @NonNull
  public final FreeStyleToolsView freeStyleToolView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageGLSurfaceView imgSurfaceView;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is not a child lookup: it holds the same object as rootView, exposed as a public field
   * under this name.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The argument order here must match the call in bind.
   */
  private FreeStyleActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomDetailBar bottomDetailBar, @NonNull CollageView collageView,
      @NonNull FrameLayout flContainDetail, @NonNull FrameLayout flMain,
      @NonNull FrameLayout flResult, @NonNull FreeStyleToolsView freeStyleToolView,
      @NonNull ImageView imgBackground, @NonNull ImageView imgFilter,
      @NonNull ImageGLSurfaceView imgSurfaceView, @NonNull LinearLayout llDetail,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout constraintRoot,
      @NonNull StickerView stickerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomDetailBar = bottomDetailBar;
    this.collageView = collageView;
    this.flContainDetail = flContainDetail;
    this.flMain = flMain;
    this.flResult = flResult;
    this.freeStyleToolView = freeStyleToolView;
    this.imgBackground = imgBackground;
    this.imgFilter = imgFilter;
    this.imgSurfaceView = imgSurfaceView;
    this.llDetail = llDetail;
    this.progressBar = progressBar;
    this.constraintRoot = constraintRoot;
    this.stickerView = stickerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeStyleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeStyleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates activity_free_style, whose root must be a ConstraintLayout because bind casts
    // it.
    View root = inflater.inflate(R.layout.activity_free_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeStyleActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order below and stop at the first miss. If several views are missing,
    // only the first in this order, starting with bottomDetailBar, is named in the exception.
    missingId: {
      id = R.id.bottomDetailBar;
      BottomDetailBar bottomDetailBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailBar == null) {
        break missingId;
      }

      id = R.id.collageView;
      CollageView collageView = ViewBindings.findChildViewById(rootView, id);
      if (collageView == null) {
        break missingId;
      }

      id = R.id.flContainDetail;
      FrameLayout flContainDetail = ViewBindings.findChildViewById(rootView, id);
      if (flContainDetail == null) {
        break missingId;
      }

      id = R.id.flMain;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.flResult;
      FrameLayout flResult = ViewBindings.findChildViewById(rootView, id);
      if (flResult == null) {
        break missingId;
      }

      id = R.id.freeStyleToolView;
      FreeStyleToolsView freeStyleToolView = ViewBindings.findChildViewById(rootView, id);
      if (freeStyleToolView == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.imgSurfaceView;
      // The generic findChildViewById takes its return type from this assignment. A view with this
      // id but of a different class therefore fails with ClassCastException here, rather than with
      // the missing-view message.
      ImageGLSurfaceView imgSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (imgSurfaceView == null) {
        break missingId;
      }

      id = R.id.llDetail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This value comes from casting rootView itself, so it needs no id and cannot be missing. A
      // root of another type throws ClassCastException here.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all 13 lookups returned non-null. rootView is passed twice,
      // once as the root and once as constraintRoot.
      return new FreeStyleActivityBinding((ConstraintLayout) rootView, bottomDetailBar, collageView,
          flContainDetail, flMain, flResult, freeStyleToolView, imgBackground, imgFilter,
          imgSurfaceView, llDetail, progressBar, constraintRoot, stickerView, toolbar);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
