/*
 * Binds the main screen's drawer layout and exposes its feature cards, navigation drawer, toolbar,
 * ad view and a plain view as fields. bind searches below the root for ten ids in a fixed order
 * and treats the root itself as the drawer. Any missing id makes it throw a NullPointerException
 * naming the first one not found. inflate inflates the layout and hands the result to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyNativeView;
import com.google.android.material.navigation.NavigationView;
import com.solvenor.catcamera.R;

/**
 * A view binding class for the layout resource {@code variant_1_layout_main.xml}.
 * <p>
 * Provides direct access to the views with IDs in the layout.
 * </p>
 */
public final class Variant1LayoutMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootDrawer;

  @NonNull
  public final CardView cardBodyShape;

  @NonNull
  public final CardView cardCollage;

  @NonNull
  public final CardView cardFrame;

  @NonNull
  public final CardView cardFreeStyle;

  @NonNull
  public final CardView cardMyPhoto;

  @NonNull
  public final CardView cardPhotoEditor;

  /**
   * Not looked up by id. It is the root cast to DrawerLayout, so it refers to the same object as
   * rootDrawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MyNativeView nativeAds;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view;

  private Variant1LayoutMainBinding(@NonNull DrawerLayout rootDrawer,
      @NonNull CardView cardBodyShape, @NonNull CardView cardCollage, @NonNull CardView cardFrame,
      @NonNull CardView cardFreeStyle, @NonNull CardView cardMyPhoto,
      @NonNull CardView cardPhotoEditor, @NonNull DrawerLayout drawerLayout,
      @NonNull MyNativeView nativeAds, @NonNull NavigationView navigationView,
      @NonNull Toolbar toolbar, @NonNull View view) {
    this.rootDrawer = rootDrawer;
    this.cardBodyShape = cardBodyShape;
    this.cardCollage = cardCollage;
    this.cardFrame = cardFrame;
    this.cardFreeStyle = cardFreeStyle;
    this.cardMyPhoto = cardMyPhoto;
    this.cardPhotoEditor = cardPhotoEditor;
    this.drawerLayout = drawerLayout;
    this.nativeAds = nativeAds;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootDrawer;
  }

  @NonNull
  public static Variant1LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Variant1LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params. When attachToParent is true, parent must be
    // non-null so that addView can be called on it.
    View root = inflater.inflate(R.layout.variant_1_layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Variant1LayoutMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. A null result breaks out with id naming that view, so
    // the error below reports exactly the first missing one.
    missingId: {
      id = R.id.cardBodyShape;
      CardView cardBodyShape = ViewBindings.findChildViewById(rootView, id);
      if (cardBodyShape == null) {
        break missingId;
      }

      id = R.id.cardCollage;
      CardView cardCollage = ViewBindings.findChildViewById(rootView, id);
      if (cardCollage == null) {
        break missingId;
      }

      id = R.id.cardFrame;
      CardView cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.cardFreeStyle;
      CardView cardFreeStyle = ViewBindings.findChildViewById(rootView, id);
      if (cardFreeStyle == null) {
        break missingId;
      }

      id = R.id.cardMyPhoto;
      CardView cardMyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cardMyPhoto == null) {
        break missingId;
      }

      id = R.id.cardPhotoEditor;
      CardView cardPhotoEditor = ViewBindings.findChildViewById(rootView, id);
      if (cardPhotoEditor == null) {
        break missingId;
      }

      // The cast sits between the card lookups and the remaining ones. If a card is missing, the
      // missing-id error wins; a non-drawer root with all six cards present instead fails here
      // with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nativeAds;
      MyNativeView nativeAds = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast a second time for rootDrawer. Together with the earlier cast, getRoot and
      // drawerLayout return the same instance.
      return new Variant1LayoutMainBinding((DrawerLayout) rootView, cardBodyShape, cardCollage,
          cardFrame, cardFreeStyle, cardMyPhoto, cardPhotoEditor, drawerLayout, nativeAds,
          navigationView, toolbar, view);
    }
    // Only a break reaches this line. For example, a layout without the toolbar id produces a
    // message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
