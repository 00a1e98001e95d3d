/*
 * Declares a one-method callback, onComplete, for callers to implement.
 */
package com.lanbenix.adsmodule;

public interface AdCompleteListener {
    void onComplete();
}
