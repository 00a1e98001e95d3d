/*
 * Binds a layout with a ConstraintLayout root and four required children: a progress bar, a list,
 * a seek bar and a label. inflate builds the tree and passes it to bind. bind resolves each child
 * by id and either returns a holder with all four stored in final fields, or throws a
 * NullPointerException naming the first id that was not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilterAllBinding implements ViewBinding {
  @NonNull

  private final ConstraintLayout root;

  @NonNull

  public final ProgressBar progressBar;

  @NonNull

  public final RecyclerView recyclerEffects;

  @NonNull

  public final SeekBar seekBar;

  @NonNull

  public final TextView tvIntensity;

  private FragmentFilterAllBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerEffects, @NonNull SeekBar seekBar, @NonNull TextView tvIntensity) {
    this.root = root;
    this.progressBar = progressBar;
    this.recyclerEffects = recyclerEffects;
    this.seekBar = seekBar;
    this.tvIntensity = tvIntensity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFilterAllBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, is what bind receives; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_filter_all, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterAllBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Any break leaves the block without reaching the return and drops to the throw below,
    // carrying the id of the lookup that failed.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerEffects;
      RecyclerView recyclerEffects = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEffects == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvIntensity;
      TextView tvIntensity = ViewBindings.findChildViewById(rootView, id);
      if (tvIntensity == null) {
        break missingId;
      }

      // The root is cast last; a root other than a ConstraintLayout throws ClassCastException even
      // when every child was found.
      return new FragmentFilterAllBinding((ConstraintLayout) rootView, progressBar, recyclerEffects,
          seekBar, tvIntensity);
    }
    // For example, if seekBar is absent, id holds that value and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
