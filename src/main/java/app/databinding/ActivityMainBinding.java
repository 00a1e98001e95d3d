/*
 * Wraps the activity_main layout, whose FrameLayout root holds one child with id layoutVariant1.
 * That child is itself wrapped in a Variant1LayoutMainBinding: bind finds it, binds it with the
 * nested binding's own bind, and stores the result. Callers therefore reach the inner views
 * through layoutVariant1 rather than through fields here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Variant1LayoutMainBinding layoutVariant1;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull Variant1LayoutMainBinding layoutVariant1) {
    this.rootView = rootView;
    this.layoutVariant1 = layoutVariant1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.layoutVariant1;
      // The child is found as a plain View and only its presence is checked here; checking its own
      // children is left to Variant1LayoutMainBinding.bind.
      View layoutVariant1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVariant1 == null) {
        break missingId;
      }
      Variant1LayoutMainBinding binding_layoutVariant1 = Variant1LayoutMainBinding.bind(layoutVariant1);

      return new ActivityMainBinding((FrameLayout) rootView, binding_layoutVariant1);
    }
    // This is reached only by a break, so id still names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
