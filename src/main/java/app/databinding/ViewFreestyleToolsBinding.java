/*
 * Binds the eight tool buttons of the view_freestyle_tools layout, ItemToolViews held in a
 * HorizontalScrollView root. inflate creates the tree from the layout resource and forwards it to
 * bind, or a caller can pass bind an existing tree. bind resolves the ids in a set order and
 * aborts at the first one missing, so a returned binding always holds eight non-null buttons.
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

/**
 * A view binding class for the layout 'view_freestyle_tools.xml'.
 */
public final class ViewFreestyleToolsBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind, so a root that is not a HorizontalScrollView fails
   * with a ClassCastException.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The following views are used binding to ids:
   * <ul>
   *   <li>{@code itemAddMore}</li>
   *   <li>{@code itemBackground}</li>
   *   <li>{@code itemBorder}</li>
   *   <li>{@code itemFilter}</li>
   *   <li>{@code itemOverlay}</li>
   *   <li>{@code itemRatio}</li>
   *   <li>{@code itemSticker}</li>
   *   <li>{@code itemText}</li>
   * </ul>
   */
  @NonNull
  public final ItemToolView itemAddMore;

  @NonNull
  public final ItemToolView itemBackground;

  @NonNull
  public final ItemToolView itemBorder;

  @NonNull
  public final ItemToolView itemFilter;

  @NonNull
  public final ItemToolView itemOverlay;

  @NonNull
  public final ItemToolView itemRatio;

  @NonNull
  public final ItemToolView itemSticker;

  @NonNull
  public final ItemToolView itemText;

  /**
   * Private, and called only after every lookup in bind has succeeded.
   */
  private ViewFreestyleToolsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ItemToolView itemAddMore, @NonNull ItemToolView itemBackground, @NonNull ItemToolView itemBorder,
      @NonNull ItemToolView itemFilter, @NonNull ItemToolView itemOverlay, @NonNull ItemToolView itemRatio,
      @NonNull ItemToolView itemSticker, @NonNull ItemToolView itemText) {
    this.rootView = rootView;
    this.itemAddMore = itemAddMore;
    this.itemBackground = itemBackground;
    this.itemBorder = itemBorder;
    this.itemFilter = itemFilter;
    this.itemOverlay = itemOverlay;
    this.itemRatio = itemRatio;
    this.itemSticker = itemSticker;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFreestyleToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree standalone: no parent to derive layout parameters from and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFreestyleToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the following step, so the parent here only affects the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.view_freestyle_tools, parent, false);
    if (attachToParent) {
      // Only runs with attachToParent true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFreestyleToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The search covers views below rootView but never rootView itself. A null result means the
      // layout has no view with this id.
      id = R.id.itemAddMore;
      ItemToolView itemAddMore = ViewBindings.findChildViewById(rootView, id);
      if (itemAddMore == null) {
        break missingId;
      }

      id = R.id.itemBackground;
      ItemToolView itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.itemBorder;
      ItemToolView itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.itemFilter;
      ItemToolView itemFilter = ViewBindings.findChildViewById(rootView, id);
      if (itemFilter == null) {
        break missingId;
      }

      id = R.id.itemOverlay;
      ItemToolView itemOverlay = ViewBindings.findChildViewById(rootView, id);
      if (itemOverlay == null) {
        break missingId;
      }

      id = R.id.itemRatio;
      ItemToolView itemRatio = ViewBindings.findChildViewById(rootView, id);
      if (itemRatio == null) {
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

      // The argument order matches the constructor's parameters, not the layout's visual order.
      return new ViewFreestyleToolsBinding((HorizontalScrollView) rootView, itemAddMore,
          itemBackground, itemBorder, itemFilter, itemOverlay, itemRatio, itemSticker, itemText);
    }
    // id keeps the value assigned just before the failing lookup. If itemAddMore is missing, the
    // message names itemAddMore and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
