/*
 * Holds typed references to the views of the activity_body_shape_test layout, so callers reach
 * them as fields instead of looking them up by id. inflate builds the view tree and hands its top
 * view to bind; bind can also be called directly on a tree that is already inflated. bind looks up
 * each required id under that root in a fixed order. It either builds the binding with all of the
 * views or throws, naming the first id it could not find. Once built, an instance only keeps these
 * references and has no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.solvenor.catcamera.R;
import com.solvenor.storyview.widget.StoryView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Instances are created only by the private constructor, which bind calls after every lookup
 * returned non-null, so no public field is ever null in a live binding.
 */
public final class BodyShapeTestBinding implements ViewBinding {
  /**
   * The top view of the layout, exposed through getRoot as a CoordinatorLayout rather than a plain
   * View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Field names differ from the layout ids. For example, restoreCheckBox comes from
   * R.id.cbRestore, imageSurface from R.id.glImageView, controlLayout from R.id.layout_control and
   * intensitySeekBar from R.id.sbIntenity. bind holds the full mapping.
   */
  @NonNull
  public final CheckBox restoreCheckBox;

  @NonNull
  public final ImageGLSurfaceView imageSurface;

  @NonNull
  public final ImageView chestImage;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final ImageView handImage;

  @NonNull
  public final ImageView hipImage;

  @NonNull
  public final ImageView redoImage;

  @NonNull
  public final ImageView undoImage;

  @NonNull
  public final ImageView waistImage;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final LinearLayout restoreLayout;

  @NonNull
  public final LinearLayout undoLayout;

  @NonNull
  public final LinearLayout chestLayout;

  @NonNull
  public final LinearLayout faceLayout;

  @NonNull
  public final LinearLayout handLayout;

  @NonNull
  public final LinearLayout hipLayout;

  @NonNull
  public final LinearLayout waistLayout;

  @NonNull
  public final SeekBar intensitySeekBar;

  @NonNull
  public final StoryView storyView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView chestText;

  @NonNull
  public final TextView faceText;

  @NonNull
  public final TextView handText;

  @NonNull
  public final TextView hipText;

  @NonNull
  public final TextView progressText;

  /**
   * Filled from the view with R.id.tvWasit.
   */
  @NonNull
  public final TextView wasitText;

  /**
   * Stores the views without checking them. Its argument order must match the call in bind,
   * because many parameters share a type (seven ImageViews, eight LinearLayouts, six TextViews),
   * and a swapped pair would still compile.
   */
  private BodyShapeTestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox restoreCheckBox, @NonNull ImageGLSurfaceView imageSurface,
      @NonNull ImageView chestImage, @NonNull ImageView faceImage, @NonNull ImageView handImage,
      @NonNull ImageView hipImage, @NonNull ImageView redoImage, @NonNull ImageView undoImage,
      @NonNull ImageView waistImage, @NonNull LinearLayout controlLayout,
      @NonNull LinearLayout restoreLayout, @NonNull LinearLayout undoLayout,
      @NonNull LinearLayout chestLayout, @NonNull LinearLayout faceLayout,
      @NonNull LinearLayout handLayout, @NonNull LinearLayout hipLayout,
      @NonNull LinearLayout waistLayout, @NonNull SeekBar intensitySeekBar,
      @NonNull StoryView storyView, @NonNull Toolbar toolbar, @NonNull TextView chestText,
      @NonNull TextView faceText, @NonNull TextView handText, @NonNull TextView hipText,
      @NonNull TextView progressText, @NonNull TextView wasitText) {
    this.rootView = rootView;
    this.restoreCheckBox = restoreCheckBox;
    this.imageSurface = imageSurface;
    this.chestImage = chestImage;
    this.faceImage = faceImage;
    this.handImage = handImage;
    this.hipImage = hipImage;
    this.redoImage = redoImage;
    this.undoImage = undoImage;
    this.waistImage = waistImage;
    this.controlLayout = controlLayout;
    this.restoreLayout = restoreLayout;
    this.undoLayout = undoLayout;
    this.chestLayout = chestLayout;
    this.faceLayout = faceLayout;
    this.handLayout = handLayout;
    this.hipLayout = hipLayout;
    this.waistLayout = waistLayout;
    this.intensitySeekBar = intensitySeekBar;
    this.storyView = storyView;
    this.toolbar = toolbar;
    this.chestText = chestText;
    this.faceText = faceText;
    this.handText = handText;
    this.hipText = hipText;
    this.progressText = progressText;
    this.wasitText = wasitText;
  }

  /**
   * Returns the object passed to bind, so a binding made by inflate returns the freshly inflated
   * top view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to generate layout params from, so the layout
   * params declared on the top view are dropped.
   */
  @NonNull
  public static BodyShapeTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is passed to the inflater only so the top view gets layout params generated by
   * that parent. Attaching is done separately. When attachToParent is true the parent must be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static BodyShapeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. With true, the inflater would return the
    // parent instead of the layout's own top view, and bind needs the top view.
    View root = inflater.inflate(R.layout.activity_body_shape_test, parent, false);
    if (attachToParent) {
      // The view is added before any lookup runs, so if bind then throws, the view is left in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout whose subtree holds all 26 ids. The cast is done only
   * after every lookup succeeds, so a missing id is reported before a wrong root type would raise
   * ClassCastException.
   */
  @NonNull
  public static BodyShapeTestBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Only the first missing id in this order is reported. For example, if both imgChest and tvHip
    // are absent, the message names imgChest, because the break happens at imgChest and id is
    // never set to tvHip.
    missingId: {
      id = R.id.cbRestore;
      // The generic result is cast at this assignment, so a view that has this id but is not a
      // CheckBox throws ClassCastException here instead of taking the missing-id path. The same
      // holds for every lookup below.
      CheckBox restoreCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (restoreCheckBox == null) {
        break missingId;
      }

      id = R.id.glImageView;
      ImageGLSurfaceView imageSurface = ViewBindings.findChildViewById(rootView, id);
      if (imageSurface == null) {
        break missingId;
      }

      id = R.id.imgChest;
      ImageView chestImage = ViewBindings.findChildViewById(rootView, id);
      if (chestImage == null) {
        break missingId;
      }

      id = R.id.imgFace;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.imgHand;
      ImageView handImage = ViewBindings.findChildViewById(rootView, id);
      if (handImage == null) {
        break missingId;
      }

      id = R.id.imgHip;
      ImageView hipImage = ViewBindings.findChildViewById(rootView, id);
      if (hipImage == null) {
        break missingId;
      }

      id = R.id.imgRedo;
      ImageView redoImage = ViewBindings.findChildViewById(rootView, id);
      if (redoImage == null) {
        break missingId;
      }

      id = R.id.imgUndo;
      ImageView undoImage = ViewBindings.findChildViewById(rootView, id);
      if (undoImage == null) {
        break missingId;
      }

      id = R.id.imgWaist;
      ImageView waistImage = ViewBindings.findChildViewById(rootView, id);
      if (waistImage == null) {
        break missingId;
      }

      id = R.id.layout_control;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.layout_restore;
      LinearLayout restoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (restoreLayout == null) {
        break missingId;
      }

      id = R.id.layout_undo;
      LinearLayout undoLayout = ViewBindings.findChildViewById(rootView, id);
      if (undoLayout == null) {
        break missingId;
      }

      id = R.id.ln_chest;
      LinearLayout chestLayout = ViewBindings.findChildViewById(rootView, id);
      if (chestLayout == null) {
        break missingId;
      }

      id = R.id.ln_face;
      LinearLayout faceLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceLayout == null) {
        break missingId;
      }

      id = R.id.ln_hand;
      LinearLayout handLayout = ViewBindings.findChildViewById(rootView, id);
      if (handLayout == null) {
        break missingId;
      }

      id = R.id.ln_hip;
      LinearLayout hipLayout = ViewBindings.findChildViewById(rootView, id);
      if (hipLayout == null) {
        break missingId;
      }

      id = R.id.ln_waist;
      LinearLayout waistLayout = ViewBindings.findChildViewById(rootView, id);
      if (waistLayout == null) {
        break missingId;
      }

      id = R.id.sbIntenity;
      SeekBar intensitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (intensitySeekBar == null) {
        break missingId;
      }

      id = R.id.storyView;
      StoryView storyView = ViewBindings.findChildViewById(rootView, id);
      if (storyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChest;
      TextView chestText = ViewBindings.findChildViewById(rootView, id);
      if (chestText == null) {
        break missingId;
      }

      id = R.id.tvFace;
      TextView faceText = ViewBindings.findChildViewById(rootView, id);
      if (faceText == null) {
        break missingId;
      }

      id = R.id.tvHand;
      TextView handText = ViewBindings.findChildViewById(rootView, id);
      if (handText == null) {
        break missingId;
      }

      id = R.id.tvHip;
      TextView hipText = ViewBindings.findChildViewById(rootView, id);
      if (hipText == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvWasit;
      TextView wasitText = ViewBindings.findChildViewById(rootView, id);
      if (wasitText == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null.
      return new BodyShapeTestBinding((CoordinatorLayout) rootView, restoreCheckBox, imageSurface,
          chestImage, faceImage, handImage, hipImage, redoImage, undoImage, waistImage, controlLayout,
          restoreLayout, undoLayout, chestLayout, faceLayout, handLayout, hipLayout, waistLayout,
          intensitySeekBar, storyView, toolbar, chestText, faceText, handText, hipText, progressText,
          wasitText);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in text
    // such as id/cbRestore rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind and both inflate overloads, so a caller never receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
