/*
 * Binds the row_filter_view layout, whose ConstraintLayout root holds two ImageViews, a
 * FrameLayout and two TextViews. Each call to inflate builds a fresh tree and a fresh binding,
 * while bind wraps an existing tree. Either way the five ids are resolved under the root in a
 * fixed order, and a binding exists only if all of them are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowFilterViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from ids. downloadImage comes from R.id.imgDownload, filterImage from
   * R.id.imgFilterView, checkLayout from R.id.ly_check, proTag from R.id.tvPro and filterNameText
   * from R.id.txtFilterName.
   */
  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final FrameLayout checkLayout;

  @NonNull
  public final TextView proTag;

  @NonNull
  public final TextView filterNameText;

  /**
   * The two ImageView and two TextView parameters can be swapped without a compile error, so their
   * order must match bind's call.
   */
  private RowFilterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downloadImage, @NonNull ImageView filterImage,
      @NonNull FrameLayout checkLayout, @NonNull TextView proTag,
      @NonNull TextView filterNameText) {
    this.rootView = rootView;
    this.downloadImage = downloadImage;
    this.filterImage = filterImage;
    this.checkLayout = checkLayout;
    this.proTag = proTag;
    this.filterNameText = filterNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Through the one-argument inflate the parent is
    // null, and the top view's declared layout params are dropped.
    View root = inflater.inflate(R.layout.row_filter_view, parent, false);
    // A true attachToParent requires a non-null parent. The view is added before bind checks
    // anything, so it remains attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // The lookup order sets which id the error names when several are absent: imgDownload, then
    // imgFilterView, ly_check, tvPro and txtFilterName.
    missingId: {
      id = R.id.imgDownload;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.imgFilterView;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.ly_check;
      FrameLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextView proTag = ViewBindings.findChildViewById(rootView, id);
      if (proTag == null) {
        break missingId;
      }

      id = R.id.txtFilterName;
      TextView filterNameText = ViewBindings.findChildViewById(rootView, id);
      if (filterNameText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all five lookups succeed. A wrong root type
      // therefore surfaces as ClassCastException, not as a missing-id error.
      return new RowFilterViewBinding((ConstraintLayout) rootView, downloadImage, filterImage,
          checkLayout, proTag, filterNameText);
    }
    // Resolves the id left by the failed step to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
