/*
 * Binds the card border layout to typed fields. inflate builds the view tree and passes it to
 * bind. bind finds four required children by id under the ConstraintLayout root and throws a
 * NullPointerException naming the first one that is absent. On success, the private constructor
 * stores each view in a final field, so the id lookups happen once per binding rather than at each
 * use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCardBorderBinding implements ViewBinding {
  @NonNull

  private final ConstraintLayout root;

  @NonNull

  public final ImageView imgColor;

  @NonNull

  public final RecyclerView recyclerColors;

  @NonNull

  public final SeekBar seekBarSize;

  @NonNull

  public final TextView tvSize;

  private FragmentCardBorderBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgColor,
      @NonNull RecyclerView recyclerColors, @NonNull SeekBar seekBarSize, @NonNull TextView tvSize) {
    this.root = root;
    this.imgColor = imgColor;
    this.recyclerColors = recyclerColors;
    this.seekBarSize = seekBarSize;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCardBorderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a container and the root is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root is returned rather than the parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_card_border, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBorderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // A break jumps past the return to the throw; the checks run in order, so the first absent id
    // wins.
    missingId: {
      id = R.id.imgColor;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.recyclerColors;
      RecyclerView recyclerColors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerColors == null) {
        break missingId;
      }

      id = R.id.seekBarSize;
      SeekBar seekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root is cast only after all four children are found; a root of another type throws
      // ClassCastException here.
      return new FragmentCardBorderBinding((ConstraintLayout) rootView, imgColor, recyclerColors,
          seekBarSize, tvSize);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
