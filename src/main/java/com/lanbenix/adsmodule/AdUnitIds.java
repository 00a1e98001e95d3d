/*
 * Maps ad-slot enum constants to ad unit ID strings read from string resources. It also holds two
 * shared settings: a list of test device IDs and a global flag that switches ads off. Each getter
 * looks up the resource for the requested constant on the given context and returns an empty
 * string instead of throwing. Callers such as AppOpenAdManager treat that empty result as "no ad
 * unit" and skip loading.
 */
package com.lanbenix.adsmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class AdUnitIds {
    public enum BannerAdType {
        BANNER_ADMOB,
        BANNER_ADMOB_1,
        BANNER_ADMOB_2,
    }

    public enum FullScreenAdType {
        FULL_ADMOB,
        FULL_ADMOB_1,
        FULL_ADMOB_2,
    }

    /**
     * MyNativeView loads either NATIVE_ADMOB alone, or NATIVE_ADMOB_1 with NATIVE_ADMOB_2 as its
     * fallback.
     */
    public enum NativeAdType {
        NATIVE_ADMOB,
        NATIVE_ADMOB_1,
        NATIVE_ADMOB_2,
        NATIVE_EXIT
    }

    /**
     * AppOpenAdManager uses either OPEN_ADMOB alone, or OPEN_ADMOB_1 with OPEN_ADMOB_2 as its one
     * fallback.
     */
    public enum AppOpenAdType {
        OPEN_ADMOB,
        OPEN_ADMOB_1,
        OPEN_ADMOB_2,
    }

    // the list of test devices by which you will see test ads
    public static final List<String> testDeviceIds = Arrays.asList(
            "22E705AA5D6434249E29436A89A44488",
            "1623914463AC7D698A10B3333F6BEA65",
            "CD6CF264B4A13929410F3DEEE5AB4619",
            "1F6B279531F3CC4A10D4A0DF01F81864");

    /**
     * When true, AppOpenAdManager keeps its ad unshown, MyNativeView.refresh hides the view, and
     * RewardedAdManager.isReady reports false.
     */
    public static boolean adsDisabled = false;

    @NonNull
    public static String getBannerAdUnitId(Context context, BannerAdType id) {
        // A null id fails in the switch, and a null context or a missing resource fails in
        // getString. The catch turns each of these into an empty string, so the @NonNull promise
        // holds.
        try {
            switch (id) {
                case BANNER_ADMOB:
                    return context.getString(AppResources.StringResources.bannerAdmob);
                case BANNER_ADMOB_1:
                    return context.getString(AppResources.StringResources.bannerAdmob1);
                case BANNER_ADMOB_2:
                    return context.getString(AppResources.StringResources.bannerAdmob2);
                // The current constants all have cases, so this is not reached; a constant added
                // without a case would also yield the empty string.
                default:
                    return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    @NonNull
    public static String getFullScreenAdUnitId(Context context, FullScreenAdType id) {
        try {
            switch (id) {
                case FULL_ADMOB:
                    return context.getString(AppResources.StringResources.fullAdmob);
                case FULL_ADMOB_1:
                    return context.getString(AppResources.StringResources.fullAdmob1);
                case FULL_ADMOB_2:
                    return context.getString(AppResources.StringResources.fullAdmob2);
                default:
                    return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    @NonNull
    public static String getNativeAdUnitId(Context context, NativeAdType id) {
        try {
            switch (id) {
                case NATIVE_ADMOB:
                    return context.getString(AppResources.StringResources.nativeAdmob);
                case NATIVE_ADMOB_1:
                    return context.getString(AppResources.StringResources.nativeAdmob1);
                case NATIVE_ADMOB_2:
                    return context.getString(AppResources.StringResources.nativeAdmob2);
                case NATIVE_EXIT:
                    return context.getString(AppResources.StringResources.nativeExit);
                default:
                    return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    @NonNull
    public static String getAppOpenAdUnitId(Context context, AppOpenAdType id) {
        try {
            switch (id) {
                case OPEN_ADMOB:
                    return context.getString(AppResources.StringResources.openAdmob);
                case OPEN_ADMOB_1:
                    return context.getString(AppResources.StringResources.openAdmob1);
                case OPEN_ADMOB_2:
                    return context.getString(AppResources.StringResources.openAdmob2);
                default:
                    return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * There is one rewarded slot, so this getter takes no type parameter; a lookup failure still
     * yields an empty string.
     */
    @NonNull
    public static String getRewardedAdUnitId(Context context) {
        try {
            return context.getString(AppResources.StringResources.rewardedAdmob);
        } catch (Exception ex) {
            return "";
        }
    }
}
