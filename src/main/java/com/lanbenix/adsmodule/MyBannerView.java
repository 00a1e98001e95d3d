/*
 * A FrameLayout that hides itself in both constructors (the one-argument form delegates to the
 * two-argument one), so it takes no space in a layout until code makes it visible.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The banner slot at the foot of the editors. It holds no banner until one loads, so it stays
 * hidden.
 */
public class MyBannerView extends FrameLayout {
    public MyBannerView(Context context) {
        this(context, null);
    }

    public MyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
