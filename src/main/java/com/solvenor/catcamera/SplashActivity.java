/*
 * Runs the launch screen, where two tracks race: the consent flow and a roughly five-second
 * progress animation on a background thread. Whichever finishes second calls proceedWhenReady,
 * which shows an app-open ad when the screen is resumed and then opens the main task stack.
 * Meanwhile it starts the remote config fetch, initialises ad settings and seeds stored config
 * defaults. Ads are initialised once consent allows them, guarded so a repeated signal does
 * nothing.
 */
package com.solvenor.catcamera;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.TaskStackBuilder;

import com.lanbenix.adsmodule.AdSettings;
import com.lanbenix.adsmodule.AppOpenAdManager;
import com.lanbenix.adsmodule.ConsentManager;
import com.lanbenix.adsmodule.NetworkChecker;
import com.lanbenix.languagepicker.activity.LanguageActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.RemoteConfigLoader;
import com.solvenor.catcamera.utils.SessionState;

import databinding.ActivitySplashBinding;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class SplashActivity extends BaseActivity {

    private ConsentManager consentManager;
    /**
     * Starts true and follows onPause/onResume; decides whether an app-open ad is shown before
     * leaving.
     */
    private boolean isResumed = true;
    /**
     * Once-only guard for loadAd: getAndSet returns false just for the first caller.
     */
    private AtomicBoolean adStarted = new AtomicBoolean(false);
    private ActivitySplashBinding binding;
    private boolean progressFinished = false;
    /**
     * Set when the consent flow has finished, whatever the user chose, so the progress side can
     * proceed after it even when ads may not be requested.
     */
    private boolean consentFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        consentManager = ConsentManager.getInstance(this);
        consentManager.gatherConsent(this, "D64227EFB57010B710E08FD3CA4646CD", new ConsentManager.ConsentCallback() {
            @Override
            public void onConsentFlowFinished() {
                // Progress may already have ended without proceeding; this side then takes over
                // the handoff.
                consentFinished = true;
                if (progressFinished) {
                    proceedWhenReady();
                }
            }

            @Override
            public void onAdsAllowed() {
                loadAd();
            }
        });

        binding.progressBar.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.colorAccent),
                PorterDuff.Mode.SRC_IN
        );

        fetchRemoteConfig();
        AdSettings.getInstance().initialize(this);
        new Thread(this::runProgressAnimation).start();
        seedStoredConfig();

        // A stored 1 (declined in the share screen's rate dialog) is reset to 0 at every launch,
        // so the dialog becomes eligible again.
        if (ConfigCache.getRate() == 1) {
            ConfigCache.setRate(0);
        }
        // Empty handler swallows back presses, so the splash cannot be dismissed before it hands
        // off.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

            }
        });
    }

    private void loadAd() {
        if (adStarted.getAndSet(true)) {
            return;
        }
        // The callback ignores both arguments and only returns Unit.INSTANCE to satisfy the Kotlin
        // function type.
        NetworkChecker.INSTANCE.initAds(
                getApplicationContext(),
                false,
                true,
                (t, time) -> Unit.INSTANCE
        );
    }

    private void updateProgress(int progress) {
        binding.progressBar.setProgress(progress);
    }

    private void onProgressFinished() {
        progressFinished = true;
        // Consent may also be satisfied from an earlier session, which isReadyToLoadAds reports
        // even before onConsentFlowFinished fires.
        if (consentFinished || consentManager.isReadyToLoadAds()) {
            proceedWhenReady();
        }
    }

    private void runProgressAnimation() {
        // 100 steps at 50 ms each is about 5 seconds; the posted values run 0 through 99, and an
        // interrupted sleep is logged and the loop continues.
        for (int i = 0; i < 100; i++) {
            try {
                Thread.sleep(50);
                // Copied into a local because the lambda needs an effectively final value.
                int progress = i;
                runOnUiThread(() -> updateProgress(progress));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        runOnUiThread(this::onProgressFinished);
    }

    private void fetchRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    // Values are applied only on a successful fetch; on failure session state and
                    // ad timings are not touched here.
                    if (task.isSuccessful()) {
                        boolean showAdsOnExit = firebaseRemoteConfig.getBoolean("v36_catcamera_show_ads_exit");
                        SessionState.getInstance().setActive(showAdsOnExit);

                        long adsTime = firebaseRemoteConfig.getLong("catcamera_time_show_ads");
                        AdSettings.getInstance().setAdsTime(adsTime);

                        long dialogTime = firebaseRemoteConfig.getLong("time_show_dialog");
                        AdSettings.getInstance().setDialogTime(dialogTime);
                    }
                });
    }

    private void seedStoredConfig() {
        RemoteConfigLoader.initDefaults(this);
    }

    private void proceedWhenReady() {
        if (isResumed) {
            AppOpenAdManager.getInstance().showAd(this, this::openMainScreen);
        } else {
            openMainScreen();
        }
    }

    private void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intentLanguage = new Intent(this, LanguageActivity.class);

        // The builder creates MainActivity's parent stack, then Main, then optionally
        // LanguageActivity on top, so leaving the language screen lands on Main.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(MainActivity.class);
        taskStackBuilder.addNextIntent(intent);

        if (!ConfigCache.isLanguageSelected()) {
            taskStackBuilder.addNextIntent(intentLanguage);
        }

        taskStackBuilder.startActivities();

        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }
}
