/*
 * Hosts the share screen for one image that arrives either as a file path extra or as the intent's
 * data Uri, previews it with Glide and shows its path. Until the app is marked rated, a feedback
 * fragment covers the content, and the RateFeedback completion callback swaps the content back in.
 * Each share button picks the Uri route when the device is Android Q or newer and a data Uri
 * exists, otherwise the file path route. A toast built from the button's label is the fallback
 * when the target app is missing. Back and Up both go through an ad before leaving.
 */
package com.solvenor.catcamera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanbenix.adsmodule.AdSettings;
import com.lanbenix.ratemodule.FeedbackFragment;
import com.lanbenix.ratemodule.RateFeedback;
import com.bumptech.glide.Glide;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.SdkVersion;
import com.solvenor.catcamera.utils.UriPathUtils;

import databinding.ActivityShareBinding;

public class ShareActivity extends BaseActivity implements RateFeedback.OnCompleteListener {
    // Package names
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private static final String MESSENGER_PACKAGE = "com.facebook.orca";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String VIBER_PACKAGE = "com.viber.voip";
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    /**
     * Intent extra key for a file path; when it is missing or empty, the screen uses the intent's
     * data Uri instead.
     */
    public static final String EXTRA_IMAGE_PATH = "image_path";

    /**
     * Holds the path from the extra and may be null; the file-path share route passes it as is.
     */
    private String imagePath;
    private ActivityShareBinding binding;

    /**
     * Used after the in-menu home action, once the ad completes; CLEAR_TOP brings back the
     * existing MainActivity and drops what sits above it, then this screen finishes.
     */
    private void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        releaseMemory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();

        // Path wins over Uri: an empty string counts as absent, so the else branch loads the data
        // Uri and resolves a display path for it.
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (imagePath != null && !imagePath.isEmpty()) {
            Glide.with(this).load(imagePath).into(binding.imageView);
            binding.pathText.setText(imagePath);
        } else {
            Glide.with(this).load(getIntent().getData()).into(binding.imageView);
            binding.pathText.setText(UriPathUtils.getPath(this, getIntent().getData()));
        }

        // The rated flag is persisted, so once onComplete has set it, later visits skip the
        // feedback fragment entirely.
        boolean isRated = ConfigCache.isRated();
        if (!isRated) {
            showFeedbackFragment();
        } else {
            showContent();
            binding.feedbackContainer.setVisibility(View.GONE);
        }
        setupClickListeners();
        // The callback is enabled from the start, so system back never finishes directly;
        // finishing happens only after the ad helper invokes finishShare.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AdSettings.getInstance().showAdThen(ShareActivity.this, this::finishShare);
            }

            private void finishShare() {
                finish();
            }
        });
    }

    /**
     * Enabling the home-as-up arrow makes the toolbar emit android.R.id.home, which
     * onOptionsItemSelected routes into the back dispatcher.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.share);
        }
    }

    private void showContent() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.feedbackContainer.setVisibility(View.GONE);
    }

    /**
     * Only a stored 0 or any unset value lets the dialog open; the positive button stores 1
     * (declined), negative stores 0 (ask later, so it can reappear), neutral opens the rating page
     * and stores -1.
     */
    private void showRateDialog() {
        int status = ConfigCache.getRate();
        // -1: rating page already opened, 1: user declined
        if (status != -1 && status != 1) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.rate_this_app)
                    .setMessage(R.string.rate_app_message)
                    .setPositiveButton(R.string.no_thanks, (dialog, which) -> onRateNoThanksClick(dialog, which))
                    .setNegativeButton(R.string.later, (dialog, which) -> onRateLaterClick(dialog, which))
                    .setNeutralButton(R.string.rate_now, (dialog, which) -> onRateNowClick(dialog, which))
                    .create()
                    .show();
        }
    }

    private static void onRateNoThanksClick(DialogInterface dialog, int i) {
        ConfigCache.setRate(1);
    }

    private static void onRateLaterClick(DialogInterface dialog, int i) {
        ConfigCache.setRate(0);
    }

    private void onRateNowClick(DialogInterface dialog, int i) {
        SdkVersion.openRatingPage(this);
        ConfigCache.setRate(-1);
        Toast.makeText(this, R.string.thank_you, Toast.LENGTH_SHORT).show();
    }

    /**
     * replace rather than add keeps a single fragment in flFeedback even if this runs again;
     * content stays hidden until onComplete calls showContent.
     */
    private void showFeedbackFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment feedbackFragment = FeedbackFragment.Companion.newInstance(BuildConfig.APPLICATION_ID);
        ft.replace(R.id.flFeedback, feedbackFragment);
        ft.commit();

        binding.contentLayout.setVisibility(View.GONE);
        binding.feedbackContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Two different ids: android.R.id.home is the toolbar Up arrow, R.id.home is this screen's
        // own menu item from menu_share.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Sending Up through the dispatcher reuses the back callback, so Up shows the ad and
            // finishes exactly like system back.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.home) {
            // Temp files are cleared before the ad starts; the async call does not delay the ad or
            // the return to MainActivity.
            ImageFileUtils.clearTempFilesAsync(this);
            AdSettings.getInstance().showAdThen(this, this::returnToMain);
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupClickListeners() {
        binding.facebookButton.setOnClickListener(this::onFacebookClick);
        binding.twitterButton.setOnClickListener(this::onTwitterClick);
        binding.instagramButton.setOnClickListener(this::onInstagramClick);
        binding.messengerButton.setOnClickListener(this::onMessengerClick);
        binding.wechatButton.setOnClickListener(this::onWechatClick);
        binding.viberButton.setOnClickListener(this::onViberClick);
        binding.whatsappButton.setOnClickListener(this::onWhatsappClick);
        binding.shareButton.setOnClickListener(this::onGenericShareClick);
    }

    private void onFacebookClick(View v) {
        shareToFacebook();
    }

    private void onTwitterClick(View v) {
        shareToTwitter();
    }

    private void onInstagramClick(View v) {
        shareToInstagram();
    }

    private void onMessengerClick(View v) {
        shareToMessenger();
    }

    private void onWechatClick(View v) {
        shareToWechat();
    }

    private void onViberClick(View v) {
        shareToViber();
    }

    private void onWhatsappClick(View v) {
        shareToWhatsapp();
    }

    private void onGenericShareClick(View v) {
        shareGeneric();
    }

    /**
     * Route choice shared by every per-app share method: on Q or newer with a data Uri present,
     * the Uri is shared directly; in every other case the stored file path is used. Each route
     * gets its own not-installed callback, although both bodies show the same toast.
     */
    private void shareToFacebook() {
        if (SdkVersion.isAtLeastQ() && getIntent().getData() != null) {
            ImageFileUtils.shareImageUri(this, getIntent().getData(), FACEBOOK_PACKAGE, this::showFacebookNotInstalledWithUri);
        } else {
            ImageFileUtils.shareImageFile(this, imagePath, FACEBOOK_PACKAGE, this::showFacebookNotInstalled);
        }
    }

    private void shareToInstagram() {
        if (SdkVersion.isAtLeastQ() && getIntent().getData() != null) {
            ImageFileUtils.shareImageUri(this, getIntent().getData(), INSTAGRAM_PACKAGE, this::showInstagramNotInstalledWithUri);
        } else {
            ImageFileUtils.shareImageFile(this, imagePath, INSTAGRAM_PACKAGE, this::showInstagramNotInstalled);
        }
    }

    private void shareToMessenger() {
        if (SdkVersion.isAtLeastQ() && getIntent().getData() != null) {
            ImageFileUtils.shareImageUri(this, getIntent().getData(), MESSENGER_PACKAGE, this::showMessengerNotInstalledWithUri);
        } else {
            ImageFileUtils.shareImageFile(this, imagePath, MESSENGER_PACKAGE, this::showMessengerNotInstalled);
        }
    }

    /**
     * Toast text is the install_to_use string, a space, then the button's visible label, so the
     * message names the app as the button shows it.
     */
    private void showFacebookNotInstalled() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.facebookButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showFacebookNotInstalledWithUri() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.facebookButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showInstagramNotInstalled() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.instagramButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showInstagramNotInstalledWithUri() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.instagramButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showMessengerNotInstalled() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.messengerButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showMessengerNotInstalledWithUri() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.messengerButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes no package and no fallback, leaving the choice of receiving app open instead of
     * naming one.
     */
    private void shareGeneric() {
        if (SdkVersion.isAtLeastQ() && getIntent().getData() != null) {
            ImageFileUtils.shareImageUri(this, getIntent().getData(), null, null);
        } else {
            ImageFileUtils.shareImageFile(this, imagePath, null, null);
        }
    }

    /**
     * Called by the feedback fragment's RateFeedback listener when its flow ends; persisting the
     * flag before showing content makes the feedback screen a one-time step.
     */
    @Override
    public void onComplete() {
        ConfigCache.setRated(true);
        showContent();
    }

    /**
     * Same Uri-or-path rule as shareToFacebook, with the Twitter package and its not-installed
     * toast.
     */
    private void shareToTwitter() {
        if (SdkVersion.isAtLeastQ() && getIntent().getData() != null) {
            ImageFileUtils.shareImageUri(this, getIntent().getData(), TWITTER_PACKAGE, this::showTwitterNotInstalledWithUri);
        } else {
            ImageFileUtils.shareImageFile(this, imagePath, TWITTER_PACKAGE, this::showTwitterNotInstalled);
        }
    }

    private void shareToViber() {
        if (SdkVersion.isAtLeastQ() && getIntent().getData() != null) {
            ImageFileUtils.shareImageUri(this, getIntent().getData(), VIBER_PACKAGE, this::showViberNotInstalledWithUri);
        } else {
            ImageFileUtils.shareImageFile(this, imagePath, VIBER_PACKAGE, this::showViberNotInstalled);
        }
    }

    private void shareToWechat() {
        if (SdkVersion.isAtLeastQ() && getIntent().getData() != null) {
            ImageFileUtils.shareImageUri(this, getIntent().getData(), WECHAT_PACKAGE, this::showWechatNotInstalledWithUri);
        } else {
            ImageFileUtils.shareImageFile(this, imagePath, WECHAT_PACKAGE, this::showWechatNotInstalled);
        }
    }

    private void shareToWhatsapp() {
        if (SdkVersion.isAtLeastQ() && getIntent().getData() != null) {
            ImageFileUtils.shareImageUri(this, getIntent().getData(), WHATSAPP_PACKAGE, this::showWhatsappNotInstalledWithUri);
        } else {
            ImageFileUtils.shareImageFile(this, imagePath, WHATSAPP_PACKAGE, this::showWhatsappNotInstalled);
        }
    }

    /**
     * Same message pattern as the other not-installed toasts, using the Twitter button's label.
     */
    private void showTwitterNotInstalled() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.twitterButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showTwitterNotInstalledWithUri() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.twitterButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showViberNotInstalled() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.viberButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showViberNotInstalledWithUri() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.viberButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showWechatNotInstalled() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.wechatButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showWechatNotInstalledWithUri() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.wechatButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showWhatsappNotInstalled() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.whatsappButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    private void showWhatsappNotInstalledWithUri() {
        Toast.makeText(this, getString(R.string.install_to_use) + " " + binding.whatsappButton.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    public interface Callback {
        void run();
    }
}
