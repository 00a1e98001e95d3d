/*
 * Binds a tool layout with a ConstraintLayout root that holds a Barrier, two seek bars and two
 * labels, all required. inflate builds the tree and hands it to bind. bind looks up the Barrier
 * first, then casts the root into the layout field, then looks up the four remaining children. A
 * missing child ends binding with a NullPointerException naming its id, and success stores every
 * view in a final field. The layout and root fields refer to one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutOneImageToolBinding implements ViewBinding {
  @NonNull

  private final ConstraintLayout root;

  @NonNull

  public final Barrier barrier;

  /**
   * Not looked up by id; bind casts rootView itself into this field.
   */
  @NonNull

  public final ConstraintLayout layout;

  @NonNull

  public final SeekBar seekBarOneSize;

  @NonNull

  public final SeekBar seekBarShapePadding;

  @NonNull

  public final TextView tvShapePadding;

  @NonNull

  public final TextView tvSize;

  private LayoutOneImageToolBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
      @NonNull ConstraintLayout layout, @NonNull SeekBar seekBarOneSize,
      @NonNull SeekBar seekBarShapePadding, @NonNull TextView tvShapePadding, @NonNull TextView tvSize) {
    this.root = root;
    this.barrier = barrier;
    this.layout = layout;
    this.seekBarOneSize = seekBarOneSize;
    this.seekBarShapePadding = seekBarShapePadding;
    this.tvShapePadding = tvShapePadding;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutOneImageToolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOneImageToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root is returned rather than the parent; parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.layout_one_image_tool, parent, false);
    // With attachToParent true, a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOneImageToolBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // A break exits the block without reaching the return and runs the throw below; the order of
    // the checks decides which absent id is named.
    missingId: {
      id = R.id.barrier;
      // A Barrier is a view in the tree, so it is found by id like the other children.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The cast sits between the lookups: a root that is not a ConstraintLayout throws
      // ClassCastException here, but only if the Barrier was found first.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.seekBarOneSize;
      SeekBar seekBarOneSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarOneSize == null) {
        break missingId;
      }

      id = R.id.seekBarShapePadding;
      SeekBar seekBarShapePadding = ViewBindings.findChildViewById(rootView, id);
      if (seekBarShapePadding == null) {
        break missingId;
      }

      id = R.id.tvShapePadding;
      TextView tvShapePadding = ViewBindings.findChildViewById(rootView, id);
      if (tvShapePadding == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The rootView is cast again, which matches the earlier cast stored in layout.
      return new LayoutOneImageToolBinding((ConstraintLayout) rootView, barrier, layout,
          seekBarOneSize, seekBarShapePadding, tvShapePadding, tvSize);
    }
    // id holds the failed lookup's value, so, for example, a missing tvSize is named by its own
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
