/*
 * Binds the fragment_overlay_editor layout: a LinearLayout root with a RecyclerView and a SeekBar
 * beneath it. inflate creates the tree and passes it to bind, which returns the binding only when
 * both ids are found and otherwise throws naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverlayEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView overlayRecycler;

  @NonNull
  public final SeekBar transparentSeekBar;

  private OverlayEditorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView overlayRecycler, @NonNull SeekBar transparentSeekBar) {
    this.rootView = rootView;
    this.overlayRecycler = overlayRecycler;
    this.transparentSeekBar = transparentSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's top view. The parent, if any,
    // only supplies layout params, and with none they are dropped.
    View root = inflater.inflate(R.layout.fragment_overlay_editor, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayEditorBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // recyclerViewOverlay is checked first, so if both ids are missing the message names that one.
    missingId: {
      id = R.id.recyclerViewOverlay;
      RecyclerView overlayRecycler = ViewBindings.findChildViewById(rootView, id);
      if (overlayRecycler == null) {
        break missingId;
      }

      id = R.id.seekbarTransparent;
      SeekBar transparentSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (transparentSeekBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, and it runs only
      // after both lookups succeed.
      return new OverlayEditorBinding((LinearLayout) rootView, overlayRecycler, transparentSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
