/*
 * Converts density-independent pixels to pixels using the display metrics; for example, 16 dp at
 * density 2.0 is 32 px.
 */
package com.solvenor.storyview.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
