/*
 * Binds the fragment_tools layout: a ConstraintLayout root with a single ImageDetailToolsView
 * child. The inflate overloads create the tree, optionally add it to a parent, and pass it to
 * bind. bind looks the child up once and throws a NullPointerException naming its id if it is
 * absent, so every instance carries a non-null frameDetailToolsView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.widget.ImageDetailToolsView;

public final class FragmentToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageDetailToolsView frameDetailToolsView;

  private FragmentToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageDetailToolsView frameDetailToolsView) {
    this.rootView = rootView;
    this.frameDetailToolsView = frameDetailToolsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent only supplies layout params.
    // Attaching happens through addView below, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.frameDetailToolsView;
      ImageDetailToolsView frameDetailToolsView = ViewBindings.findChildViewById(rootView, id);
      if (frameDetailToolsView == null) {
        break missingId;
      }

      // The cast assumes the root of fragment_tools is a ConstraintLayout; any other root type
      // fails with ClassCastException.
      return new FragmentToolsBinding((ConstraintLayout) rootView, frameDetailToolsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
