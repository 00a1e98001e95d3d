/*
 * Static helpers that load color state lists and drawables for a context, the first through
 * ContextCompat and the second through AppCompat's internal resource manager.
 */
package compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * The annotation targets lint's restricted-API check, which the use of the AppCompat-internal
 * ResourceManagerInternal would otherwise raise.
 */
@SuppressLint("RestrictedAPI")
public final class ThemedResources {

  private ThemedResources() {
  }

  public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int id) {
    return ContextCompat.getColorStateList(context, id);
  }

  @Nullable
  public static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
    // get() returns a shared singleton, so each call goes through the same manager.
    return ResourceManagerInternal.get().getDrawable(context, id);
  }
}
