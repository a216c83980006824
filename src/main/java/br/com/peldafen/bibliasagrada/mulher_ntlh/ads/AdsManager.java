/*
 * Drives AdMob banner, medium-rectangle, native and interstitial ads for one host activity,
 * keeping state both in the preferences returned by getPreferences and in static fields shared by
 * every AdsManager instance. Interstitials are preloaded into a static cache stamped with their
 * load time and treated as stale after one hour. showInterstitial launches the next screen and
 * then shows the cached ad, or loads one on the spot when none is valid. Banner, MRect and native
 * calls each apply a click cool-down: the interval parsed from the BANNER_SETUP preference,
 * compared with the last-click time their listeners record. The window-size helpers supply a
 * fallback width for the adaptive banner.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.peldafen.bibliasagrada.mulher_ntlh.R;
import br.com.apps.utils.ActivityLauncher;
import br.com.apps.utils.AppInfo;
import br.com.apps.utils.ScreenUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

import settings.AdUnitIds;

/**
 * Shows AdMob banner, interstitial and native ads
 */
public class AdsManager extends BaseAdsManager
{
    /**
     * Host activity passed to the constructor; used for preference access, view lookup, launching
     * screens and as the ad context.
     */
    private Activity activity;
    /**
     * Pairs a loaded ad with the System.currentTimeMillis() value of its load, so
     * shouldLoadInterstitial and getInterstitialAd can age it out after one hour. The ad is held
     * as Object and cast back to InterstitialAd in getInterstitialAd. This is an inner, non-static
     * class, so each instance is tied to an enclosing AdsManager; the preload callback supplies
     * it.
     */
    public class CachedInterstitial
    {
        private Object ad;
        private long loadedAt;

        private CachedInterstitial() {
        }

        public CachedInterstitial(Object ad, long loadedAt)
        {
            this.ad = ad;
            this.loadedAt = loadedAt;

        }

        public Object getAd() {
            return ad;
        }

        public long getLoadedAt() {
            return loadedAt;
        }

        public void setAd(Object ad) {
            this.ad = ad;
        }

        public void setLoadedAt(long loadedAt) {
            this.loadedAt = loadedAt;
        }
    }

    private TextView messageView;
    private TextView titleView;
    private ImageView imageView;
    private ProgressBar progressBar;
    private AlertDialog alertDialog;
    private int failureCount = 0;
    /**
     * Static, so it outlives this manager. It is written only by the on-demand load path in
     * showInterstitial; getInterstitialAd reads the cache, not this field.
     */
    public static InterstitialAd interstitialAd;
    private Intent followIntent;
    private Class targetClass;

    /**
     * Static and shared by all instances, so an ad preloaded through one activity's manager can be
     * shown through another's. It is set by the preloadAds callback and cleared when a shown
     * cached ad is dismissed.
     */
    public static CachedInterstitial cachedInterstitial;


    private CountDownTimer countDownTimer;

    private AdsManager()
    {
    }

    public AdsManager(Activity callerActivity)
    {
        activity = callerActivity;
    }

    boolean showingAd;
    boolean loading = false;


    @Override
    public void checkConfiguration() throws AdsException {

    }




    @Override
    public boolean isBannerEnabled() {
        return false;
    }

    @Override
    public boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    public boolean isNativeEnabled()
    {
        return false;
    }






    /**
     * On API 30 and later, reads the current window bounds. It subtracts the bottom system-bar
     * inset, except on a landscape device whose smallest width is under 600dp, where the whole
     * bounds height is returned. getInsetsIgnoringVisibility counts the bars even while they are
     * hidden. Example: bounds 2000 tall and a bottom inset of 48 on a tablet give 1952. Older APIs
     * return heightPixels from the default display metrics, with no inset adjustment.
     */
    public static int getWindowHeight(@NonNull Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
            );

            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    activity.getResources().getConfiguration().smallestScreenWidthDp < 600 ) {
                return bounds.height();
            } else {
                return bounds.height() - insets.bottom;
            }
        } else {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;

        }
    }

    /**
     * On API 30 and later, subtracts the left and right system-bar insets from the bounds width.
     * Example: 2400 wide with insets 0 and 126 gives 2274. Older APIs return widthPixels of the
     * default display unchanged.
     */
    public static int getWindowWidth(@NonNull Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
            );
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }


    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }



    /**
     * Runs the base preload, then requests an interstitial only when shouldLoadInterstitial allows
     * it. The load is asynchronous: success fills the static cache, and failure leaves it as it
     * was. Any exception thrown while building or starting the request is swallowed, so preloading
     * never interrupts the caller.
     */
    @Override
    public void preloadAds(Activity activity) {
        super.preloadAds(activity);

        if(shouldLoadInterstitial())
        {
            try {
                Bundle extras = new Bundle();
                List<String> listDevices = getTestDeviceIds();
                // The test device list is set globally through MobileAds before each request, so
                // it also governs requests made elsewhere afterwards.
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds( listDevices).build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                InterstitialAd.load(activity, AdUnitIds.admobInterstitialId(activity), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad)
                    {
                        // The timestamp is taken when loading completes, not when it was
                        // requested, and this starts the ad's one-hour lifetime.
                        cachedInterstitial = new CachedInterstitial(ad, System.currentTimeMillis());
                        logAdLoaded("ADMOB", "INTERSTITIAL");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        super.onAdFailedToLoad(loadAdError);
                        logLoadFailure("ADMOB", "INTERSTITIAL", loadAdError);
                    }
                });
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Returns true when there is no cache, when the cache is at least 3,600,000 ms old, or when it
     * holds no ad. Example: an ad loaded 59 minutes ago is 3,540,000 ms old, under the limit, so
     * with the ad present the result is false and no new request is made.
     */
    public boolean shouldLoadInterstitial() {

        if(cachedInterstitial == null)
            return true;

        long timePassed = System.currentTimeMillis() - cachedInterstitial.getLoadedAt();

        if(timePassed >= 1000 * 60 * 60) {
            return true;
        }

        if(cachedInterstitial.getAd() == null) {
            return true;
        }

        return false;
    }

    public void logLoadFailure(String company, String placement, LoadAdError e)
    {
        return;
    }


    /**
     * Stores the company name under the placement key, for example INTERSTITIAL maps to ADMOB.
     * Each call overwrites the previous value.
     */
    public void logAdRequest(String company, String placement)
    {
        getPreferences(activity).putString(placement, company);
    }

    /**
     * Resets the per-placement error counter stored at placement plus "_Error" (for example
     * BANNER_Error) to 0, and blanks NEXT_COMPANY.
     */
    public void logAdLoaded(String company, String placement) {
        getPreferences(activity).putInt(placement + "_Error", 0);
        getPreferences(activity).putString("NEXT_COMPANY", "");
    }

    /**
     * Key format is appId:timestamp:propertyId, for example "app:123456:7" when the app id is
     * "app", the time is 123456 and the property is 7.
     */
    private String buildClickKey(int propertyId, long timestamp)
    {
        return AppInfo.getAppId() + ":" + timestamp + ":" + propertyId;
    }

    /**
     * Saves only the latest click key, under company plus "CLICKS" (for example ADMOBCLICKS),
     * replacing any earlier one.
     */
    public void logAdClick(String company, int propertyId)
    {
        String lastKey = buildClickKey(propertyId, System.currentTimeMillis());
        getPreferences(activity).putString((company + "CLICKS"), lastKey);
    }

    /**
     * Parses the BANNER_SETUP preference, defaulting to "off", into milliseconds. "off" or an
     * empty string gives 0, which disables every cool-down. Matching is case-insensitive: "30m" or
     * "30M" gives 30 × 60000 = 1,800,000, and "2h" gives 3600000 × 2 = 7,200,000. The hour branch
     * runs second, so it wins if both letters appear. A value with neither letter gives 0. A
     * prefix that is not a whole number makes Long.parseLong throw NumberFormatException to the
     * caller.
     */
    public long getBannerIntervalMillis()
    {
        long interval = 0;
        String lastInterval = getPreferences(activity).getString("BANNER_SETUP", "off");

        if(lastInterval.equals("off")) {
            interval = 0;
        }
        else if(lastInterval.equals("") || lastInterval.equals("off"))
        {
            interval = 0;
        } else {
            lastInterval = lastInterval.toLowerCase();
            if(lastInterval.contains("m"))
            {
                String minutes = lastInterval.substring(0, lastInterval.indexOf("m"));
                interval = Long.parseLong(minutes) * 60000;
            }

            if(lastInterval.contains("h"))
            {
                String hours = lastInterval.substring(0, lastInterval.indexOf("h"));
                interval = 3600000 * Long.parseLong(hours);
            }
        }

        return interval;
    }

    /**
     * With a valid cached ad, it records the request, dismisses the dialog and installs a callback
     * that refreshes the cache on dismissal. It then launches the next screen and shows the ad
     * over it, so closing the ad leaves the user on the new screen. Without a valid cached ad, it
     * loads one immediately. On load it navigates, shows the ad and preloads another. On failure
     * it still dismisses and navigates, so the user is never left waiting. A non-null intent
     * always takes priority over targetClass.
     */
    @Override
    public void showInterstitial(final Class targetClass, final AlertDialog dialog, final Intent intent)
    {
        InterstitialAd ad = getInterstitialAd();

        if(ad != null) {
            logAdRequest("ADMOB", "INTERSTITIAL");
            this.targetClass = targetClass;
            this.alertDialog = dialog;
            this.followIntent = intent;

            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            ad.setFullScreenContentCallback(new FullScreenContentCallback(){

                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Clearing the cache before preloadAds makes shouldLoadInterstitial return
                    // true, so a fresh ad is requested right away.
                    cachedInterstitial = null;
                    preloadAds(activity);

                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when ad fails to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    super.onAdShowedFullScreenContent();
                }
            });

            // Navigation happens before show, and any exception from either step is swallowed, so
            // the ad may silently not appear.
            try {
                if(intent != null)
                    ActivityLauncher.launchIntent(activity, intent);
                else
                    ActivityLauncher.launchActivity(activity, targetClass) ;

                ad.show(activity);
            }catch (Exception ex){

            }
        }
        else {
            Bundle extras = new Bundle();
            List<String> listDevices = getTestDeviceIds();
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds( listDevices).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            InterstitialAd.load(activity, AdUnitIds.admobInterstitialId(activity), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd loadedInterstitialAd) {

                    super.onAdLoaded(loadedInterstitialAd);
                    interstitialAd = loadedInterstitialAd;
                    if(dialog!= null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if(intent != null)
                        ActivityLauncher.launchIntent(activity, intent);
                    else
                        ActivityLauncher.launchActivity(activity, targetClass) ;
                    interstitialAd.show(activity);
                    // The ad just shown sits in the static interstitialAd field, not in the cache,
                    // so this preload is what fills the cache for the next call.
                    preloadAds(activity);

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {

                            super.onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when ad fails to show.
                            super.onAdFailedToShowFullScreenContent(adError);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            super.onAdShowedFullScreenContent();
                        }
                    });
                }

                // Even on load failure the dialog is dismissed and navigation still happens, so
                // the transition never depends on an ad.
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    super.onAdFailedToLoad(loadAdError);

                    if(dialog!= null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if(intent != null)
                        ActivityLauncher.launchIntent(activity, intent);
                    else
                        ActivityLauncher.launchActivity(activity, targetClass) ;
                }

            });
        }
    }

    /**
     * Routes banner requests to the medium-rectangle path, not to the adaptive banner built in
     * showBannerAd.
     */
    @Override
    public void showBanner()
    {
        showMRectBanner();
    }

    /**
     * Returns null in this class, so showBannerAd always creates and loads a new AdView.
     */
    public AdView getBannerView()
    {
        return null;
    }

    /**
     * The request is logged before the cool-down check, so it is recorded even when the call then
     * returns early. The cool-down uses the shared banner interval, keyed on LAST_NATIVE_CLICK.
     * Example: an interval of 1,800,000 ms and a click 600,000 ms ago keep skip true, so nothing
     * is shown. A cached native ad is styled into the template directly; otherwise a new one is
     * loaded and styled on arrival.
     */
    @Override
    public void showNative(int callToActionBackgroundColor)
    {
        super.showNative(callToActionBackgroundColor);

        NativeAd nativeAd = getNativeAd();
        logAdRequest("ADMOB", "NATIVE");

        List<String> listDevices = getTestDeviceIds();
        long interval = getBannerIntervalMillis();
        long now = System.currentTimeMillis();

        long lastBannerClick = getPreferences(activity).getLong("LAST_NATIVE_CLICK", 0);

        // skip while the last click is still within the configured interval
        boolean skip = true;

        // No interval, or no recorded click, means there is nothing to wait for. Otherwise the
        // elapsed time must exceed the interval strictly.
        if(interval == 0 || lastBannerClick == 0)
            skip = false;
        else if(now - lastBannerClick > interval)
            skip = false;

        if(skip)
            return;

        if(nativeAd != null)
        {
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                    .withCallToActionBackgroundColor(new ColorDrawable(callToActionBackgroundColor))
                    .withCallToActionTypefaceColor(Color.WHITE)
                    .build();

            // Requires a TemplateView with id my_template in the activity's layout. If
            // findViewById returns null, the next call throws NullPointerException.
            TemplateView template = activity.findViewById(R.id.my_template);
            template.setVisibility(View.VISIBLE);
            template.setStyles(styles);

            template.setNativeAd(nativeAd);
        } else {

            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds( listDevices)
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            String nativeId = "ca-app-pub-0000000000000000/0000000000";

            // The ad unit comes from the ADMOB_NATIVE preference, with the literal above used only
            // when that preference is absent.
            nativeId = getPreferences(activity).getString("ADMOB_NATIVE", nativeId);
            AdLoader adLoader = new AdLoader.Builder(activity, nativeId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            logAdLoaded("ADMOB", "NATIVE");

                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                    .withCallToActionBackgroundColor(new ColorDrawable(callToActionBackgroundColor))
                                    .withCallToActionTypefaceColor(Color.WHITE)
                                    .build();

                            TemplateView template = activity.findViewById(R.id.my_template);
                            template.setVisibility(View.VISIBLE);
                            template.setStyles(styles);

                            template.setNativeAd(nativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {


                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();

                            try {
                                // Records the click time that starts the cool-down checked by the
                                // next showNative call. Preference errors are ignored so the click
                                // callback cannot throw.
                                getPreferences(activity).putLong("LAST_NATIVE_CLICK", System.currentTimeMillis());
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            logLoadFailure("ADMOB", "NATIVE", adError);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .build())
                    .build();

            // Stores SHOW_NOT_RELEVANTS_ADS as false. The request itself carries an empty extras
            // bundle either way.
            getPreferences(activity).putBoolean("SHOW_NOT_RELEVANTS_ADS", false);
            Bundle extras = new Bundle();
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }

    }

    public NativeAd getNativeAd()
    {
        return null;
    }


    /**
     * Hands back the cached ad only while it is under one hour old. Otherwise it returns null,
     * which sends showInterstitial down the on-demand load path. A cache holding a null ad also
     * yields null.
     */
    public InterstitialAd getInterstitialAd() {

        if(cachedInterstitial != null) {

            long timePassed = System.currentTimeMillis() - cachedInterstitial.getLoadedAt();

            if(timePassed < 1000 * 60 * 60)
                return (InterstitialAd)cachedInterstitial.getAd();
        }


        return null;
    }

    /**
     * Reads INTERSTITIAL_TIMEOUT, defaulting to 5. The default also applies when the preference
     * store is null or reading it throws.
     */
    public int getInterstitialTimeout() {

        int timeout = 5;
        try {
            if (getPreferences(activity) != null) {
                timeout = getPreferences(activity).getInt("INTERSTITIAL_TIMEOUT", 5);
            }
        }
        catch (Exception e){

        }

        return timeout;
    }

    /**
     * Applies the same cool-down as showNative, keyed on LAST_MRECT_BANNER_CLICK, and logs the
     * request only after passing it. It needs a LinearLayout with id adView; without one, nothing
     * further happens. Padding values are raw pixels, not dp. A newly created 300x250 view is
     * added to the container only once it has loaded. On failure the container becomes INVISIBLE,
     * which hides it but keeps its layout space.
     */
    @Override
    public void showMRectBanner() {
        AdView mRectView = getMediumRectView();
        long interval = getBannerIntervalMillis();
        long now = System.currentTimeMillis();
        long lastBannerClick = getPreferences(activity).getLong("LAST_MRECT_BANNER_CLICK", 0);

        // skip while the last click is still within the configured interval
        boolean skip = true;

        if(interval == 0 || lastBannerClick == 0)
            skip = false;
        else if(now - lastBannerClick > interval)
            skip = false;

        if(skip)
            return;

        logAdRequest("ADMOB", "MRECT_BANNER");

        final LinearLayout adContainer = activity.findViewById(R.id.adView);

        if(adContainer != null) {
            adContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            adContainer.setPadding(50,0,50, 110);

            if(mRectView != null)
            {
                // A view can have only one parent, and addView throws IllegalStateException if a
                // view is still attached elsewhere, so the view is detached first.
                if(mRectView.getParent() != null) {
                    ((ViewGroup)mRectView.getParent()).removeView(mRectView);
                }

                adContainer.addView(mRectView);
            }
            else {
                onResume(activity);


                final AdView view = new AdView(activity);
                view.setAdUnitId(AdUnitIds.admobBannerId(activity));

                List<String> listDevices = getTestDeviceIds();
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds( listDevices).build();
                MobileAds.setRequestConfiguration(requestConfiguration);

                view.setAdSize(AdSize.MEDIUM_RECTANGLE);

                view.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        adContainer.setVisibility(View.INVISIBLE);

                        logLoadFailure("ADMOB", "MRECT_BANNER", adError);
                    }

                    @Override
                    public void onAdLoaded() {
                        adContainer.addView(view);
                        adContainer.setVisibility(View.VISIBLE);
                        logAdLoaded("ADMOB", "MRECT_BANNER");
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        try {
                            getPreferences(activity).putLong("LAST_MRECT_BANNER_CLICK", System.currentTimeMillis());
                        } catch (Exception e) {

                        }
                    }
                });

                Bundle extras = new Bundle();
                AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
                view.loadAd(builder.build());

            }
        }
    }

    public AdView getMediumRectView() {
        return null;
    }

    /**
     * Uses the same cool-down pattern, keyed on LAST_BANNER_CLICK. Unlike the MRect path, the new
     * AdView is added to the container before loading, and the container is made visible up front.
     * It is set INVISIBLE again if the load fails. The ad size is the anchored adaptive size for
     * the container's width, falling back to the standard BANNER size if building it throws.
     */
    @Override
    public void showBannerAd()
    {
        long interval = getBannerIntervalMillis();
        long now = System.currentTimeMillis();
        long lastBannerClick = getPreferences(activity).getLong("LAST_BANNER_CLICK", 0);

        // skip while the last click is still within the configured interval
        boolean skip = true;

        if(interval == 0 || lastBannerClick == 0)
            skip = false;
        else if(now - lastBannerClick > interval)
            skip = false;

        if(skip)
            return;

        logAdRequest("ADMOB", "BANNER");

        final LinearLayout adContainer = activity.findViewById(R.id.adView);

        if(adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
            AdView bannerView = getBannerView();

            if(bannerView != null)
            {
                if(bannerView.getParent() != null) {
                    ((ViewGroup)bannerView.getParent()).removeView(bannerView);
                }

                adContainer.addView(bannerView);
            }
            else {
                onDestroy(activity);

                final AdView view = new AdView(activity);
                view.setAdUnitId(AdUnitIds.admobBannerId(activity));

                adContainer.addView(view);

                boolean showNotRelevantAds = false;

                getPreferences(activity).putBoolean("SHOW_NOT_RELEVANTS_ADS", showNotRelevantAds);
                Bundle extras = new Bundle();

                List<String> listDevices = getTestDeviceIds();
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds( listDevices).build();
                MobileAds.setRequestConfiguration(requestConfiguration);

                try {
                    // Before the first layout pass, the container's width can be 0.
                    // createAdSizeForLayout then falls back to the window width.
                    view.setAdSize(createAdSizeForLayout(adContainer));
                } catch (Exception e)
                {
                    view.setAdSize(AdSize.BANNER);
                }

                view.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        adContainer.setVisibility(View.INVISIBLE);

                        logLoadFailure("ADMOB", "BANNER", adError);
                    }

                    @Override
                    public void onAdLoaded() {
                        adContainer.setVisibility(View.VISIBLE);
                        logAdLoaded("ADMOB", "BANNER");
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        try {
                            getPreferences(activity).putLong("LAST_BANNER_CLICK", System.currentTimeMillis());
                        } catch (Exception e) {

                        }
                    }
                });

                getPreferences(activity).putBoolean("SHOW_NOT_RELEVANTS_ADS", showNotRelevantAds);
                extras = new Bundle();
                AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
                view.loadAd(builder.build());
            }
        }
    }

    /**
     * Builds a fresh list on each call, so callers may modify it freely. The fixed hashed device
     * ids are registered with RequestConfiguration so matching devices receive test ads.
     */
    @NonNull
    private List<String> getTestDeviceIds() {
        List<String> listDevices = new ArrayList<String>();
        listDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        listDevices.add("F1ADEDD6ED7192A45C6ADD0D90BB8B02");
        listDevices.add("632C986D385A8BA159D09F2D2C58FDE4");
        listDevices.add("55D3DC6BC6D9DE1730E677BDA532416C");
        listDevices.add("98F449710AD99419E1E8BB8FCAC33EF7");
        listDevices.add("49B9258A7E0204E406788CE73B19E535");
        listDevices.add("98F449710AD99419E1E8BB8FCAC33EF7");
        listDevices.add("4DC83016708A773B6EF8A65BD651BCCE");
        listDevices.add("B4C42A87284FD07E55D30B45D7D76E9A");
        listDevices.add("6AED1A913B59A57708E7868DB0103ACA");
        return listDevices;
    }

    private AdSize createBannerAdSize()
    {
        AdSize result = null;

        try {
            DisplayMetrics dm = ScreenUtils.getDisplayMetrics(activity);
            float adWidthPixels = dm.widthPixels;

            if( adWidthPixels == 0.0f ) {
                adWidthPixels = getWindowWidth(activity);
            }

            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int adWidth = (int) (adWidthPixels / displayMetrics.density);

            result = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( activity, adWidth);
        }
        catch (Exception e) {
            result = AdSize.BANNER;
        }

        return result;
    }

    /**
     * Converts the pixel width to dp by dividing by the display density before asking for an
     * anchored adaptive size in the current orientation. Example: a 1080 px container at density
     * 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize createAdSizeForLayout(LinearLayout adContainer)
    {
        float adWidthPixels = adContainer.getWidth();

        if( adWidthPixels == 0.0f ) {
            adWidthPixels = getWindowWidth(activity);
        }

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int adWidth = (int) (adWidthPixels / displayMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( activity, adWidth);
    }


}
