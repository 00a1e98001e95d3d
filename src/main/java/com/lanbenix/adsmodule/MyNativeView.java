/*
 * A FrameLayout that inflates its own layout, reads optional button and rating styling from XML,
 * and loads one native ad into it. With the variant enabled it tries NATIVE_ADMOB_1, then falls
 * back to NATIVE_ADMOB_2; otherwise it tries NATIVE_ADMOB alone. A failure with no further
 * fallback hides the whole view. Each received ad goes through a show method that destroys the
 * previous ad, marks hasAd, and swaps a freshly filled NativeAdView into adContainer. refresh
 * repeats the load for a view that has shown an ad, and detaching destroys the held ad.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class MyNativeView extends FrameLayout {
    private static final String TAG = "MyNativeView";

    /**
     * Set from XML; null keeps the button background defined in the ad layout.
     */
    private Drawable buttonBackground;
    private int buttonTextColor = Color.WHITE;
    /**
     * Tint for the rating bar; 0 leaves the RatingBar's own colors.
     */
    private int ratingTint;
    /**
     * Stays null when the view is built offline, because init returns before inflating.
     */
    private FrameLayout adContainer;
    /**
     * The ad currently displayed. It is destroyed when replaced or when the view detaches.
     */
    NativeAd nativeAd;
    /**
     * Becomes true with the first received ad and is never set back to false, so refresh reloads
     * only views that have shown an ad at least once.
     */
    private boolean hasAd = false;

    public  MyNativeView(Context context) {
        super(context);
        init(null);
    }

    public  MyNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public  MyNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The network is checked once, at construction. A view built offline stays GONE with no
        // layout and never loads.
        if (!NetworkChecker.INSTANCE.isNetworkAvailable(getContext())) {
            this.setVisibility(GONE);
            return;
        }

        // Passing this as root attaches the layout to this view, so the lookup below finds the
        // container inside it.
        View view = inflate(getContext(), AppResources.LayoutResources.nativeViewLayout, this);
        adContainer = view.findViewById(AppResources.IdResources.adContainer);


        if (attrs != null && getContext() != null) {
            // A failed read is only logged. Fields not yet assigned keep their defaults (null
            // background, white button text, no rating tint).
            try {
                // Each of the three attributes read below keeps its default when it is absent from
                // the XML.
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.StyleableResources.nativeAdStyleable);
                buttonBackground = typedArray.getDrawable(AppResources.StyleableResources.buttonBackground);
                buttonTextColor = typedArray.getColor(AppResources.StyleableResources.buttonTextColor, Color.WHITE);
                ratingTint = typedArray.getColor(AppResources.StyleableResources.ratingTint, 0);
                typedArray.recycle();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // This first load runs with or without XML attributes.
        loadNextAd();
    }

    private void loadNextAd() {
        // The variant flag is read on every load, so a refresh can switch between the two unit
        // chains.
        if (NetworkChecker.INSTANCE.isVariantEnabled()) {
            loadNativeAdSecondary();
        } else {
            loadNativeAdPrimary();
        }
    }

    /**
     * Target of the NATIVE_ADMOB loader. It destroys the ad it replaces, inflates a new
     * NativeAdView without attaching it, fills it, and only then adds it. If filling throws, the
     * container is left empty while the ad is kept.
     */
    private void showNativeAdPrimary(NativeAd nativeAd) {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        hasAd = true;
        this.nativeAd = nativeAd;
        if (adContainer != null) {
            // The layout's root must be a NativeAdView; this cast sits outside the try below.
            NativeAdView adView = (NativeAdView) LayoutInflater.from(getContext()).inflate(AppResources.LayoutResources.nativeAdLayout, adContainer, false);
            if (adView != null) {
                adContainer.removeAllViews();
                try {
                    populateAdView(nativeAd, adView);
                    adContainer.addView(adView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as showNativeAdPrimary, for ads from the NATIVE_ADMOB_1 loader.
     */
    private void showNativeAdSecondary(NativeAd nativeAd) {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        hasAd = true;
        this.nativeAd = nativeAd;
        if (adContainer != null) {
            NativeAdView adView = (NativeAdView) LayoutInflater.from(getContext()).inflate(AppResources.LayoutResources.nativeAdLayout, adContainer, false);
            if (adView != null) {
                adContainer.removeAllViews();
                try {
                    populateAdView(nativeAd, adView);
                    adContainer.addView(adView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps again, for ads from the NATIVE_ADMOB_2 fallback loader.
     */
    private void showNativeAdTertiary(NativeAd nativeAd) {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        hasAd = true;
        this.nativeAd = nativeAd;
        if (adContainer != null) {
            NativeAdView adView = (NativeAdView) LayoutInflater.from(getContext()).inflate(AppResources.LayoutResources.nativeAdLayout, adContainer, false);
            if (adView != null) {
                adContainer.removeAllViews();
                try {
                    populateAdView(nativeAd, adView);
                    adContainer.addView(adView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads from NATIVE_ADMOB with video starting muted. Success goes to showNativeAdPrimary;
     * failure hides the view, since this chain has no fallback.
     */
    private void loadNativeAdPrimary() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdUnitIds.getNativeAdUnitId(getContext(), AdUnitIds.NativeAdType.NATIVE_ADMOB));
        builder.forNativeAd(this::showNativeAdPrimary);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                setVisibility(GONE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * First step of the variant chain; its failure starts loadNativeAdTertiary instead of hiding
     * the view.
     */
    private void loadNativeAdSecondary() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdUnitIds.getNativeAdUnitId(getContext(), AdUnitIds.NativeAdType.NATIVE_ADMOB_1));
        builder.forNativeAd(this::showNativeAdSecondary);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Fall back to the next native ad unit
                loadNativeAdTertiary();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Last step of the variant chain, so its failure hides the view.
     */
    private void loadNativeAdTertiary() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdUnitIds.getNativeAdUnitId(getContext(), AdUnitIds.NativeAdType.NATIVE_ADMOB_2));
        builder.forNativeAd(this::showNativeAdTertiary);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                setVisibility(GONE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view by ID, fills it from the ad, and sets the ad last. An ID missing
     * from the layout registers null, and the null checks below then skip that asset.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(AppResources.IdResources.mediaView);
        // Media, registration and headline each get their own try, so a failure in one does not
        // stop the others.
        try {
            adView.setMediaView(mediaView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            adView.setHeadlineView(adView.findViewById(AppResources.IdResources.headline));
            adView.setBodyView(adView.findViewById(AppResources.IdResources.body));
            adView.setCallToActionView(adView.findViewById(AppResources.IdResources.callToAction));
            adView.setIconView(adView.findViewById(AppResources.IdResources.icon));
            adView.setPriceView(adView.findViewById(AppResources.IdResources.price));
            adView.setStarRatingView(adView.findViewById(AppResources.IdResources.starRating));
            adView.setStoreView(adView.findViewById(AppResources.IdResources.store));
            adView.setAdvertiserView(adView.findViewById(AppResources.IdResources.advertiser));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (adView.getBodyView() != null) {
            // A missing text asset leaves its view INVISIBLE, keeping its space in the layout. A
            // missing icon below uses GONE, which frees that space.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                // The call-to-action view must be an AppCompatButton. The XML styling is applied
                // to it on every fill.
                AppCompatButton cta = (AppCompatButton) adView.getCallToActionView();
                cta.setText(nativeAd.getCallToAction());
                if (buttonBackground != null) {
                    cta.setBackground(buttonBackground);
                }
                cta.setTextColor(buttonTextColor);
            }
        }

        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                if (ratingTint != 0) {
                    ((RatingBar) adView.getStarRatingView())
                            .setProgressTintList(ColorStateList.valueOf(ratingTint));
                    ((RatingBar) adView.getStarRatingView())
                            .setSecondaryProgressTintList(ColorStateList.valueOf(ratingTint));

                }
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Called after every asset view is registered and filled, so the SDK ties the ad to the
        // views set above.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The host screen is gone, so the ad still held is destroyed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulled after destroying, so a later show method does not destroy the same ad again.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public void refresh() {
        // With ads disabled the view is hidden even if it already holds an ad.
        if (AdUnitIds.adsDisabled) {
            this.setVisibility(GONE);
            return;
        }
        // Views that never received an ad, including those built offline, are left as they are.
        if (hasAd) {
            try {
                // The old ad view is removed and this view made visible again, since a failed load
                // may have hidden it. The area stays empty until the new ad arrives, and the old
                // ad is destroyed only when the new one is shown.
                adContainer.removeAllViews();
                this.setVisibility(VISIBLE);
                loadNextAd();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
