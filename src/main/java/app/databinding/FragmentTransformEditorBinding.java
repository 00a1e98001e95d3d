/*
 * Binds the fragment_transform_editor layout, a LinearLayout root with one TransformToolsView
 * child. inflate builds the tree detached and adds it to the parent only when asked. bind then
 * resolves the child by id once, so the fragment can use transformToolsView directly without
 * searching the tree again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.widget.TransformToolsView;

public final class FragmentTransformEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TransformToolsView transformToolsView;

  private FragmentTransformEditorBinding(@NonNull LinearLayout rootView,
      @NonNull TransformToolsView transformToolsView) {
    this.rootView = rootView;
    this.transformToolsView = transformToolsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransformEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no parent layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransformEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; the attach flag is applied
    // separately by the addView call below.
    View root = inflater.inflate(R.layout.fragment_transform_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransformEditorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.transformToolsView;
      TransformToolsView transformToolsView = ViewBindings.findChildViewById(rootView, id);
      if (transformToolsView == null) {
        break missingId;
      }

      // This runs only after the lookup succeeded, and the root must be a LinearLayout for this
      // cast.
      return new FragmentTransformEditorBinding((LinearLayout) rootView, transformToolsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
