/*
 * Wraps a layout whose top view is itself the SeekBar, so root and seekBar are the same object and
 * no child lookup is needed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvenor.catcamera.R;

/**
 * Binding for border_fragment, whose root is the only bound view: a SeekBar.
 */
public final class BorderFragmentBinding implements ViewBinding {
  @NonNull
  private final SeekBar root;

  @NonNull
  public final SeekBar seekBar;

  private BorderFragmentBinding(@NonNull SeekBar root) {
    this.root = root;
    this.seekBar = root;
  }

  @Override
  @NonNull
  public SeekBar getRoot() {
    return root;
  }

  @NonNull
  public static BorderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.border_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // There is no bind step: the cast is the only check and throws ClassCastException if the
    // layout's root is not a SeekBar.
    return new BorderFragmentBinding((SeekBar) root);
  }
}
