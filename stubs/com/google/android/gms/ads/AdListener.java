// Stand-in for the Google Mobile Ads SDK (not served): no ad ever fills; every load fails with no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The SDK's AdListener also has onAdLoaded, onAdClosed and other callbacks.
     */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
