/*
 * Binds the tool row layout, whose root is a HorizontalScrollView, to one final field per tool
 * item. inflate loads the layout without attaching it and passes the root to bind. bind finds all
 * nine ItemToolView children by id in a fixed order. Only when every lookup succeeds does bind
 * build the holder; otherwise it throws a NullPointerException naming the first id it could not
 * find.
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

public final class ViewFrameDetailToolsBinding implements ViewBinding {
  /**
   * The root is a HorizontalScrollView rather than a ConstraintLayout. bind casts to that type,
   * and getRoot returns it.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ItemToolView itemChangePhoto;

  @NonNull
  public final ItemToolView itemCrop;

  @NonNull
  public final ItemToolView itemEffect;

  @NonNull
  public final ItemToolView itemFlipHor;

  @NonNull
  public final ItemToolView itemFlipVer;

  @NonNull
  public final ItemToolView itemRotateRight;

  @NonNull
  public final ItemToolView itemToTop;

  @NonNull
  public final ItemToolView itemZoomIn;

  @NonNull
  public final ItemToolView itemZoomOut;

  private ViewFrameDetailToolsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ItemToolView itemChangePhoto, @NonNull ItemToolView itemCrop,
      @NonNull ItemToolView itemEffect, @NonNull ItemToolView itemFlipHor,
      @NonNull ItemToolView itemFlipVer, @NonNull ItemToolView itemRotateRight,
      @NonNull ItemToolView itemToTop, @NonNull ItemToolView itemZoomIn,
      @NonNull ItemToolView itemZoomOut) {
    this.rootView = rootView;
    this.itemChangePhoto = itemChangePhoto;
    this.itemCrop = itemCrop;
    this.itemEffect = itemEffect;
    this.itemFlipHor = itemFlipHor;
    this.itemFlipVer = itemFlipVer;
    this.itemRotateRight = itemRotateRight;
    this.itemToTop = itemToTop;
    this.itemZoomIn = itemZoomIn;
    this.itemZoomOut = itemZoomOut;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    // Returns the view given to bind, typed as the scroll view so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ViewFrameDetailToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row is detached and its root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFrameDetailToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which would otherwise return the parent instead of
    // the scroll view.
    View root = inflater.inflate(R.layout.view_frame_detail_tools, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFrameDetailToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order. Each id is stored first, so a break
      // leaves id on the item that failed.
      id = R.id.itemChangePhoto;
      // A view with this id that is not an ItemToolView makes the typed assignment throw
      // ClassCastException rather than break.
      ItemToolView itemChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemChangePhoto == null) {
        break missingId;
      }

      id = R.id.itemCrop;
      ItemToolView itemCrop = ViewBindings.findChildViewById(rootView, id);
      if (itemCrop == null) {
        break missingId;
      }

      id = R.id.itemEffect;
      ItemToolView itemEffect = ViewBindings.findChildViewById(rootView, id);
      if (itemEffect == null) {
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

      id = R.id.itemRotateRight;
      ItemToolView itemRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (itemRotateRight == null) {
        break missingId;
      }

      id = R.id.itemToTop;
      ItemToolView itemToTop = ViewBindings.findChildViewById(rootView, id);
      if (itemToTop == null) {
        break missingId;
      }

      id = R.id.itemZoomIn;
      ItemToolView itemZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (itemZoomIn == null) {
        break missingId;
      }

      id = R.id.itemZoomOut;
      ItemToolView itemZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (itemZoomOut == null) {
        break missingId;
      }

      // Reached only when all nine items were found. The root cast fails with ClassCastException
      // if the layout root is not a HorizontalScrollView.
      return new ViewFrameDetailToolsBinding((HorizontalScrollView) rootView, itemChangePhoto,
          itemCrop, itemEffect, itemFlipHor, itemFlipVer, itemRotateRight, itemToTop, itemZoomIn,
          itemZoomOut);
    }
    // Example: if itemCrop is absent, the break after its lookup leaves id at R.id.itemCrop, and
    // the later items are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
