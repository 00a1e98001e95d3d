/*
 * Wraps the brush editor layout so callers reach its views through typed final fields instead of
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each required child by id, stops at the first one that is absent and throws an
 * exception naming it; otherwise it builds the holder. The root LinearLayout also serves as the
 * container field, so both fields refer to one view. The private constructor sets every field
 * once, and none of them changes afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raed.drawingview.BrushView;
import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBrushEditorBinding implements ViewBinding {
  /**
   * bind fills this with rootView cast to LinearLayout, the same object that container holds;
   * getRoot returns it.
   */
  @NonNull

  private final LinearLayout root;

  @NonNull

  public final BrushView brushView;

  @NonNull

  public final ImageView imgPalette;

  @NonNull

  public final ConstraintLayout layoutBrushSelect;

  @NonNull

  public final ConstraintLayout layoutBrushStroke;

  /**
   * Not found by id: bind casts rootView itself, so this is always the same view as root.
   */
  @NonNull

  public final LinearLayout container;

  @NonNull

  public final RecyclerView rvBrush;

  @NonNull

  public final SeekBar seekbarStrokeSize;

  @NonNull

  public final TextView tvStrokeSize;

  private FragmentBrushEditorBinding(@NonNull LinearLayout root, @NonNull BrushView brushView,
      @NonNull ImageView imgPalette, @NonNull ConstraintLayout layoutBrushSelect,
      @NonNull ConstraintLayout layoutBrushStroke, @NonNull LinearLayout container,
      @NonNull RecyclerView rvBrush, @NonNull SeekBar seekbarStrokeSize, @NonNull TextView tvStrokeSize) {
    this.root = root;
    this.brushView = brushView;
    this.imgPalette = imgPalette;
    this.layoutBrushSelect = layoutBrushSelect;
    this.layoutBrushStroke = layoutBrushStroke;
    this.container = container;
    this.rvBrush = rvBrush;
    this.seekbarStrokeSize = seekbarStrokeSize;
    this.tvStrokeSize = tvStrokeSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBrushEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add getRoot() to a hierarchy and no
    // parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrushEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attaching is done by hand below,
    // because inflating with attach set to true would return the parent rather than this layout's
    // root.
    View root = inflater.inflate(R.layout.fragment_brush_editor, parent, false);
    // With attachToParent true, a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrushEditorBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each break skips the return and falls through to the throw after the block; the lookups run
    // in this fixed order, so only the first absent id is reported.
    missingId: {
      id = R.id.brushView;
      BrushView brushView = ViewBindings.findChildViewById(rootView, id);
      if (brushView == null) {
        break missingId;
      }

      id = R.id.imgPalette;
      ImageView imgPalette = ViewBindings.findChildViewById(rootView, id);
      if (imgPalette == null) {
        break missingId;
      }

      id = R.id.layout_brush_select;
      ConstraintLayout layoutBrushSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrushSelect == null) {
        break missingId;
      }

      id = R.id.layout_brush_stroke;
      ConstraintLayout layoutBrushStroke = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrushStroke == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after the four earlier lookups have succeeded.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rvBrush;
      RecyclerView rvBrush = ViewBindings.findChildViewById(rootView, id);
      if (rvBrush == null) {
        break missingId;
      }

      id = R.id.seekbarStrokeSize;
      SeekBar seekbarStrokeSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarStrokeSize == null) {
        break missingId;
      }

      id = R.id.tvStrokeSize;
      TextView tvStrokeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeSize == null) {
        break missingId;
      }

      return new FragmentBrushEditorBinding((LinearLayout) rootView, brushView, imgPalette,
          layoutBrushSelect, layoutBrushStroke, container, rvBrush, seekbarStrokeSize, tvStrokeSize
          );
    }
    // id still holds the value of the failed lookup, so the message names exactly that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
