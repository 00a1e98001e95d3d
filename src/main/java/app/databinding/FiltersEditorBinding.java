/*
 * Wraps an inflated filters-editor layout whose root LinearLayout holds a progress bar, a filter
 * RecyclerView and an intensity SeekBar. Both inflate overloads end in bind, which looks up the
 * three children in a fixed order and either returns a fully filled binding or throws, naming the
 * first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FiltersEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView filtersList;

  @NonNull
  public final SeekBar intensitySeekBar;

  /**
   * Private, so every instance comes from bind, which has already checked that no view is null.
   */
  private FiltersEditorBinding(@NonNull LinearLayout rootLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView filtersList, @NonNull SeekBar intensitySeekBar) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.filtersList = filtersList;
    this.intensitySeekBar = intensitySeekBar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FiltersEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so here the parent only
    // supplies layout parameters; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_filters_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return below, so reaching the code after this block means id holds the
    // first lookup that came back null.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewFilters;
      RecyclerView filtersList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.seekBarIntensity;
      SeekBar intensitySeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (intensitySeekBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FiltersEditorBinding((LinearLayout) rootView, progressBar, filtersList,
          intensitySeekBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
