/*
 * Binds the item_frame layout, whose root is a SquareLayout, to three typed image fields. inflate
 * builds the tree under an optional parent and delegates to bind. bind looks up imgDownload,
 * imgFilter and imgFrame in that order and either returns a fully populated binding or throws,
 * naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.widget.SquareLayout;

public final class FrameItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout root;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final ImageView frameImage;

  /**
   * Private so instances come only from bind, which checks that none of the three images is null
   * before calling it.
   */
  private FrameItemBinding(@NonNull SquareLayout root, @NonNull ImageView downloadImage,
      @NonNull ImageView filterImage, @NonNull ImageView frameImage) {
    this.root = root;
    this.downloadImage = downloadImage;
    this.filterImage = filterImage;
    this.frameImage = frameImage;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only shapes the layout
    // params. parent must be non-null when attachToParent is true, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.item_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.imgDownload;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.imgFrame;
      ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a SquareLayout; any other root type raises
      // ClassCastException even after all three children were found.
      return new FrameItemBinding((SquareLayout) rootView, downloadImage, filterImage, frameImage);
    }
    // Only the first failure is reported: with imgDownload present but imgFilter and imgFrame both
    // absent, id holds imgFilter and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
