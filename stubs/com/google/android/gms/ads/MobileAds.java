package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads (the served SDK does not resolve or lacks these calls): an ad
 * service with no ads. Every load answers "no fill" through its callback, later on the main
 * looper; only a test's own call to setFill makes loads fill, and dismissShownAd stands for the
 * user closing a shown ad.
 */
public class MobileAds {

    public static final int ERROR_CODE_NO_FILL = 3;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final List<String> requestedAdUnitIds = new ArrayList<String>();

    private static boolean fill;

    private static FullScreenContentCallback shownAd;

    public static String getVersion() {
        return "0.0.0-stand-in";
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Test only: whether later loads fill. */
    public static void setFill(boolean fill) {
        MobileAds.fill = fill;
        requestedAdUnitIds.clear();
    }

    /** The ad unit ids requested since the last setFill, in order. */
    public static List<String> getRequestedAdUnitIds() {
        return requestedAdUnitIds;
    }

    /** Test only: the user closes the ad on screen. Returns whether one was shown. */
    public static boolean dismissShownAd() {
        FullScreenContentCallback callback = shownAd;
        shownAd = null;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
        return callback != null;
    }

    public static boolean isAdShown() {
        return shownAd != null;
    }

    /** Answers a load of the stand-in's ad classes. */
    public static <AdT> void answer(String adUnitId, final AdLoadCallback<AdT> callback, final AdT ad) {
        requestedAdUnitIds.add(adUnitId);
        // Unlike a real load, no request is sent and the answer comes from the fill flag read now,
        // so a later setFill does not change this pending answer.
        final boolean filled = fill;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }

    /** Shows an ad of the stand-in's ad classes. */
    public static void show(FullScreenContentCallback callback) {
        // Showing only records the callback and reports the ad shown at once; nothing is drawn,
        // and only dismissShownAd ends it.
        shownAd = callback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
