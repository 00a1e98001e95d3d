/*
 * Keeps a single shared object that spaces out full-screen ads. showAdThen looks up the
 * interstitial unit ID and skips the ad when ads are off, no ID exists, the minimum interval since
 * the last closed ad has not passed, or there is no network. Otherwise it loads and shows an
 * interstitial. In every path the caller's listener runs: at once, after the ad closes, or after a
 * failed load. lastAdTime moves only when an ad is dismissed, and adsTime is kept in seconds and
 * converted on read.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shared ad timing: the minimum interval between full-screen ads (remote config
 * catcamera_time_show_ads, in seconds) and the time the last one closed.
 */
public class AdSettings {

    public interface AdClosedCallback {
        void onAdClosed();
    }

    public interface AdFinishedCallback {
        void onFinished();
    }

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static AdSettings instance;

    /**
     * Interval in seconds; 0 turns the interval check off, since any elapsed time passes it.
     */
    private long adsTime = 0;
    private long dialogTime = 0;
    /**
     * Epoch milliseconds of the last dismissed ad. It is 0 until one closes, so the first check
     * measures the full epoch time against the interval.
     */
    private long lastAdTime = 0;

    public static AdSettings getInstance() {
        if (instance == null) {
            instance = new AdSettings();
        }
        return instance;
    }

    /** Starts loading the app-open ad so that it can be shown on the next start. */
    public void initialize(@NonNull Context context) {
        AppOpenAdManager.getInstance().preload(context.getApplicationContext());
    }

    public void setAdsTime(long seconds) {
        adsTime = seconds;
    }

    public void setDialogTime(long seconds) {
        dialogTime = seconds;
    }

    public long getDialogTime() {
        return dialogTime;
    }

    /**
     * Seconds to milliseconds, to compare with System.currentTimeMillis: adsTime 30 gives 30000.
     */
    public long getMinInterval() {
        return adsTime * 1000;
    }

    public long getLastAdTime() {
        return lastAdTime;
    }

    public void setLastAdTime(long time) {
        lastAdTime = time;
    }

    /**
     * Shows an interstitial when the minimum interval has passed and one loads, then runs the
     * listener; otherwise runs the listener at once.
     */
    public void showAdThen(@NonNull Activity activity, @NonNull AdCompleteListener listener) {
        String unitId = AdUnitIds.getFullScreenAdUnitId(activity, AdUnitIds.FullScreenAdType.FULL_ADMOB);
        // Any one condition skips the ad. With adsTime 60 and an ad closed 45 s ago, 45000 <
        // 60000, so the listener runs at once and nothing loads.
        if (AdUnitIds.adsDisabled || unitId.isEmpty()
                || System.currentTimeMillis() - lastAdTime < getMinInterval()
                || !NetworkChecker.INSTANCE.isNetworkAvailable(activity)) {
            listener.onComplete();
            return;
        }
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // The callback is attached before show so the dismissal is caught; the listener
                // runs only from there on this path.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Stamped at dismissal rather than at show, so the interval counts from
                        // when the user left the ad.
                        lastAdTime = System.currentTimeMillis();
                        listener.onComplete();
                    }
                });
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // A failed load still runs the listener so the caller's flow goes on. lastAdTime
                // is unchanged, so the next call may try again at once.
                listener.onComplete();
            }
        });
    }
}
