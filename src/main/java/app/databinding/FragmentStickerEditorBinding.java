/*
 * Binds the sticker editor layout's views to final typed fields. inflate loads the layout
 * detached, optionally attaches it, and passes the root to bind. bind looks up each child by id in
 * order, takes rootContainer from the root itself, and constructs the holder only when every
 * lookup succeeds. The first missing id is reported through a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

public final class FragmentStickerEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutSeekbar;

  @NonNull
  public final RecyclerView recyclerViewSticker;

  @NonNull
  public final RecyclerView recyclerViewStickerCategory;

  /**
   * The same object as the root view. It is never looked up by id, so it cannot cause a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final SeekBar seekbarTransparent;

  private FragmentStickerEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutSeekbar, @NonNull RecyclerView recyclerViewSticker,
      @NonNull RecyclerView recyclerViewStickerCategory, @NonNull ConstraintLayout rootContainer,
      @NonNull SeekBar seekbarTransparent) {
    this.rootView = rootView;
    this.layoutSeekbar = layoutSeekbar;
    this.recyclerViewSticker = recyclerViewSticker;
    this.recyclerViewStickerCategory = recyclerViewStickerCategory;
    this.rootContainer = rootContainer;
    this.seekbarTransparent = seekbarTransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning the parent, so bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_sticker_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The layout id layout_seekbar differs in form from the field name layoutSeekbar. Each id is
      // stored before its lookup so a break reports the right one.
      id = R.id.layout_seekbar;
      LinearLayout layoutSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekbar == null) {
        break missingId;
      }

      id = R.id.recyclerViewSticker;
      RecyclerView recyclerViewSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSticker == null) {
        break missingId;
      }

      id = R.id.recyclerViewStickerCategory;
      RecyclerView recyclerViewStickerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStickerCategory == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout root is not a
      // ConstraintLayout. This happens after the three earlier lookups succeeded.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.seekbarTransparent;
      SeekBar seekbarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTransparent == null) {
        break missingId;
      }

      // rootView and rootContainer both receive the same root object.
      return new FragmentStickerEditorBinding((ConstraintLayout) rootView, layoutSeekbar,
          recyclerViewSticker, recyclerViewStickerCategory, rootContainer, seekbarTransparent);
    }
    // Example: if only seekbarTransparent is absent, id still holds R.id.seekbarTransparent from
    // the last assignment, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
