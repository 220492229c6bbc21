/*
 * Builds ad views that start loading at once with a default request and the caller's listener,
 * keeps the single interstitial in AdViewHolder, and moves ad views between containers. Creating
 * and showing are separate steps: a created view appears only after it is passed to an attach
 * method. showInterstitialAd does nothing until the latest loadInterstitialAd has finished
 * loading.
 */
package com.obralix.weather.live.util.time;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Creates and loads the app's ads and moves the shared ad views between screens. Results arrive
 * through the given AdListener; the views are kept in AdViewHolder by the callers.
 */
public class AdManager {

    public static AdView createBannerAd(Context context, AdListener listener) {
        // All three create methods build a plain AdView; only the listener passed in sets them
        // apart.
        return loadAdView(new AdView(context), listener);
    }

    public static AdView createPageNativeAd(Context context, AdListener listener) {
        return loadAdView(new AdView(context), listener);
    }

    public static AdView createLockScreenNativeAd(Context context, AdListener listener) {
        return loadAdView(new AdView(context), listener);
    }

    public static AdView createNativeMainAd(Activity activity) {
        final AdView adView = new AdView(activity);
        // On a failed load this ad hides itself with GONE, so its space collapses.
        return loadAdView(adView, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
    }

    private static AdView loadAdView(AdView adView, AdListener listener) {
        // The listener is set before loadAd so that every load result reaches it.
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public static void loadInterstitialAd(Context context, AdListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // This replaces any earlier interstitial, so only the latest one can be shown.
        AdViewHolder.giftInterstitialAd = interstitialAd;
    }

    public static void showInterstitialAd(Context context) {
        // Nothing is shown while no interstitial exists or its load has not finished, and no retry
        // happens here.
        if (AdViewHolder.giftInterstitialAd != null && AdViewHolder.giftInterstitialAd.isLoaded()) {
            AdViewHolder.giftInterstitialAd.show();
        }
    }

    /**
     * Moves an ad view into the container: it leaves its old parent first. A missing ad is skipped.
     */
    public static void attachAd(ViewGroup container, View adView) {
        if (container == null || adView == null) return;
        // A view can have only one parent, so addView would throw IllegalStateException if the
        // view were still in another container.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The view is appended with the container's default layout params.
        container.addView(adView);
    }

    /**
     * This and the next two methods are aliases that do the same move as attachAd.
     */
    public static void attachAdView(ViewGroup container, View adView) {
        attachAd(container, adView);
    }

    public static void attachBannerAd(ViewGroup container, View adView) {
        attachAd(container, adView);
    }

    public static void attachNativeAd(ViewGroup container, View adView) {
        attachAd(container, adView);
    }
}
