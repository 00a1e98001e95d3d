/*
 * Gives typed access to the views of the activity_collage layout, including a nested
 * LayoutOneImageToolBinding for one of its sub-layouts. inflate creates the view tree and passes
 * its top view to bind. bind resolves each required id under that view in order, then builds the
 * binding or throws with the first missing id's resource name. The top view also serves as
 * contentLayout, so that field and rootView refer to the same ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.widget.BottomDetailBar;
import com.solvenor.catcamera.widget.CollageToolsView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.sticker.StickerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.wysaid.view.ImageGLSurfaceView;

public final class CollageActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from the layout ids. For example, photoLayout comes from R.id.clPhoto,
   * detailContainer from R.id.flContainDetail, collageToolsLayout from R.id.llCollageTools and
   * adBanner from R.id.lnAds.
   */
  @NonNull
  public final BottomDetailBar bottomDetailBar;

  @NonNull
  public final ConstraintLayout photoLayout;

  @NonNull
  public final CollageToolsView collageTools;

  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final ImageGLSurfaceView imageSurface;

  /**
   * A binding object rather than a view. bind finds the view with R.id.layoutOneImageTool and
   * wraps it with LayoutOneImageToolBinding.bind.
   */
  @NonNull
  public final LayoutOneImageToolBinding oneImageTools;

  @NonNull
  public final LinearLayout collageToolsLayout;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final MyBannerView adBanner;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not found by id. It is rootView itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SquarePuzzleView puzzleView;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The argument order must match bind's call. Besides the root there are two ConstraintLayout and
   * two LinearLayout parameters that could be swapped without a compile error.
   */
  private CollageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomDetailBar bottomDetailBar, @NonNull ConstraintLayout photoLayout,
      @NonNull CollageToolsView collageTools, @NonNull FrameLayout detailContainer,
      @NonNull ImageView filterImage, @NonNull ImageGLSurfaceView imageSurface,
      @NonNull LayoutOneImageToolBinding oneImageTools, @NonNull LinearLayout collageToolsLayout,
      @NonNull LinearLayout detailLayout, @NonNull MyBannerView adBanner,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout contentLayout,
      @NonNull SquarePuzzleView puzzleView, @NonNull StickerView stickerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomDetailBar = bottomDetailBar;
    this.photoLayout = photoLayout;
    this.collageTools = collageTools;
    this.detailContainer = detailContainer;
    this.filterImage = filterImage;
    this.imageSurface = imageSurface;
    this.oneImageTools = oneImageTools;
    this.collageToolsLayout = collageToolsLayout;
    this.detailLayout = detailLayout;
    this.adBanner = adBanner;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.puzzleView = puzzleView;
    this.stickerView = stickerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. attachToRoot false keeps the returned view
    // as the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.activity_collage, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The view is added before bind runs,
      // so it stays attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. Its cast for contentLayout happens midway, after the
   * progressBar lookup, so a wrong root type throws ClassCastException there before
   * squarePuzzleView, stickerView and toolbar are checked.
   */
  @NonNull
  public static CollageActivityBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bottomDetailBar;
      BottomDetailBar bottomDetailBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailBar == null) {
        break missingId;
      }

      id = R.id.clPhoto;
      ConstraintLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.collageTools;
      CollageToolsView collageTools = ViewBindings.findChildViewById(rootView, id);
      if (collageTools == null) {
        break missingId;
      }

      id = R.id.flContainDetail;
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.imgSurfaceView;
      ImageGLSurfaceView imageSurface = ViewBindings.findChildViewById(rootView, id);
      if (imageSurface == null) {
        break missingId;
      }

      id = R.id.layoutOneImageTool;
      // Fetched as a plain View and handed to the nested binding. Whatever checks
      // LayoutOneImageToolBinding.bind makes therefore run before llCollageTools and the remaining
      // ids here are looked up.
      View oneImageTools = ViewBindings.findChildViewById(rootView, id);
      if (oneImageTools == null) {
        break missingId;
      }
      LayoutOneImageToolBinding binding_oneImageTools = LayoutOneImageToolBinding.bind(oneImageTools);

      id = R.id.llCollageTools;
      LinearLayout collageToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (collageToolsLayout == null) {
        break missingId;
      }

      id = R.id.llDetail;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.lnAds;
      MyBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Never takes the missing-id path, because no lookup is done for it.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.squarePuzzleView;
      SquarePuzzleView puzzleView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleView == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and contentLayout are passed as the same object.
      return new CollageActivityBinding((ConstraintLayout) rootView, bottomDetailBar, photoLayout,
          collageTools, detailContainer, filterImage, imageSurface, binding_oneImageTools,
          collageToolsLayout, detailLayout, adBanner, progressBar, contentLayout, puzzleView,
          stickerView, toolbar);
    }
    // Names the first missing id. If bottomDetailBar was found but clPhoto was not, the message
    // ends in id/clPhoto, and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
