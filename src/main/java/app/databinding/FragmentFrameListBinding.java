/*
 * Wraps a layout whose root is the RecyclerView itself, so rootView and frameList always point to
 * the same view and bind does no ID lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvenor.catcamera.R;

/**
 * A view binding class for the layout 'fragment_frame_list.xml': the grid of one frame type.
 */
public final class FragmentFrameListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView frameList;

  private FragmentFrameListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView frameList) {
    this.rootView = rootView;
    this.frameList = frameList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_frame_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrameListBinding bind(@NonNull View rootView) {
    // The cast is the only check: a root of another type throws ClassCastException, never the
    // missing-view NullPointerException the other bindings throw.
    RecyclerView frameList = (RecyclerView) rootView;
    return new FragmentFrameListBinding(frameList, frameList);
  }
}
