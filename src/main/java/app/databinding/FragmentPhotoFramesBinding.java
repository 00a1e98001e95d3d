/*
 * Binds the photo frames screen's layout, giving typed access to a container frame, a seek bar and
 * its label. inflate creates the tree and delegates to bind, and bind requires all three views to
 * exist below the root. When one is missing, bind throws a NullPointerException naming the first
 * missing id in lookup order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

/**
 * A view binding class for the layout resource {@code fragment_photo_frames.xml}.
 * <p>
 * Provides direct access to the views with IDs in the layout.
 * </p>
 */
public final class FragmentPhotoFramesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContain;

  @NonNull
  public final SeekBar transparentSeekBar;

  @NonNull
  public final TextView tvTransparent;

  private FragmentPhotoFramesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContain, @NonNull SeekBar transparentSeekBar,
      @NonNull TextView tvTransparent) {
    this.rootView = rootView;
    this.flContain = flContain;
    this.transparentSeekBar = transparentSeekBar;
    this.tvTransparent = tvTransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoFramesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_photo_frames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoFramesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks out of the block with id naming that
    // view. Later views are not checked.
    missingId: {
      id = R.id.flContain;
      FrameLayout flContain = ViewBindings.findChildViewById(rootView, id);
      if (flContain == null) {
        break missingId;
      }

      id = R.id.transparentSeekBar;
      SeekBar transparentSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (transparentSeekBar == null) {
        break missingId;
      }

      id = R.id.tvTransparent;
      TextView tvTransparent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. It runs only after all three
      // lookups succeed.
      return new FragmentPhotoFramesBinding((ConstraintLayout) rootView, flContain,
          transparentSeekBar, tvTransparent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
