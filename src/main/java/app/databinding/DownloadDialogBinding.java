/*
 * Gives typed access to the four views of the download dialog layout. inflate creates the tree and
 * passes it to bind. bind checks the progress bar, status text, confirm button and preview image
 * in that order and builds the binding only if all four exist. Field names differ from the layout
 * IDs: statusText comes from tvStatus, confirmButton from btnConfirm and image from imgPreview.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;

/**
 * Binding for layout_download_dialog: preview image, progress bar, status line and confirm button.
 */
public final class DownloadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  /**
   * Typed only as View, so callers get click handling but no button-specific methods without a
   * cast.
   */
  @NonNull
  public final View confirmButton;

  @NonNull
  public final ImageView image;

  private DownloadDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView statusText, @NonNull View confirmButton, @NonNull ImageView image) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.confirmButton = confirmButton;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the view is attached below when asked, and bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.layout_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If tvStatus is missing, id equals R.id.tvStatus at the break, so
    // the message names tvStatus even though the progress bar was found.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // All four views were found; the root must be a LinearLayout or this cast throws.
      return new DownloadDialogBinding((LinearLayout) rootView, progressBar, statusText, confirmButton, image);
    }
    // Converts the ID still held in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
