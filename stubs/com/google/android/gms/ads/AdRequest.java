package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (see MobileAds): an ad request, with nothing to set.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
