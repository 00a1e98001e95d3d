/*
 * Binds the views of the frame effect layout to final typed fields. inflate loads the layout
 * without attaching it and hands the root to bind. bind resolves each child by id in a fixed order
 * and constructs the holder only if all are present. Otherwise it throws a NullPointerException
 * naming the first id that was not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.solvenor.catcamera.R;

import org.wysaid.view.ImageGLSurfaceView;

public final class ActivityFrameEffectBinding implements ViewBinding {
  /**
   * The layout root as given to bind. bind casts it to ConstraintLayout when building, so another
   * root type ends in a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the view with id fl, so the field name and the layout id differ.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final GestureImageView gestureImageView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from id progress_saving. The layout id uses an underscore while the field name is camel
   * case.
   */
  @NonNull
  public final LinearLayout progressSaving;

  @NonNull
  public final RecyclerView recyclerEffects;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageGLSurfaceView surfaceView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProgress;

  private ActivityFrameEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull GestureImageView gestureImageView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressSaving,
      @NonNull RecyclerView recyclerEffects, @NonNull SeekBar seekBar,
      @NonNull ImageGLSurfaceView surfaceView, @NonNull Toolbar toolbar,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.gestureImageView = gestureImageView;
    this.progressBar = progressBar;
    this.progressSaving = progressSaving;
    this.recyclerEffects = recyclerEffects;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.toolbar = toolbar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrameEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created without parent layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrameEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root that bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_frame_effect, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrameEffectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The id is recorded before each lookup, so a break always leaves it on the view that
      // failed. Lookups stop at the first null.
      id = R.id.fl;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.gestureImageView;
      GestureImageView gestureImageView = ViewBindings.findChildViewById(rootView, id);
      if (gestureImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Renaming either this layout id or the field requires keeping this lookup in step, or bind
      // will report the view as missing.
      id = R.id.progress_saving;
      LinearLayout progressSaving = ViewBindings.findChildViewById(rootView, id);
      if (progressSaving == null) {
        break missingId;
      }

      id = R.id.recyclerEffects;
      RecyclerView recyclerEffects = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEffects == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      ImageGLSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so no field of the new holder is null.
      return new ActivityFrameEffectBinding((ConstraintLayout) rootView, frameLayout,
          gestureImageView, progressBar, progressSaving, recyclerEffects, seekBar, surfaceView,
          toolbar, tvProgress);
    }
    // Converts the failing id to its resource name for the message. An id unknown to the resources
    // makes getResourceName itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
