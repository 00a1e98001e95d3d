/*
 * Gives typed access to the two lists of the sticker layout. inflate creates the layout and passes
 * its root to bind. bind finds both lists by id and builds the holder only when both exist,
 * otherwise it throws a NullPointerException naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

public final class FragmentStickerBinding implements ViewBinding {
  /**
   * The view passed to bind, which must be a ConstraintLayout for the cast at construction to
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerSticker;

  @NonNull
  public final RecyclerView recyclerStickerCategory;

  private FragmentStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerSticker, @NonNull RecyclerView recyclerStickerCategory) {
    this.rootView = rootView;
    this.recyclerSticker = recyclerSticker;
    this.recyclerStickerCategory = recyclerStickerCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root, not the parent, reaches bind. Attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_sticker, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup. If recyclerSticker is absent, the error names it and
      // recyclerStickerCategory is never searched.
      id = R.id.recyclerSticker;
      RecyclerView recyclerSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSticker == null) {
        break missingId;
      }

      id = R.id.recyclerStickerCategory;
      RecyclerView recyclerStickerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStickerCategory == null) {
        break missingId;
      }

      // Only reached when both lookups returned a view.
      return new FragmentStickerBinding((ConstraintLayout) rootView, recyclerSticker,
          recyclerStickerCategory);
    }
    // Builds the error text from the resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
