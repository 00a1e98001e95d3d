/*
 * Binds one frame thumbnail cell. imgThumb and imgDownload are looked up inside the FrameLayout
 * root, and each is exposed under two field names. image is the same object as imageThumb, and
 * downloadImage the same as iconDownload. Changing a view through one name therefore changes what
 * the other name shows.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

/**
 * Binding for item_frame_filter: the thumbnail and the download mark. image/downloadImage name the same views as imageThumb/iconDownload for the frame adapter.
 */
public final class FrameFilterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageThumb;

  @NonNull
  public final View iconDownload;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View downloadImage;

  /**
   * Takes the aliases as separate arguments, but bind always passes the same two views twice.
   */
  private FrameFilterItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageThumb, @NonNull View iconDownload, @NonNull ImageView image, @NonNull View downloadImage) {
    this.rootView = rootView;
    this.imageThumb = imageThumb;
    this.iconDownload = iconDownload;
    this.image = image;
    this.downloadImage = downloadImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_frame_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still naming that view.
    missingId: {
      id = R.id.imgThumb;
      ImageView imageThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      // Looked up only after the thumbnail was found; a cell missing both reports imgThumb.
      id = R.id.imgDownload;
      View iconDownload = ViewBindings.findChildViewById(rootView, id);
      if (iconDownload == null) {
        break missingId;
      }

      // No second lookup: the alias gets the very same view, so the two pairs of fields can never
      // disagree.
      ImageView image = imageThumb;

      View downloadImage = iconDownload;

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FrameFilterItemBinding((FrameLayout) rootView, imageThumb, iconDownload, image, downloadImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
