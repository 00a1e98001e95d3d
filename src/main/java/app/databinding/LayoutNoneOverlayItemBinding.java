/*
 * Binds a layout made of a single ConstraintLayout with no required children. bind only
 * null-checks and casts rootView, so root and layout hold the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutNoneOverlayItemBinding implements ViewBinding {
  @NonNull

  private final ConstraintLayout root;

  @NonNull

  public final ConstraintLayout layout;

  private LayoutNoneOverlayItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout) {
    this.root = root;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNoneOverlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoneOverlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root itself is returned; it is added to parent by hand when
    // asked.
    View root = inflater.inflate(R.layout.layout_none_overlay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoneOverlayItemBinding bind(@NonNull View rootView) {
    // This check is needed because no child lookup follows that would catch null input.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    // The same object fills both fields.
    return new LayoutNoneOverlayItemBinding((ConstraintLayout) rootView, layout);
  }
}
