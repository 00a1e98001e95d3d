/*
 * Holds direct references to the eight views of the background-editing layout, so callers read
 * fields instead of searching the tree. The inflate methods build the view tree and hand it to
 * bind. bind looks up each child by ID in a fixed order and builds the binding only when every one
 * is found. All fields are final and set once in the private constructor, so a binding always
 * refers to a single view tree. getRoot returns the top view, cast to LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

/**
 * Binding for fragment_background: background images, colours, the blurred photo and the blur amount.
 */
public final class BackgroundFragmentBinding implements ViewBinding {
  /**
   * Top LinearLayout of the inflated tree, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final SeekBar blurSeekBar;

  @NonNull
  public final ImageView mainBlur;

  @NonNull
  public final View blurIcon;

  @NonNull
  public final View mainBlurIcon;

  @NonNull
  public final View imageIcon;

  @NonNull
  public final View colorIcon;

  private BackgroundFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView imageList, @NonNull RecyclerView colorList, @NonNull SeekBar blurSeekBar, @NonNull ImageView mainBlur, @NonNull View blurIcon, @NonNull View mainBlurIcon, @NonNull View imageIcon, @NonNull View colorIcon) {
    this.rootView = rootView;
    this.imageList = imageList;
    this.colorList = colorList;
    this.blurSeekBar = blurSeekBar;
    this.mainBlur = mainBlur;
    this.blurIcon = blurIcon;
    this.mainBlurIcon = mainBlurIcon;
    this.imageIcon = imageIcon;
    this.colorIcon = colorIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BackgroundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is asked for, then adds the view by hand.
    // The parent still supplies layout params, and the returned root stays the inflated view
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundFragmentBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so when a break leaves the block it names the first
    // view that was missing.
    int id;
    // The labelled block gives a single exit: any failed lookup breaks out to the error below, and
    // only a full set of views reaches the return.
    missingId: {
      id = R.id.imageList;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.colorList;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.blurSeekBar;
      SeekBar blurSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (blurSeekBar == null) {
        break missingId;
      }

      id = R.id.mainBlur;
      ImageView mainBlur = ViewBindings.findChildViewById(rootView, id);
      if (mainBlur == null) {
        break missingId;
      }

      id = R.id.blurIcon;
      View blurIcon = ViewBindings.findChildViewById(rootView, id);
      if (blurIcon == null) {
        break missingId;
      }

      id = R.id.mainBlurIcon;
      View mainBlurIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBlurIcon == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      View imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.colorIcon;
      View colorIcon = ViewBindings.findChildViewById(rootView, id);
      if (colorIcon == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view error.
      return new BackgroundFragmentBinding((LinearLayout) rootView, imageList, colorList, blurSeekBar, mainBlur, blurIcon, mainBlurIcon, imageIcon, colorIcon);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. A missing seek bar is
    // then reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
