package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for Google Mobile Ads (see MobileAds): an interstitial ad.
 */
public class InterstitialAd {

    /**
     * Unlike the SDK's InterstitialAd, this one has no show or content callback.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.answer(adUnitId, callback, new InterstitialAd());
    }
}
