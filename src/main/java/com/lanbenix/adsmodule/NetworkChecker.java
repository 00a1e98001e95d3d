/*
 * Holds the ad variant flag in a single shared instance and answers whether a connected network
 * exists. initAds records the flag and optionally starts the app-open ad preload. It then calls
 * back synchronously with the network state and the elapsed milliseconds, which cover only the
 * preload call.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Network state and the ad set-up switches (a Kotlin object: callers use INSTANCE).
 */
public final class NetworkChecker {
    public static final NetworkChecker INSTANCE = new NetworkChecker();

    /**
     * False until initAds sets it; read through isVariantEnabled.
     */
    private boolean variantEnabled = false;

    private NetworkChecker() {
    }

    /**
     * Chooses the ad unit chain (variantEnabled: the _1/_2 units), preloads the app-open ad when
     * asked, then reports (ready, milliseconds taken) to onInitialized.
     */
    public void initAds(Context context, boolean variantEnabled, boolean preloadOpenAd,
                        Function2<Boolean, Long, Unit> onInitialized) {
        long start = System.currentTimeMillis();
        this.variantEnabled = variantEnabled;
        if (preloadOpenAd) {
            AppOpenAdManager.getInstance().preload(context);
        }
        // The callback runs on the calling thread before initAds returns, and "ready" is just the
        // connectivity at that moment.
        onInitialized.invoke(isNetworkAvailable(context), System.currentTimeMillis() - start);
    }

    public boolean isVariantEnabled() {
        return variantEnabled;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
