/*
 * Binds the view_transform_tools_view layout, rooted at a HorizontalScrollView, to four
 * ItemToolView fields: itemCrop, itemFlipHor, itemFlipVer and itemRotate. inflate builds the tree
 * and hands it to bind. bind finds the four items in that order and returns a binding only if all
 * of them exist; otherwise it throws with the first missing id's name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.widget.ItemToolView;

public final class TransformToolsBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView root;

  @NonNull
  public final ItemToolView itemCrop;

  @NonNull
  public final ItemToolView itemFlipHor;

  @NonNull
  public final ItemToolView itemFlipVer;

  @NonNull
  public final ItemToolView itemRotate;

  /**
   * All four items share the ItemToolView type, so the compiler cannot catch swapped arguments;
   * bind passes them in declaration order.
   */
  private TransformToolsBinding(@NonNull HorizontalScrollView root, @NonNull ItemToolView itemCrop,
      @NonNull ItemToolView itemFlipHor, @NonNull ItemToolView itemFlipVer,
      @NonNull ItemToolView itemRotate) {
    this.root = root;
    this.itemCrop = itemCrop;
    this.itemFlipHor = itemFlipHor;
    this.itemFlipVer = itemFlipVer;
    this.itemRotate = itemRotate;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return root;
  }

  @NonNull
  public static TransformToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransformToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.view_transform_tools_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransformToolsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.itemCrop;
      ItemToolView itemCrop = ViewBindings.findChildViewById(rootView, id);
      if (itemCrop == null) {
        break missingId;
      }

      id = R.id.itemFlipHor;
      ItemToolView itemFlipHor = ViewBindings.findChildViewById(rootView, id);
      if (itemFlipHor == null) {
        break missingId;
      }

      id = R.id.itemFlipVer;
      ItemToolView itemFlipVer = ViewBindings.findChildViewById(rootView, id);
      if (itemFlipVer == null) {
        break missingId;
      }

      id = R.id.itemRotate;
      ItemToolView itemRotate = ViewBindings.findChildViewById(rootView, id);
      if (itemRotate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a HorizontalScrollView; another root type raises
      // ClassCastException even though all four items were found.
      return new TransformToolsBinding((HorizontalScrollView) rootView, itemCrop, itemFlipHor,
          itemFlipVer, itemRotate);
    }
    // If itemCrop and itemFlipHor exist but itemFlipVer does not, id still holds itemFlipVer here
    // and the message names it; itemRotate is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
