/*
 * Binds one row of the font list: text shows the font name and tickIcon is the row's selection
 * mark. bind maps tvFont and imgTick onto these fields and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

/**
 * Binding for layout_font_item: a font name and the tick of the selected row.
 */
public final class FontItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final View tickIcon;

  /**
   * Private, so a binding can only be made through inflate or bind, after every view has been
   * checked.
   */
  private FontItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text, @NonNull View tickIcon) {
    this.rootView = rootView;
    this.text = text;
    this.tickIcon = tickIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, such as a list container, supplies layout params without the row being attached;
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.layout_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error after the block names the exact missing view.
    int id;
    missingId: {
      id = R.id.tvFont;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Checked only after tvFont was found; a layout missing both reports tvFont.
      id = R.id.imgTick;
      View tickIcon = ViewBindings.findChildViewById(rootView, id);
      if (tickIcon == null) {
        break missingId;
      }

      // Both views exist here; the cast needs the row's root to be a LinearLayout.
      return new FontItemBinding((LinearLayout) rootView, text, tickIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
