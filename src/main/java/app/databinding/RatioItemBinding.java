/*
 * Binds a ratio item layout in the same way. inflate hands the inflated view to bind, which
 * requires an image, a ConstraintLayout and a text view under the root LinearLayout. It returns a
 * binding holding all three, or throws naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRatio;

  private RatioItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imgSelect,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvRatio) {
    this.rootLayout = rootLayout;
    this.imgSelect = imgSelect;
    this.rootView = rootView;
    this.tvRatio = tvRatio;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RatioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_ratio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatioItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still set to that view's id, so the error below can name
    // it.
    missingId: {
      id = R.id.imgSelect;
      ImageView imgSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The trailing underscore avoids a clash with the parameter rootView, which already uses the
      // plain name in this method.
      ConstraintLayout rootView_ = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tvRatio;
      TextView tvRatio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new RatioItemBinding((LinearLayout) rootView, imgSelect, rootView_, tvRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of the three ids surfaces as this NullPointerException, not as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
