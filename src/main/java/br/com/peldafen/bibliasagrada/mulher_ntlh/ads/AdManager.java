/*
 * Keeps four interstitial slots per application, shared by every AdManager made from any of its
 * activities, and fills them through the Google Mobile Ads loader. A load call returns at once; a
 * slot becomes non-null only when the loader's callback delivers an ad, so the is...Loaded checks
 * reflect completed loads only. A failed load is logged and leaves the slot as it was.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import br.com.apps.utils.ContextHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Map;
import java.util.WeakHashMap;

import settings.AdUnitIds;

/**
 * Loads the four interstitial ad slots and reads stored ad ids from the app preferences. A loaded
 * slot stays loaded for the life of the process (the application).
 */
public class AdManager {

    private static final String TAG = "AdManager";

    /**
     * Keyed by the application context, which lives as long as the process, so its entry is never
     * collected; the lock on this map guards the array's creation.
     */
    private static final Map<Context, InterstitialAd[]> loadedSlots = new WeakHashMap<Context, InterstitialAd[]>();

    private final Activity activity;

    /**
     * Indexes 0 to 3 are the first to fourth slots; the same array object as in loadedSlots, so
     * writes here are seen by every instance.
     */
    private final InterstitialAd[] slots;

    public AdManager(Activity activity) {
        this.activity = activity;
        synchronized (loadedSlots) {
            InterstitialAd[] appSlots = loadedSlots.get(activity.getApplicationContext());
            if (appSlots == null) {
                appSlots = new InterstitialAd[4];
                loadedSlots.put(activity.getApplicationContext(), appSlots);
            }
            slots = appSlots;
        }
    }

    public String getString(String key, String defaultValue) {
        return new ContextHelper(activity).getString(key, defaultValue);
    }

    public boolean isFirstAdLoaded() {
        return slots[0] != null;
    }

    public boolean isSecondAdLoaded() {
        return slots[1] != null;
    }

    public boolean isThirdAdLoaded() {
        return slots[2] != null;
    }

    public boolean isFourthAdLoaded() {
        return slots[3] != null;
    }

    public void loadFirstAd() {
        loadAd(0, AdUnitIds.adSlotIdOne);
    }

    public void loadSecondAd() {
        loadAd(1, AdUnitIds.adSlotIdTwo);
    }

    public void loadThirdAd() {
        loadAd(2, AdUnitIds.adSlotIdThree);
    }

    public void loadFourthAd() {
        loadAd(3, AdUnitIds.adSlotIdFour);
    }

    private void loadAd(final int slot, String adUnitId) {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Runs later, after the load completes; a second successful load for a slot
                // replaces its earlier ad.
                slots[slot] = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Logs the 1-based slot number: index 2 prints "Slot 3".
                Log.d(TAG, "Slot " + (slot + 1) + " failed to load: " + loadAdError.getMessage());
            }
        });
    }
}
