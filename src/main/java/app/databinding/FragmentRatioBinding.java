/*
 * Binds a horizontally scrolling row of aspect-ratio labels, one TextView per ratio plus a full
 * option, and exposes each as a field. bind first treats the root itself as the scroll view, then
 * looks up the eleven labels by id. It fails with a NullPointerException naming the first label it
 * cannot find. inflate creates the layout and passes its root to bind, optionally adding it to a
 * parent first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

/**
 * A view binding class for the layout resource {@code fragment_ratio.xml}.
 * <p>
 * Provides direct access to the views with IDs in the layout.
 * </p>
 */
public final class FragmentRatioBinding implements ViewBinding {
  /**
   * Same object as scrollView: bind passes the one root view into both constructor slots.
   */
  @NonNull
  private final HorizontalScrollView rootScrollView;

  /**
   * Not found by id. This is the root view cast, so it is identical to what getRoot returns.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView ratio1x1;

  @NonNull
  public final TextView ratio1x2;

  @NonNull
  public final TextView ratio16x9;

  @NonNull
  public final TextView ratio2x1;

  @NonNull
  public final TextView ratio2x3;

  @NonNull
  public final TextView ratio3x2;

  @NonNull
  public final TextView ratio3x4;

  @NonNull
  public final TextView ratio4x3;

  @NonNull
  public final TextView ratio4x5;

  @NonNull
  public final TextView ratio5x4;

  @NonNull
  public final TextView ratio9x16;

  @NonNull
  public final TextView ratioFull;

  private FragmentRatioBinding(@NonNull HorizontalScrollView rootScrollView,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView ratio1x1,
      @NonNull TextView ratio1x2, @NonNull TextView ratio16x9, @NonNull TextView ratio2x1,
      @NonNull TextView ratio2x3, @NonNull TextView ratio3x2, @NonNull TextView ratio3x4,
      @NonNull TextView ratio4x3, @NonNull TextView ratio4x5, @NonNull TextView ratio5x4,
      @NonNull TextView ratio9x16, @NonNull TextView ratioFull) {
    this.rootScrollView = rootScrollView;
    this.scrollView = scrollView;
    this.ratio1x1 = ratio1x1;
    this.ratio1x2 = ratio1x2;
    this.ratio16x9 = ratio16x9;
    this.ratio2x1 = ratio2x1;
    this.ratio2x3 = ratio2x3;
    this.ratio3x2 = ratio3x2;
    this.ratio3x4 = ratio3x4;
    this.ratio4x3 = ratio4x3;
    this.ratio4x5 = ratio4x5;
    this.ratio5x4 = ratio5x4;
    this.ratio9x16 = ratio9x16;
    this.ratioFull = ratioFull;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static FragmentRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against a parent without attaching lets the inflater apply that parent's layout
    // params. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a HorizontalScrollView therefore
      // fails with ClassCastException even if every label exists.
      HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

      // Field names differ from the layout ids: tv1_1 fills ratio1x1, and tv16_9 fills ratio16x9.
      // When renaming either side, keep this mapping in step.
      id = R.id.tv1_1;
      TextView ratio1x1 = ViewBindings.findChildViewById(rootView, id);
      if (ratio1x1 == null) {
        break missingId;
      }

      id = R.id.tv1_2;
      TextView ratio1x2 = ViewBindings.findChildViewById(rootView, id);
      if (ratio1x2 == null) {
        break missingId;
      }

      id = R.id.tv16_9;
      TextView ratio16x9 = ViewBindings.findChildViewById(rootView, id);
      if (ratio16x9 == null) {
        break missingId;
      }

      id = R.id.tv2_1;
      TextView ratio2x1 = ViewBindings.findChildViewById(rootView, id);
      if (ratio2x1 == null) {
        break missingId;
      }

      id = R.id.tv2_3;
      TextView ratio2x3 = ViewBindings.findChildViewById(rootView, id);
      if (ratio2x3 == null) {
        break missingId;
      }

      id = R.id.tv3_2;
      TextView ratio3x2 = ViewBindings.findChildViewById(rootView, id);
      if (ratio3x2 == null) {
        break missingId;
      }

      id = R.id.tv3_4;
      TextView ratio3x4 = ViewBindings.findChildViewById(rootView, id);
      if (ratio3x4 == null) {
        break missingId;
      }

      id = R.id.tv4_3;
      TextView ratio4x3 = ViewBindings.findChildViewById(rootView, id);
      if (ratio4x3 == null) {
        break missingId;
      }

      id = R.id.tv4_5;
      TextView ratio4x5 = ViewBindings.findChildViewById(rootView, id);
      if (ratio4x5 == null) {
        break missingId;
      }

      id = R.id.tv5_4;
      TextView ratio5x4 = ViewBindings.findChildViewById(rootView, id);
      if (ratio5x4 == null) {
        break missingId;
      }

      id = R.id.tv9_16;
      TextView ratio9x16 = ViewBindings.findChildViewById(rootView, id);
      if (ratio9x16 == null) {
        break missingId;
      }

      // The label with id tvFull is stored as ratioFull. It is the last required lookup, so
      // reaching the return means all eleven were found.
      id = R.id.tvFull;
      TextView ratioFull = ViewBindings.findChildViewById(rootView, id);
      if (ratioFull == null) {
        break missingId;
      }

      // The root is cast again here, and the already cast scrollView is the same reference. Both
      // fields end up pointing to the one scroll view.
      return new FragmentRatioBinding((HorizontalScrollView) rootView, scrollView, ratio1x1,
          ratio1x2, ratio16x9, ratio2x1, ratio2x3, ratio3x2, ratio3x4, ratio4x3, ratio4x5, ratio5x4,
          ratio9x16, ratioFull);
    }
    // id still holds the id of the label that came back null. For instance, a missing tv9_16
    // yields a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
