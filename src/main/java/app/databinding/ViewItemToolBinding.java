/*
 * Binds the view_item_tool layout: a ConstraintLayout root with an image and a text view. bind
 * finds the two children by id and also exposes the root a second time as listItemToolViewRoot. If
 * either child is absent, it throws a NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

public final class ViewItemToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * This is the same object getRoot returns, and it has no id lookup of its own.
   */
  @NonNull
  public final ConstraintLayout listItemToolViewRoot;

  @NonNull
  public final TextView textView;

  private ViewItemToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ConstraintLayout listItemToolViewRoot, @NonNull TextView textView) {
    this.rootView = rootView;
    this.img = img;
    this.listItemToolViewRoot = listItemToolViewRoot;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attachment happens only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemToolBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root is cast between the two lookups, so a wrong root type fails with
      // ClassCastException before tv is looked up, even if img was found.
      ConstraintLayout listItemToolViewRoot = (ConstraintLayout) rootView;

      // The field is named textView but the lookup uses R.id.tv, so a missing view is reported as
      // tv.
      id = R.id.tv;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewItemToolBinding((ConstraintLayout) rootView, img, listItemToolViewRoot,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
