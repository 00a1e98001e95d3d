/*
 * Binds the photo editor screen layout into one object with a public final field per view: a
 * ConstraintLayout root and twenty child views looked up by id. inflate builds the tree and hands
 * the root to bind. bind resolves each child in a fixed order, stops at the first absent one and
 * throws with its resource name. Otherwise it returns a binding whose fields are all non-null and
 * never reassigned. Callers then use fields such as drawingView, stickerView and surfaceView
 * directly instead of calling findViewById themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.raed.drawingview.DrawingView;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.widget.BottomDetailBar;
import com.solvenor.catcamera.widget.PhotoEditorToolsView;
import com.xiaopo.flying.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

public final class PhotoEditorBinding implements ViewBinding {
  /**
   * Backs getRoot; bind also stores this same object as rootContainer.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BottomDetailBar bottomDetailBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout ratioBg;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final FrameLayout toolsExpandFrame;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ImageGLSurfaceView surfaceView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout toolsExpandLayout;

  /**
   * Typed as plain View, so any view class under the lineView id satisfies bind.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final MyBannerView adView;

  @NonNull
  public final PhotoEditorToolsView toolsView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not looked up: bind assigns rootView itself, so this always refers to the same object as root.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView backgroundText;

  @NonNull
  public final TextView ratioText;

  /**
   * Twenty-two parameters, several of which share a type: four ConstraintLayouts, three
   * FrameLayouts, two ImageViews and two TextViews. Swapping two same-typed arguments still
   * compiles, so the order must match the call in bind exactly.
   */
  private PhotoEditorBinding(@NonNull ConstraintLayout root,
      @NonNull BottomDetailBar bottomDetailBar, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout ratioBg, @NonNull DrawingView drawingView,
      @NonNull FrameLayout mainFrame, @NonNull FrameLayout toolsExpandFrame,
      @NonNull ImageView backgroundImage, @NonNull ImageView overlayImage,
      @NonNull ImageGLSurfaceView surfaceView, @NonNull ConstraintLayout bottomLayout,
      @NonNull LinearLayout toolsExpandLayout, @NonNull View lineView,
      @NonNull MyBannerView adView, @NonNull PhotoEditorToolsView toolsView,
      @NonNull PhotoView photoView, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rootContainer, @NonNull StickerView stickerView,
      @NonNull Toolbar toolbar, @NonNull TextView backgroundText, @NonNull TextView ratioText) {
    this.root = root;
    this.bottomDetailBar = bottomDetailBar;
    this.contentFrame = contentFrame;
    this.ratioBg = ratioBg;
    this.drawingView = drawingView;
    this.mainFrame = mainFrame;
    this.toolsExpandFrame = toolsExpandFrame;
    this.backgroundImage = backgroundImage;
    this.overlayImage = overlayImage;
    this.surfaceView = surfaceView;
    this.bottomLayout = bottomLayout;
    this.toolsExpandLayout = toolsExpandLayout;
    this.lineView = lineView;
    this.adView = adView;
    this.toolsView = toolsView;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.stickerView = stickerView;
    this.toolbar = toolbar;
    this.backgroundText = backgroundText;
    this.ratioText = ratioText;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout so callers can use the root without
   * a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent-specific layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static PhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment happens below and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // findChildViewById returns a generic type. A view found under this id but of another class
      // therefore raises ClassCastException on assignment, rather than taking the missing-view
      // path.
      id = R.id.bottomDetailBar;
      BottomDetailBar bottomDetailBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailBar == null) {
        break missingId;
      }

      id = R.id.clContent;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.clRatioBg;
      ConstraintLayout ratioBg = ViewBindings.findChildViewById(rootView, id);
      if (ratioBg == null) {
        break missingId;
      }

      // Ids mix naming styles (drawing_view, flMain, frame_tools_expand). Each must exist in R.id
      // under exactly that spelling, or this class does not compile.
      id = R.id.drawing_view;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.flMain;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.frame_tools_expand;
      FrameLayout toolsExpandFrame = ViewBindings.findChildViewById(rootView, id);
      if (toolsExpandFrame == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.imgOverlay;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.imgSurfaceView;
      ImageGLSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.layout_tool_expand;
      LinearLayout toolsExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsExpandLayout == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.lnAds;
      MyBannerView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.photoEditorToolsView;
      PhotoEditorToolsView toolsView = ViewBindings.findChildViewById(rootView, id);
      if (toolsView == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Taken straight from rootView, so this step cannot fail and leaves id unchanged. The cast
      // mirrors the one made for root.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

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

      id = R.id.tvBackground;
      TextView backgroundText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundText == null) {
        break missingId;
      }

      id = R.id.tvRatio;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, so every argument is non-null; their order
      // follows the constructor's parameter list.
      return new PhotoEditorBinding((ConstraintLayout) rootView, bottomDetailBar, contentFrame,
          ratioBg, drawingView, mainFrame, toolsExpandFrame, backgroundImage, overlayImage,
          surfaceView, bottomLayout, toolsExpandLayout, lineView, adView, toolsView, photoView,
          progressBar, rootContainer, stickerView, toolbar, backgroundText, ratioText);
    }
    // Only the first missing id in lookup order is reported. If both clContent and tvRatio are
    // absent, the message names clContent, because the block is left before tvRatio is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
