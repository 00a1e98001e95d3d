/*
 * Binds a layout whose root is itself a SeekBar, so bind needs no child lookup. It null-checks
 * rootView and casts it, and root and seekBar then hold the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentCornerBinding implements ViewBinding {
  @NonNull

  private final SeekBar root;

  @NonNull

  public final SeekBar seekBar;

  private FragmentCornerBinding(@NonNull SeekBar root, @NonNull SeekBar seekBar) {
    this.root = root;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public SeekBar getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the SeekBar itself is returned; it is added to parent by hand when asked.
    View root = inflater.inflate(R.layout.fragment_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCornerBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no lookup below would fail first on null input.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a SeekBar throws ClassCastException here.
    SeekBar seekBar = (SeekBar) rootView;

    // The same view is passed twice, so getRoot() and seekBar return one object.
    return new FragmentCornerBinding(seekBar, seekBar);
  }
}
