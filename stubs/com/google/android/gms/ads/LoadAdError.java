// Stand-in for the Google Mobile Ads SDK (not served): no ad ever fills; every load fails with no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The error code a request gets when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    static final LoadAdError NO_FILL = new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");

    /**
     * The SDK's constructor also takes a domain, a cause and response info.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
