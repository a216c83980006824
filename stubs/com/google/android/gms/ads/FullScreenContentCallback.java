package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (see MobileAds): events of a full-screen ad.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
