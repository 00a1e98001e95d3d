/*
 * Collects the app's resource IDs that the ads module needs in one place, grouped by type into
 * nested classes of static constants. The groups are ad unit strings, the two native ad layouts,
 * the view IDs inside them and the native view's styleable attributes. Ads code reads these
 * constants rather than the app's R class, so a renamed resource only has to be changed here.
 */
package com.lanbenix.adsmodule;

import com.solvenor.catcamera.R;

/**
 * The app's resources that the ads module reads.
 */
public final class AppResources {
    /**
     * No instances: only the static members are used.
     */
    private AppResources() {
    }

    public static final class StringResources {
        /**
         * Each ad kind has a base string and _1/_2 variants; NetworkChecker's variant flag refers
         * to the latter.
         */
        public static final int bannerAdmob = R.string.banner_admob;
        public static final int bannerAdmob1 = R.string.banner_admob_1;
        public static final int bannerAdmob2 = R.string.banner_admob_2;
        public static final int fullAdmob = R.string.full_admob;
        public static final int fullAdmob1 = R.string.full_admob_1;
        public static final int fullAdmob2 = R.string.full_admob_2;
        public static final int nativeAdmob = R.string.native_admob;
        public static final int nativeAdmob1 = R.string.native_admob_1;
        public static final int nativeAdmob2 = R.string.native_admob_2;
        /**
         * The only native unit with no _1/_2 variants.
         */
        public static final int nativeExit = R.string.native_exit;
        public static final int openAdmob = R.string.open_admob;
        public static final int openAdmob1 = R.string.open_admob_1;
        public static final int openAdmob2 = R.string.open_admob_2;
        public static final int rewardedAdmob = R.string.rewarded_admob;
    }

    public static final class LayoutResources {
        public static final int nativeViewLayout = R.layout.layout_native_view;
        public static final int nativeAdLayout = R.layout.layout_native_ad;
    }

    public static final class IdResources {
        public static final int adContainer = R.id.adContainer;
        public static final int mediaView = R.id.ad_media;
        public static final int headline = R.id.ad_headline;
        public static final int body = R.id.ad_body;
        public static final int price = R.id.ad_price;
        public static final int store = R.id.ad_store;
        public static final int advertiser = R.id.ad_advertiser;
        public static final int callToAction = R.id.ad_call_to_action;
        public static final int icon = R.id.ad_app_icon;
        public static final int starRating = R.id.ad_stars;
    }

    public static final class StyleableResources {
        /**
         * The attribute array passed to obtainStyledAttributes; the three ints below are indexes
         * into it, not resource IDs.
         */
        public static final int[] nativeAdStyleable = R.styleable.MyNativeView;
        public static final int buttonBackground = R.styleable.MyNativeView_buttonBackground;
        public static final int buttonTextColor = R.styleable.MyNativeView_buttonTextColor;
        public static final int ratingTint = R.styleable.MyNativeView_ratingTint;
    }
}
