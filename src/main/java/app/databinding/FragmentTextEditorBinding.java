/*
 * Binds the views of the fragment_text_editor layout: a LinearLayout root with a text field,
 * twelve ImageView buttons, two ConstraintLayout groups and four TextViews. inflate creates the
 * tree from the layout resource and passes it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind resolves every id in a fixed order, and the first lookup that returns
 * null aborts with an exception naming that id. Only when all eighteen views are found is the
 * private constructor called, so a returned binding never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

/**
 * A view binding class for the layout 'fragment_text_editor.xml'.
 */
public final class FragmentTextEditorBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the view handed to bind, which must therefore be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The following views are used binding to ids:
   * <ul>
   *   <li>{@code edtText}</li>
   *   <li>{@code imgAddTextSticker}</li>
   *   <li>{@code imgAlignCenter}</li>
   *   <li>{@code imgAlignLeft}</li>
   *   <li>{@code imgAlignRight}</li>
   *   <li>{@code imgBgColor}</li>
   *   <li>{@code imgBold}</li>
   *   <li>{@code imgFont}</li>
   *   <li>{@code imgItalic}</li>
   *   <li>{@code imgStrikeThrough}</li>
   *   <li>{@code imgTextColor}</li>
   *   <li>{@code imgUnderline}</li>
   *   <li>{@code layout_text_format_1}</li>
   *   <li>{@code layout_text_format_2}</li>
   *   <li>{@code textView2}</li>
   *   <li>{@code textView3}</li>
   *   <li>{@code textView4}</li>
   *   <li>{@code tvAlign}</li>
   * </ul>
   */
  @NonNull
  public final EditText edtText;

  @NonNull
  public final ImageView imgAddTextSticker;

  @NonNull
  public final ImageView imgAlignCenter;

  @NonNull
  public final ImageView imgAlignLeft;

  @NonNull
  public final ImageView imgAlignRight;

  @NonNull
  public final ImageView imgBgColor;

  @NonNull
  public final ImageView imgBold;

  @NonNull
  public final ImageView imgFont;

  @NonNull
  public final ImageView imgItalic;

  @NonNull
  public final ImageView imgStrikeThrough;

  @NonNull
  public final ImageView imgTextColor;

  @NonNull
  public final ImageView imgUnderline;

  /**
   * Bound from the id layout_text_format_1. The field name is the id with its underscores dropped
   * and the following letters capitalised, and layoutTextFormat2 follows the same rule.
   */
  @NonNull
  public final ConstraintLayout layoutTextFormat1;

  @NonNull
  public final ConstraintLayout layoutTextFormat2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvAlign;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private FragmentTextEditorBinding(@NonNull LinearLayout rootView, @NonNull EditText edtText,
      @NonNull ImageView imgAddTextSticker, @NonNull ImageView imgAlignCenter, @NonNull ImageView imgAlignLeft,
      @NonNull ImageView imgAlignRight, @NonNull ImageView imgBgColor, @NonNull ImageView imgBold,
      @NonNull ImageView imgFont, @NonNull ImageView imgItalic, @NonNull ImageView imgStrikeThrough,
      @NonNull ImageView imgTextColor, @NonNull ImageView imgUnderline,
      @NonNull ConstraintLayout layoutTextFormat1, @NonNull ConstraintLayout layoutTextFormat2,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView tvAlign) {
    this.rootView = rootView;
    this.edtText = edtText;
    this.imgAddTextSticker = imgAddTextSticker;
    this.imgAlignCenter = imgAlignCenter;
    this.imgAlignLeft = imgAlignLeft;
    this.imgAlignRight = imgAlignRight;
    this.imgBgColor = imgBgColor;
    this.imgBold = imgBold;
    this.imgFont = imgFont;
    this.imgItalic = imgItalic;
    this.imgStrikeThrough = imgStrikeThrough;
    this.imgTextColor = imgTextColor;
    this.imgUnderline = imgUnderline;
    this.layoutTextFormat1 = layoutTextFormat1;
    this.layoutTextFormat2 = layoutTextFormat2;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvAlign = tvAlign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View type declared by ViewBinding to LinearLayout, so callers can use the root's
    // LinearLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root view is built without layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so inflation and attaching
    // stay two separate steps. The parent only serves to build the root's layout parameters here.
    View root = inflater.inflate(R.layout.fragment_text_editor, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent then fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    // Shares one validation path with direct callers of bind.
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup searches the views below rootView and never matches rootView itself. It returns
      // null when no descendant carries the id, and the result is assigned to the declared type
      // without a check.
      id = R.id.edtText;
      EditText edtText = ViewBindings.findChildViewById(rootView, id);
      if (edtText == null) {
        break missingId;
      }

      id = R.id.imgAddTextSticker;
      ImageView imgAddTextSticker = ViewBindings.findChildViewById(rootView, id);
      if (imgAddTextSticker == null) {
        break missingId;
      }

      id = R.id.imgAlignCenter;
      ImageView imgAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignCenter == null) {
        break missingId;
      }

      id = R.id.imgAlignLeft;
      ImageView imgAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignLeft == null) {
        break missingId;
      }

      id = R.id.imgAlignRight;
      ImageView imgAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignRight == null) {
        break missingId;
      }

      id = R.id.imgBgColor;
      ImageView imgBgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgBgColor == null) {
        break missingId;
      }

      id = R.id.imgBold;
      ImageView imgBold = ViewBindings.findChildViewById(rootView, id);
      if (imgBold == null) {
        break missingId;
      }

      id = R.id.imgFont;
      ImageView imgFont = ViewBindings.findChildViewById(rootView, id);
      if (imgFont == null) {
        break missingId;
      }

      id = R.id.imgItalic;
      ImageView imgItalic = ViewBindings.findChildViewById(rootView, id);
      if (imgItalic == null) {
        break missingId;
      }

      id = R.id.imgStrikeThrough;
      ImageView imgStrikeThrough = ViewBindings.findChildViewById(rootView, id);
      if (imgStrikeThrough == null) {
        break missingId;
      }

      id = R.id.imgTextColor;
      ImageView imgTextColor = ViewBindings.findChildViewById(rootView, id);
      if (imgTextColor == null) {
        break missingId;
      }

      id = R.id.imgUnderline;
      ImageView imgUnderline = ViewBindings.findChildViewById(rootView, id);
      if (imgUnderline == null) {
        break missingId;
      }

      // The two format groups are looked up like any other view, so removing either group from the
      // layout makes bind throw even if its children remain.
      id = R.id.layout_text_format_1;
      ConstraintLayout layoutTextFormat1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextFormat1 == null) {
        break missingId;
      }

      id = R.id.layout_text_format_2;
      ConstraintLayout layoutTextFormat2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextFormat2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvAlign;
      TextView tvAlign = ViewBindings.findChildViewById(rootView, id);
      if (tvAlign == null) {
        break missingId;
      }

      // Runs only once all eighteen lookups have succeeded. The arguments follow the constructor's
      // parameter order, which is also the order of the checks above.
      return new FragmentTextEditorBinding((LinearLayout) rootView, edtText, imgAddTextSticker,
          imgAlignCenter, imgAlignLeft, imgAlignRight, imgBgColor, imgBold, imgFont, imgItalic,
          imgStrikeThrough, imgTextColor, imgUnderline, layoutTextFormat1, layoutTextFormat2,
          textView2, textView3, textView4, tvAlign);
    }
    // Checks run in field order from edtText to tvAlign. If both imgBold and tvAlign are absent,
    // id still holds R.id.imgBold when the break fires, so only imgBold is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the resource name,
    // not as a null field on the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
