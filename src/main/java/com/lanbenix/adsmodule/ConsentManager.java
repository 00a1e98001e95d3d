/*
 * Wraps the User Messaging Platform consent state in a singleton built from the first context
 * passed to getInstance. gatherConsent requests a consent information update, optionally forcing
 * an EEA debug geography for one test device, then loads and shows the consent form when the
 * platform requires it. An update error and the form's dismissal both arrive through
 * ConsentFormCallback at onConsentUpdateFinished. That method logs any error, reports whether ads
 * may be requested, and ends the flow.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    @NonNull
    private final ConsentInformation consentInformation;
    private static final String TAG = "GMAConsentManager";

    private static ConsentManager instance;

    public interface ConsentCallback {
        void onAdsAllowed();
        void onConsentFlowFinished();
    }

    /**
     * Runs once per gatherConsent flow, with a null error on success. onAdsAllowed may already
     * have fired from gatherConsent, so a caller can receive it twice.
     */
    private void onConsentUpdateFinished(@NonNull ConsentCallback callback, FormError consentError) {
        if (consentError != null) {
            // Consent gathering failed.
            Log.w(
                    TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }

        // Regardless of consent error, check if we can load ads.
        if (consentInformation.canRequestAds()) {
            callback.onAdsAllowed();
        }

        // Called on every outcome, after onAdsAllowed when that applies.
        callback.onConsentFlowFinished();
    }

    /**
     * A successful update moves on to the form step; a failed one skips the form and hands its
     * error straight to the callback.
     */
    private void requestConsentUpdate(@NonNull Activity activity, String testDeviceHashedId, @NonNull ConsentFormCallback callback) {
        // For testing purposes, you can force a DebugGeography of EEA or NOT_EEA.
        ConsentDebugSettings debugSettings;
        // A null or empty hash gives default debug settings, so no geography is forced.
        if (testDeviceHashedId != null && !testDeviceHashedId.isEmpty()) {
            debugSettings =
                    new ConsentDebugSettings.Builder(activity)
                            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                            // Forces the debug geography for the given test device.
                            .addTestDeviceHashedId(testDeviceHashedId)
                            .build();
        } else {
            debugSettings = new ConsentDebugSettings.Builder(activity).build();
        }

        // Create a ConsentRequestParameters object.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build();

        // Update consent information.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> showConsentForm(activity, callback),
                (requestConsentError -> callback.onFormDismissed(requestConsentError)));
    }

    private ConsentManager(@NonNull Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static ConsentManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public boolean isReadyToLoadAds() {
        // Equivalent to canRequestAds() || !isConsentFormAvailable(). It is true when consent
        // already allows ads, or when no form is available to ask for it. Example: canRequestAds
        // false with a form available gives false.
        return canRequestAds() || !canRequestAds() && !isConsentFormAvailable();
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void gatherConsent(@NonNull Activity activity, String testDeviceHashedId, @NonNull ConsentCallback callback) {
        requestConsentUpdate(activity, testDeviceHashedId, (consentError -> onConsentUpdateFinished(callback, consentError)));
        // Runs right after the update starts, using consent stored earlier, so ads can begin
        // loading before the asynchronous flow finishes.
        if (consentInformation.canRequestAds()) {
            callback.onAdsAllowed();
        }
    }

    public boolean isConsentFormAvailable() {
        return consentInformation.isConsentFormAvailable();
    }

    public boolean isPrivacyOptionsRequired() {
        // True only for REQUIRED; every other status gives false.
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptions(@NonNull Activity activity, @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }

    /**
     * The platform shows the form only when it is required; either way its listener reports
     * through the callback.
     */
    private static void showConsentForm(@NonNull Activity activity, ConsentFormCallback callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, (consentError -> callback.onFormDismissed(consentError)));
    }

    public interface ConsentFormCallback {
        void onFormDismissed(FormError consentError);
    }
}
