/*
 * Declares only the OnCompleteListener callback type; the private constructor keeps the class
 * itself from being instantiated.
 */
package com.lanbenix.ratemodule;

/**
 * The rating module's callbacks to its host screen.
 */
public final class RateFeedback {
    private RateFeedback() {
    }

    /** Called once the user has rated the app or sent feedback. */
    public interface OnCompleteListener {
        void onComplete();
    }
}
