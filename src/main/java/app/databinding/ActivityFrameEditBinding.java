/*
 * Holds typed references to the views of the frame editing layout, so callers use fields instead
 * of repeated id lookups. Either inflate overload loads the layout and passes its root to bind.
 * bind looks up each required child by id in a fixed order and builds the holder only when every
 * lookup succeeds. A missing child ends bind with a NullPointerException naming its resource. Once
 * built, every field is final and getRoot returns the view bind received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.widget.BottomDetailBar;
import com.solvenor.catcamera.widget.FrameToolsView;
import com.thuytrinh.android.collageviews.CollageView;

public final class ActivityFrameEditBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. bind fails with a ClassCastException if the
   * layout root is some other type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomDetailBar bottomDetailBar;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final CollageView collageView;

  @NonNull
  public final FrameLayout flContainDetail;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final FrameLayout flResult;

  @NonNull
  public final FrameToolsView frameToolView;

  @NonNull
  public final ImageView imgBackGround;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgFrame;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView, exposed publicly. bind takes it from the root itself rather than
   * by an id lookup, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFrameEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomDetailBar bottomDetailBar, @NonNull Button btnAdd,
      @NonNull CollageView collageView, @NonNull FrameLayout flContainDetail,
      @NonNull FrameLayout flMain, @NonNull FrameLayout flResult,
      @NonNull FrameToolsView frameToolView, @NonNull ImageView imgBackGround,
      @NonNull ImageView imgFilter, @NonNull ImageView imgFrame, @NonNull LinearLayout llDetail,
      @NonNull MyBannerView lnAds, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rootContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomDetailBar = bottomDetailBar;
    this.btnAdd = btnAdd;
    this.collageView = collageView;
    this.flContainDetail = flContainDetail;
    this.flMain = flMain;
    this.flResult = flResult;
    this.frameToolView = frameToolView;
    this.imgBackGround = imgBackGround;
    this.imgFilter = imgFilter;
    this.imgFrame = imgFrame;
    this.llDetail = llDetail;
    this.lnAds = lnAds;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind. When built through inflate, that is the inflated
    // layout root, not the parent.
    return rootView;
  }

  @NonNull
  public static ActivityFrameEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and nothing attaches
    // it, so the caller must add it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout parameters. With
    // true, the inflater would return the parent, and bind would receive the wrong root. Attaching
    // is therefore done separately below.
    View root = inflater.inflate(R.layout.activity_frame_edit, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrameEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so after any break id names the view that was not
      // found. Lookups stop at the first miss, so only one missing view is reported even if
      // several are absent.
      id = R.id.bottomDetailBar;
      // findChildViewById searches under rootView and returns null when the id is absent. The
      // typed assignment throws ClassCastException if the view with that id has another class.
      BottomDetailBar bottomDetailBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailBar == null) {
        break missingId;
      }

      // Example: if bottomDetailBar is found but btnAdd is not, the break leaves id equal to
      // R.id.btnAdd, and the exception message ends with that id's resource name.
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.collageView;
      CollageView collageView = ViewBindings.findChildViewById(rootView, id);
      if (collageView == null) {
        break missingId;
      }

      id = R.id.flContainDetail;
      FrameLayout flContainDetail = ViewBindings.findChildViewById(rootView, id);
      if (flContainDetail == null) {
        break missingId;
      }

      id = R.id.flMain;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.flResult;
      FrameLayout flResult = ViewBindings.findChildViewById(rootView, id);
      if (flResult == null) {
        break missingId;
      }

      id = R.id.frameToolView;
      FrameToolsView frameToolView = ViewBindings.findChildViewById(rootView, id);
      if (frameToolView == null) {
        break missingId;
      }

      id = R.id.imgBackGround;
      ImageView imgBackGround = ViewBindings.findChildViewById(rootView, id);
      if (imgBackGround == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.imgFrame;
      ImageView imgFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = R.id.llDetail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.lnAds;
      MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, and done before the toolbar lookup, so a
      // root that is not a ConstraintLayout fails here rather than in the constructor call.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast again for rootView, so
      // rootView and rootContainer hold the same object.
      return new ActivityFrameEditBinding((ConstraintLayout) rootView, bottomDetailBar, btnAdd,
          collageView, flContainDetail, flMain, flResult, frameToolView, imgBackGround, imgFilter,
          imgFrame, llDetail, lnAds, progressBar, rootContainer, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a layout that lacks a required id as this NullPointerException, not as a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
