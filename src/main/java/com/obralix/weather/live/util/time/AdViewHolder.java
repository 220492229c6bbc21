package com.obralix.weather.live.util.time;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The process-wide ads, created once by AdManager and shown by whichever screen is open.
 */
public class AdViewHolder {
    public static AdView bannerAdA;
    public static AdView bannerAdB;
    public static AdView bannerAd;
    public static AdView nativeAdSecondary;
    public static AdView nativeAdTertiary;
    public static AdView nativeAdMainLarge;
    public static AdView nativeAdLockScreen;
    public static AdView nativeAdPageLarge;
    public static InterstitialAd giftInterstitialAd;
}
