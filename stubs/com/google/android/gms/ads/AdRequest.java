// Stand-in for the Google Mobile Ads SDK (not served): no ad ever fills; every load fails with no fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
