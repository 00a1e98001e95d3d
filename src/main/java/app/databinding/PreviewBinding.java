/*
 * Binds the preview screen layout to seven typed fields: three action images, a progress bar, a
 * toolbar, a title text and a CustomViewPager. inflate builds the tree and delegates to bind. bind
 * resolves the children by id in a fixed order and throws on the first absent one. Otherwise it
 * returns a binding whose fields are all non-null and never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.widget.CustomViewPager;

public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private, so every instance passes through bind's checks. The three ImageView parameters share
   * a type and must stay in the order bind passes them.
   */
  private PreviewBinding(@NonNull ConstraintLayout root, @NonNull ImageView deleteImage,
      @NonNull ImageView moreImage, @NonNull ImageView shareImage,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull CustomViewPager viewPager) {
    this.root = root;
    this.deleteImage = deleteImage;
    this.moreImage = moreImage;
    this.shareImage = shareImage;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout so the root can be used without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up that parent's layout
    // params. The explicit addView below then requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.imgDelete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The field name differs from the id: the layout view that fills titleText carries the id
      // tv, not titleText.
      id = R.id.tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the layout's top view to
      // be a ConstraintLayout.
      return new PreviewBinding((ConstraintLayout) rootView, deleteImage, moreImage, shareImage,
          progressBar, toolbar, titleText, viewPager);
    }
    // getResourceName gives the full name of the failed id. With imgDelete and imgMore present but
    // imgShare missing, the message names imgShare and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
