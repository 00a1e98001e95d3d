/*
 * Binds a layout with a ConstraintLayout root and four required children: a list, a seek bar and
 * two text labels. inflate creates the tree and passes it to bind. bind looks up each child in a
 * fixed order and fails fast with a NullPointerException naming the first absent id. Otherwise it
 * stores all four views and the root in final fields through the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFiltersBinding implements ViewBinding {
  @NonNull

  private final ConstraintLayout root;

  @NonNull

  public final RecyclerView recyclerFilters;

  @NonNull

  public final SeekBar transparentSeekBar;

  @NonNull

  public final TextView tvNone;

  @NonNull

  public final TextView tvTransparent;

  private FragmentFiltersBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerFilters,
      @NonNull SeekBar transparentSeekBar, @NonNull TextView tvNone, @NonNull TextView tvTransparent) {
    this.root = root;
    this.recyclerFilters = recyclerFilters;
    this.transparentSeekBar = transparentSeekBar;
    this.tvNone = tvNone;
    this.tvTransparent = tvTransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root view is returned; attaching, when requested, happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_filters, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The label lets each failed check jump straight to the throw, skipping the remaining lookups
    // and the return.
    missingId: {
      id = R.id.recyclerFilters;
      RecyclerView recyclerFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilters == null) {
        break missingId;
      }

      id = R.id.transparentSeekBar;
      SeekBar transparentSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (transparentSeekBar == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.tvTransparent;
      TextView tvTransparent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparent == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root of another type throws
      // ClassCastException here.
      return new FragmentFiltersBinding((ConstraintLayout) rootView, recyclerFilters,
          transparentSeekBar, tvNone, tvTransparent);
    }
    // id holds the last attempted lookup, which is the one that failed, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
