/*
 * Binds a horizontal scrolling strip of collage tool items, exposing ten ItemToolView fields such
 * as background, border, filter, sticker and text. bind looks each item up by id below the root,
 * in declaration order. Only when all ten are found does it construct the binding around the root
 * cast to HorizontalScrollView. The first missing id stops the lookups and is reported in a thrown
 * NullPointerException. inflate builds the layout and delegates to bind.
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
 * A view binding class for the layout resource {@code view_collage_tools.xml}.
 * <p>
 * Provides direct access to the views with IDs in the layout.
 * </p>
 */
public final class ViewCollageToolsBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is not looked up by id, since it is the tree bind
   * receives.
   */
  @NonNull
  private final HorizontalScrollView rootScrollView;

  @NonNull
  public final ItemToolView itemBackground;

  @NonNull
  public final ItemToolView itemBorder;

  @NonNull
  public final ItemToolView itemBorderColor;

  @NonNull
  public final ItemToolView itemCorner;

  @NonNull
  public final ItemToolView itemFilter;

  @NonNull
  public final ItemToolView itemLayout;

  @NonNull
  public final ItemToolView itemOverlay;

  @NonNull
  public final ItemToolView itemRatio;

  @NonNull
  public final ItemToolView itemSticker;

  @NonNull
  public final ItemToolView itemText;

  private ViewCollageToolsBinding(@NonNull HorizontalScrollView rootScrollView,
      @NonNull ItemToolView itemBackground, @NonNull ItemToolView itemBorder,
      @NonNull ItemToolView itemBorderColor, @NonNull ItemToolView itemCorner,
      @NonNull ItemToolView itemFilter, @NonNull ItemToolView itemLayout,
      @NonNull ItemToolView itemOverlay, @NonNull ItemToolView itemRatio,
      @NonNull ItemToolView itemSticker, @NonNull ItemToolView itemText) {
    this.rootScrollView = rootScrollView;
    this.itemBackground = itemBackground;
    this.itemBorder = itemBorder;
    this.itemBorderColor = itemBorderColor;
    this.itemCorner = itemCorner;
    this.itemFilter = itemFilter;
    this.itemLayout = itemLayout;
    this.itemOverlay = itemOverlay;
    this.itemRatio = itemRatio;
    this.itemSticker = itemSticker;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static ViewCollageToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollageToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout params, never attached by the
    // inflater. With attachToParent true, parent is then required to be non-null for addView.
    View root = inflater.inflate(R.layout.view_collage_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollageToolsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for failure. Every null lookup breaks out with id set
    // to the view just searched, so later items are not looked up.
    missingId: {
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

      id = R.id.itemBorderColor;
      ItemToolView itemBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (itemBorderColor == null) {
        break missingId;
      }

      id = R.id.itemCorner;
      ItemToolView itemCorner = ViewBindings.findChildViewById(rootView, id);
      if (itemCorner == null) {
        break missingId;
      }

      id = R.id.itemFilter;
      ItemToolView itemFilter = ViewBindings.findChildViewById(rootView, id);
      if (itemFilter == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ItemToolView itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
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

      // The cast to HorizontalScrollView happens only after all ten items are found. A root of
      // another type throws ClassCastException here, not the missing-view error.
      return new ViewCollageToolsBinding((HorizontalScrollView) rootView, itemBackground, itemBorder,
          itemBorderColor, itemCorner, itemFilter, itemLayout, itemOverlay, itemRatio, itemSticker,
          itemText);
    }
    // id names the first absent item. If itemCorner were missing, for example, the lookups would
    // stop after itemBorderColor, and the message would carry itemCorner's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
