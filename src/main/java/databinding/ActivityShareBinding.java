/*
 * Holds typed references to the views of the share screen's layout. Both inflate methods end in
 * bind, and bind can also be called on a view that already exists. bind looks up thirteen child
 * views by id and throws a NullPointerException naming the first absent id, so a binding that is
 * built never holds a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

/**
 * Binding for activity_share.
 */
public final class ActivityShareBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view handed to bind, and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final FrameLayout feedbackContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button instagramButton;

  @NonNull
  public final Button messengerButton;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button twitterButton;

  @NonNull
  public final Button viberButton;

  @NonNull
  public final Button wechatButton;

  @NonNull
  public final Button whatsappButton;

  /**
   * The array's order must match the ids array in bind, from contentLayout at index 0 to
   * whatsappButton at index 12. Adding a view in one place and not the other casts the wrong view
   * and throws ClassCastException.
   */
  private ActivityShareBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.contentLayout = (ScrollView) views[0];
    this.facebookButton = (Button) views[1];
    this.feedbackContainer = (FrameLayout) views[2];
    this.imageView = (ImageView) views[3];
    this.instagramButton = (Button) views[4];
    this.messengerButton = (Button) views[5];
    this.pathText = (TextView) views[6];
    this.shareButton = (Button) views[7];
    this.toolbar = (Toolbar) views[8];
    this.twitterButton = (Button) views[9];
    this.viberButton = (Button) views[10];
    this.wechatButton = (Button) views[11];
    this.whatsappButton = (Button) views[12];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root itself,
    // which bind needs. Attaching, when asked for, is done separately with addView.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Looked up in field order; the first one missing is named in the error.
    int[] ids = {R.id.contentLayout, R.id.facebookButton, R.id.feedbackContainer, R.id.imageView,
        R.id.instagramButton, R.id.messengerButton, R.id.pathText, R.id.shareButton, R.id.toolbar,
        R.id.twitterButton, R.id.viberButton, R.id.wechatButton, R.id.whatsappButton};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches below rootView, so each id must belong to a descendant of the
      // root.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The layout's root element must be a LinearLayout or this cast fails.
    return new ActivityShareBinding((LinearLayout) rootView, views);
  }
}
