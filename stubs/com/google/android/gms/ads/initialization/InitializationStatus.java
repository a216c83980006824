package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads (see MobileAds): the result of initialize.
 */
public interface InitializationStatus {
}
