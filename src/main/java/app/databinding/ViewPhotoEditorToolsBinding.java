/*
 * Binds the view_photo_editor_tools layout, a HorizontalScrollView holding nine ItemToolView
 * children in fields named after brush, filter, fit, overlay, text, transform and three kinds of
 * sticker. inflate builds the tree, and bind resolves every item by id in a fixed order before
 * calling the private constructor. Each public field is therefore non-null on any instance. The
 * first item whose id is absent stops binding and is named in a NullPointerException.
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

public final class ViewPhotoEditorToolsBinding implements ViewBinding {
  /**
   * getRoot is declared to return HorizontalScrollView, so callers can use its scrolling methods
   * without a cast.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ItemToolView itemBrush;

  @NonNull
  public final ItemToolView itemFilter;

  @NonNull
  public final ItemToolView itemFit;

  @NonNull
  public final ItemToolView itemManSticker;

  @NonNull
  public final ItemToolView itemOverlay;

  @NonNull
  public final ItemToolView itemSticker;

  @NonNull
  public final ItemToolView itemText;

  @NonNull
  public final ItemToolView itemTransform;

  @NonNull
  public final ItemToolView itemWomenSticker;

  /**
   * The nine items are taken in the same order bind resolves them. Since all share one type,
   * swapping two arguments would still compile but bind the wrong views.
   */
  private ViewPhotoEditorToolsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ItemToolView itemBrush, @NonNull ItemToolView itemFilter,
      @NonNull ItemToolView itemFit, @NonNull ItemToolView itemManSticker,
      @NonNull ItemToolView itemOverlay, @NonNull ItemToolView itemSticker,
      @NonNull ItemToolView itemText, @NonNull ItemToolView itemTransform,
      @NonNull ItemToolView itemWomenSticker) {
    this.rootView = rootView;
    this.itemBrush = itemBrush;
    this.itemFilter = itemFilter;
    this.itemFit = itemFit;
    this.itemManSticker = itemManSticker;
    this.itemOverlay = itemOverlay;
    this.itemSticker = itemSticker;
    this.itemText = itemText;
    this.itemTransform = itemTransform;
    this.itemWomenSticker = itemWomenSticker;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoEditorToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoEditorToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates view_photo_editor_tools. The parent only provides layout params here, and the
    // attach flag is applied by addView below, which requires a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.view_photo_editor_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoEditorToolsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The checks run itemBrush, itemFilter, itemFit, itemManSticker, itemOverlay, itemSticker,
    // itemText, itemTransform, then itemWomenSticker. With several items missing, the earliest in
    // this order is the one reported.
    missingId: {
      id = R.id.itemBrush;
      ItemToolView itemBrush = ViewBindings.findChildViewById(rootView, id);
      if (itemBrush == null) {
        break missingId;
      }

      id = R.id.itemFilter;
      ItemToolView itemFilter = ViewBindings.findChildViewById(rootView, id);
      if (itemFilter == null) {
        break missingId;
      }

      id = R.id.itemFit;
      ItemToolView itemFit = ViewBindings.findChildViewById(rootView, id);
      if (itemFit == null) {
        break missingId;
      }

      id = R.id.itemManSticker;
      ItemToolView itemManSticker = ViewBindings.findChildViewById(rootView, id);
      if (itemManSticker == null) {
        break missingId;
      }

      id = R.id.itemOverlay;
      ItemToolView itemOverlay = ViewBindings.findChildViewById(rootView, id);
      if (itemOverlay == null) {
        break missingId;
      }

      id = R.id.itemSticker;
      ItemToolView itemSticker = ViewBindings.findChildViewById(rootView, id);
      if (itemSticker == null) {
        break missingId;
      }

      id = R.id.itemText;
      ItemToolView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.itemTransform;
      // Each lookup is typed as ItemToolView, so a view with this id but of another class fails
      // with ClassCastException rather than with the missing-view message.
      ItemToolView itemTransform = ViewBindings.findChildViewById(rootView, id);
      if (itemTransform == null) {
        break missingId;
      }

      id = R.id.itemWomenSticker;
      ItemToolView itemWomenSticker = ViewBindings.findChildViewById(rootView, id);
      if (itemWomenSticker == null) {
        break missingId;
      }

      // The cast requires the layout root to be a HorizontalScrollView, and it runs only after all
      // nine items were found.
      return new ViewPhotoEditorToolsBinding((HorizontalScrollView) rootView, itemBrush, itemFilter,
          itemFit, itemManSticker, itemOverlay, itemSticker, itemText, itemTransform,
          itemWomenSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
