/*
 * Binds the views of the activity_frames layout: a ConstraintLayout root holding a FrameLayout
 * container, a MyBannerView and a Toolbar. Either inflate builds the tree from the layout resource
 * and hands it to bind, or a caller passes bind a tree that is already inflated. bind looks up
 * each required child by id and stops at the first one it cannot find. The object only keeps final
 * references, so it mirrors the tree as it was when bind ran.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.catcamera.R;

/**
 * A view binding class for the layout 'activity_frames.xml'.
 */
public final class ActivityFramesBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to ConstraintLayout, so a root of any
   * other type fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The following views are used binding to ids:
   * <ul>
   *   <li>{@code flContain}</li>
   *   <li>{@code lnAds}</li>
   *   <li>{@code toolbar}</li>
   * </ul>
   */
  @NonNull
  public final FrameLayout flContain;

  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFramesBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContain,
      @NonNull MyBannerView lnAds, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.flContain = flContain;
    this.lnAds = lnAds;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFramesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFramesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so a parent, when given, only supplies layout parameters.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_frames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFramesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.flContain;
      FrameLayout flContain = ViewBindings.findChildViewById(rootView, id);
      if (flContain == null) {
        break missingId;
      }

      id = R.id.lnAds;
      MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFramesBinding((ConstraintLayout) rootView, flContain, lnAds, toolbar);
    }
    // The break leaves id holding the lookup that failed. getResourceName turns that number into
    // the resource's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
