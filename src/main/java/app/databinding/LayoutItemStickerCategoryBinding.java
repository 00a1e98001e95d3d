/*
 * Binds a list item layout whose ConstraintLayout root holds two required children, an ImageView
 * and a TextView. inflate produces the tree and passes it to bind. bind looks each child up by id
 * and throws a NullPointerException naming the first one that is absent. On success, both children
 * and the root are kept in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutItemStickerCategoryBinding implements ViewBinding {
  @NonNull

  private final ConstraintLayout root;

  @NonNull

  public final ImageView imgIcon;

  @NonNull

  public final TextView tvSeekbarLabel;

  private LayoutItemStickerCategoryBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgIcon,
      @NonNull TextView tvSeekbarLabel) {
    this.root = root;
    this.imgIcon = imgIcon;
    this.tvSeekbarLabel = tvSeekbarLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutItemStickerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemStickerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that this layout's root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.layout_item_sticker_category, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemStickerCategoryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each break jumps past the return to the throw; imgIcon is looked up first, so it is the one
    // reported when both are missing.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvSeekbarLabel;
      TextView tvSeekbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarLabel == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed; a root of another type throws
      // ClassCastException.
      return new LayoutItemStickerCategoryBinding((ConstraintLayout) rootView, imgIcon,
          tvSeekbarLabel);
    }
    // id is left at the failed lookup, so the message names that exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
