/*
 * Keeps at most one app-open ad in a process-wide singleton and shows it on request. Loading picks
 * the ad unit from NetworkChecker.INSTANCE.isVariantEnabled(): either OPEN_ADMOB_1 with one
 * fallback to OPEN_ADMOB_2, or OPEN_ADMOB alone. showAd plays the held ad only if nothing is on
 * screen, the AdSettings minimum interval has passed and the ad is under four hours old; otherwise
 * it calls the callback at once, except when an ad is already showing. Dismissal or a failed show
 * clears the ad and starts the next load.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager {

    private static final String TAG = "AppOpenAdManager";
    private AppOpenAd appOpenAd;

    private static AppOpenAdManager instance;

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    /**
     * Set just before show and cleared on dismissal or show failure. While it is true, a further
     * showAd returns without calling its callback.
     */
    public boolean isShowing = false;
    private boolean isLoading = false;

    /**
     * Epoch milliseconds of the last successful load. It stays 0 until then, which makes
     * isAdAvailableWithin return false.
     */
    private long loadTime = 0;

    public void preload(Context context) {

        // Dropping the held ad lets loadAd's isAdLoaded guard pass, so a fresh ad is requested
        // even if the current one is still valid. A load already in progress still blocks it
        // through isLoading.
        if (appOpenAd != null) {
            appOpenAd = null;
        }
        loadForState(context);
    }

    private void loadForState(Context context) {
        // The variant decides which unit is tried first. An empty ID from AdUnitIds means no unit
        // is configured, and nothing loads.
        if (NetworkChecker.INSTANCE.isVariantEnabled()) {
            String openId = AdUnitIds.getAppOpenAdUnitId(context, AdUnitIds.AppOpenAdType.OPEN_ADMOB_1);
            if (!openId.equals("")) {
                loadAd(context, openId);
            }
        } else {
            String openId = AdUnitIds.getAppOpenAdUnitId(context, AdUnitIds.AppOpenAdType.OPEN_ADMOB);
            if (!openId.equals("")) {
                loadAd(context, openId);
            }
        }
    }

    private void loadAd(Context context, String adUnitId) {
        // Skips when offline, when already loading, when an ad under four hours old is already
        // held, or when the ID is empty.
        if (!NetworkChecker.INSTANCE.isNetworkAvailable(context)
                || isLoading || isAdLoaded() || adUnitId.equals("")) {
            return;
        }

        // Set before the asynchronous request, so repeated calls made before it completes return
        // at the guard.
        isLoading = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context, adUnitId, request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        isLoading = false;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Cleared before the fallback call, because loadAd would otherwise return
                        // at its isLoading guard.
                        isLoading = false;
                        if (NetworkChecker.INSTANCE.isVariantEnabled()) {
                            // Falls back only from the OPEN_ADMOB_1 unit. When the OPEN_ADMOB_2
                            // load fails, its ID no longer matches, so the chain stops after one
                            // retry.
                            if (adUnitId.equals(AdUnitIds.getAppOpenAdUnitId(context, AdUnitIds.AppOpenAdType.OPEN_ADMOB_1))) {
                                loadAd(context, AdUnitIds.getAppOpenAdUnitId(context, AdUnitIds.AppOpenAdType.OPEN_ADMOB_2));
                            }
                        }
                    }
                });
    }

    private boolean isAdAvailableWithin(long numHours) {
        // Example with numHours 4: the limit is 4 × 3,600,000 = 14,400,000 ms. An ad loaded 3
        // hours ago (10,800,000 ms) is still valid; one loaded 5 hours ago is not.
        long dateDifference = (new Date()).getTime() - loadTime;
        return (dateDifference < (DateUtils.HOUR_IN_MILLIS * numHours));
    }

    public boolean isAdLoaded() { return appOpenAd != null && isAdAvailableWithin(4); }

    public void showAd(final Activity activity, AdSettings.AdClosedCallback callback) {

        if (isShowing)
            return;

        long now = System.currentTimeMillis();
        // Both times are in milliseconds. With lastAdTime 10,000, minInterval 30,000 and now
        // 25,000, the gap is 15,000, which is under the interval, so no ad shows and the caller
        // goes on.
        if (now - AdSettings.getInstance().getLastAdTime() < AdSettings.getInstance().getMinInterval()) {
            if (callback != null)
                callback.onAdClosed();
            return;
        }

        if (isAdLoaded()) {
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // When ad is dismissed
                            super.onAdDismissedFullScreenContent();
                            // The dismissed ad cannot be shown again. The callback runs before the
                            // reload starts, and only dismissal records the last ad time that
                            // gates the next showAd.
                            appOpenAd = null;
                            isShowing = false;
                            if (callback != null)
                                callback.onAdClosed();
                            loadForState(activity);
                            AdSettings.getInstance().setLastAdTime(System.currentTimeMillis());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(
                                @NonNull AdError adError) {
                            // When ad failed to show
                            super.onAdFailedToShowFullScreenContent(adError);
                            // A failed show leaves the last ad time unchanged, so the interval
                            // check is not restarted.
                            appOpenAd = null;
                            isShowing = false;
                            if (callback != null)
                                callback.onAdClosed();
                            loadForState(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called on ad displayed
                            super.onAdShowedFullScreenContent();
                        }
                    });
            // With ads disabled, the held ad is kept, with its content callback attached, and only
            // the caller's callback runs.
            if (!AdUnitIds.adsDisabled) {
                isShowing = true;
                appOpenAd.show(activity);
            } else {
                if (callback != null)
                    callback.onAdClosed();
            }
        } else {
            // With nothing loaded, or an ad older than four hours, the caller continues at once and
            // a load starts for next time.
            if (callback != null)
                callback.onAdClosed();
            loadForState(activity);
        }
    }
}
