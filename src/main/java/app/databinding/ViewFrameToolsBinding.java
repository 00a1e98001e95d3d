/*
 * Binds the nine tool buttons of the view_frame_tools layout, each an ItemToolView inside a
 * HorizontalScrollView root. inflate builds the tree from the layout resource and passes it to
 * bind, while bind also accepts a tree inflated elsewhere. bind checks the ids one after another
 * in declaration order and throws on the first absent view, so a returned binding always has all
 * nine buttons set.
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
 * A view binding class for the layout 'view_frame_tools.xml'.
 */
public final class ViewFrameToolsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to HorizontalScrollView, so the root of the
   * layout has to be one.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The following views are used binding to ids:
   * <ul>
   *   <li>{@code itemAds}</li>
   *   <li>{@code itemBackground}</li>
   *   <li>{@code itemDraw}</li>
   *   <li>{@code itemFeedback}</li>
   *   <li>{@code itemFilter}</li>
   *   <li>{@code itemPhotoFrames}</li>
   *   <li>{@code itemShare}</li>
   *   <li>{@code itemSticker}</li>
   *   <li>{@code itemText}</li>
   * </ul>
   */
  @NonNull
  public final ItemToolView itemAds;

  @NonNull
  public final ItemToolView itemBackground;

  @NonNull
  public final ItemToolView itemDraw;

  @NonNull
  public final ItemToolView itemFeedback;

  @NonNull
  public final ItemToolView itemFilter;

  @NonNull
  public final ItemToolView itemPhotoFrames;

  @NonNull
  public final ItemToolView itemShare;

  @NonNull
  public final ItemToolView itemSticker;

  @NonNull
  public final ItemToolView itemText;

  /**
   * Only bind calls this constructor, and only after all nine lookups have returned non-null
   * views.
   */
  private ViewFrameToolsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ItemToolView itemAds, @NonNull ItemToolView itemBackground, @NonNull ItemToolView itemDraw,
      @NonNull ItemToolView itemFeedback, @NonNull ItemToolView itemFilter,
      @NonNull ItemToolView itemPhotoFrames, @NonNull ItemToolView itemShare, @NonNull ItemToolView itemSticker,
      @NonNull ItemToolView itemText) {
    this.rootView = rootView;
    this.itemAds = itemAds;
    this.itemBackground = itemBackground;
    this.itemDraw = itemDraw;
    this.itemFeedback = itemFeedback;
    this.itemFilter = itemFilter;
    this.itemPhotoFrames = itemPhotoFrames;
    this.itemShare = itemShare;
    this.itemSticker = itemSticker;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    // Declared with the HorizontalScrollView type so callers get scrolling methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static ViewFrameToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFrameToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that adding to the parent happens in one place below. A given parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.view_frame_tools, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFrameToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView, not rootView itself, and yields null
      // when the id is not present.
      id = R.id.itemAds;
      ItemToolView itemAds = ViewBindings.findChildViewById(rootView, id);
      if (itemAds == null) {
        break missingId;
      }

      id = R.id.itemBackground;
      ItemToolView itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.itemDraw;
      ItemToolView itemDraw = ViewBindings.findChildViewById(rootView, id);
      if (itemDraw == null) {
        break missingId;
      }

      id = R.id.itemFeedback;
      ItemToolView itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.itemFilter;
      ItemToolView itemFilter = ViewBindings.findChildViewById(rootView, id);
      if (itemFilter == null) {
        break missingId;
      }

      id = R.id.itemPhotoFrames;
      ItemToolView itemPhotoFrames = ViewBindings.findChildViewById(rootView, id);
      if (itemPhotoFrames == null) {
        break missingId;
      }

      id = R.id.itemShare;
      ItemToolView itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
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

      // All nine ItemToolViews are non-null at this point, because any null lookup has already
      // broken out of the block.
      return new ViewFrameToolsBinding((HorizontalScrollView) rootView, itemAds, itemBackground,
          itemDraw, itemFeedback, itemFilter, itemPhotoFrames, itemShare, itemSticker, itemText);
    }
    // If itemDraw and itemShare are both missing, the break happens at itemDraw, so id still holds
    // R.id.itemDraw and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
