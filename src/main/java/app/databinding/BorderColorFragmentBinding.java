/*
 * Binds the border-colour layout. inflate builds the tree, and bind resolves the colour list and
 * then the colour icon by ID. It throws a NullPointerException naming the first one not found, and
 * otherwise stores both with the LinearLayout root in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

/**
 * Binding for fragment_border_color: the colour list and the colour-picker icon.
 */
public final class BorderColorFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final View colorIcon;

  private BorderColorFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView colorList, @NonNull View colorIcon) {
    this.rootView = rootView;
    this.colorList = colorList;
    this.colorIcon = colorIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BorderColorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BorderColorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by hand afterwards, so the
    // returned view is always the inflated root.
    View root = inflater.inflate(R.layout.fragment_border_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BorderColorFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so at the break it still holds the ID that came back null.
    int id;
    missingId: {
      id = R.id.colorList;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.colorIcon;
      View colorIcon = ViewBindings.findChildViewById(rootView, id);
      if (colorIcon == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new BorderColorFragmentBinding((LinearLayout) rootView, colorList, colorIcon);
    }
    // Builds the message from the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
