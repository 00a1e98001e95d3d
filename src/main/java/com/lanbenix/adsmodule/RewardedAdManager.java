/*
 * Loads and shows rewarded ads from a process-wide singleton, using the single rewarded unit from
 * AdUnitIds with no fallback. The full-screen callback is attached when a load succeeds. The
 * caller's RewardCallback arrives later through show and is kept in a field so that callback can
 * reach it. The reward itself goes straight to the callback passed to show. runWithDelay shows a
 * LoadingDialog for delayMillis before running a callback.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Holds at most one rewarded ad. loadAd fills it, show plays it, and dismissal or a failed show
 * clears it so each ad is shown once.
 */
public class RewardedAdManager {
    private static final String TAG = "RewardedAdManager";

    private static RewardedAdManager instance;
    private RewardedAd rewardedAd;
    /**
     * The callback from the latest show call; the dismissal and show-failure handlers read it when
     * they fire.
     */
    private RewardCallback callback;
    /**
     * Milliseconds that runWithDelay keeps the loading dialog up; 0 skips the dialog.
     */
    private long delayMillis = 2000;

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public interface RewardCallback {
        void onRewarded();
        void onDismissed();
    }

    enum LoadState {
        NONE,
        LOADING,
        LOADED,
        LOAD_FAILED
    }

    /**
     * The RewardItem's amount and type are not passed on; the caller learns only that a reward was
     * earned.
     */
    private static void onRewardEarned(RewardCallback callback, RewardItem reward) {
        if (callback != null)
            callback.onRewarded();
    }

    /**
     * Example: with delayMillis 2000 the dialog shows, and after 2 seconds it is dismissed and
     * onFinished runs. If the dialog cannot be shown, onFinished runs at once and no timer is
     * posted.
     */
    private void runWithDelay(Context context, AdSettings.AdFinishedCallback callback) {
        if (delayMillis == 0) {
            callback.onFinished();
        } else {
            LoadingDialog dialog = new LoadingDialog(context);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFinished();
                return;
            }

            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even if dismissing the dialog threw, so the caller always continues.
                    callback.onFinished();
                }
            }, delayMillis);
        }
    }

    public boolean isReady() {
        // adsDisabled makes a loaded ad report not ready, and show then does nothing.
        return !AdUnitIds.adsDisabled && rewardedAd != null;
    }

    public void preload(Context context, boolean shouldLoad) {
        if (shouldLoad) {
            loadAd(context);
        }
    }

    public void loadAd(Context context) {
        // An offline call returns without a request and leaves any held ad in place; a successful
        // load replaces whatever ad was held.
        if (!NetworkChecker.INSTANCE.isNetworkAvailable(context)) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(
                context,
                AdUnitIds.getRewardedAdUnitId(context),
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        // Attached at load time, so the handlers are in place before any show.
                        rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        if (callback != null)
                                            callback.onDismissed();
                                        // Cleared after the callback, so isReady is false until
                                        // the next load. The last ad time recorded next is the
                                        // value AppOpenAdManager.showAd checks against its minimum
                                        // interval.
                                        rewardedAd = null;
                                        AdSettings.getInstance().setLastAdTime(System.currentTimeMillis());
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        // Called when ad fails to show.
                                        Log.e(TAG, "RewardedAd failed to show fullscreen content." + adError);
                                        // The spent ad is dropped and the caller goes on as if it
                                        // had been dismissed.
                                        if (callback != null)
                                            callback.onDismissed();
                                        // Unlike dismissal, a failed show records no last ad time.
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load also drops any ad held before it.
                        rewardedAd = null;
                    }
                });
    }

    public void show(Activity activity, final RewardCallback callback) {
        // Stored before the readiness check. When the ad is not ready, nothing is shown and
        // neither callback method fires.
        this.callback = callback;
        if (isReady()) {
            // The reward goes directly to the callback passed here rather than through the field.
            rewardedAd.show(activity, rewardItem -> onRewardEarned(callback, rewardItem));
        }
    }
}
