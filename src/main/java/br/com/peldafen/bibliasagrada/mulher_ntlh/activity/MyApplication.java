package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.di.AppComponent;
import br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.di.AppComponentBuilder;
import br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.di.AppModule;
import br.com.apps.utils.ContextHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Date;

/**
 * Builds the dependency component and starts the ads SDK. It tracks the started activity so an app
 * open ad can be shown when the process returns to the foreground.
 */
public class MyApplication
	extends MultiDexApplication
	implements Application.ActivityLifecycleCallbacks,
					LifecycleObserver {

	AppComponent appComponent;

	private static final String logTag = "MyApplication";

	private AppOpenAdManager appOpenAdManager;

	private Activity currentActivity;

	private ContextHelper prefs;

	@Override
	public void onCreate() {
		Logger.d("SafeDK|SafeDK: App> Lbr/com/peldafen/bibliasagrada/mulher_ntlh/activity/MyApplication;->onCreate()V");
		DexBridge.appClassOnCreateBefore(this);
		super.onCreate();
		// If the build fails, appComponent stays null and getAppComponent returns null.
		try {
			appComponent = AppComponentBuilder.builder()
					.appModule(new AppModule(this))
					.build();
		} catch (Exception e) {
			// ignored
		}
		registerActivityLifecycleCallbacks(this);
		Log.d(logTag, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

		MobileAds.initialize(this, new InitCompleteListener(this));

		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		appOpenAdManager = new AppOpenAdManager();
	}

	public AppComponent getAppComponent() {
		return appComponent;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs multidex support before any code from secondary dex files is loaded.
		MultiDex.install(this);
	}

	/**
	 * Returns the preferences helper, creating it with the given activity on first use.
	 */
	public final ContextHelper getPrefs(Activity activity) {
		// The first caller's activity is used to build the helper. Every later caller gets that
		// same instance, whatever activity it passes.
		if (prefs == null) {

			this.prefs = new ContextHelper(activity);
		}

		return this.prefs;
	}

	public void showAppOpenAd(@NonNull Activity activity, @NonNull AdCallback callback) {
		appOpenAdManager.showAd(activity, callback);
	}

	@Override
	public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

	}

	@Override
	public void onActivityDestroyed(@NonNull Activity activity) {

	}

	@Override
	public void onActivityPaused(@NonNull Activity activity) {

	}

	@Override
	public void onActivityResumed(@NonNull Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

	}

	@Override
	public void onActivityStarted(@NonNull Activity activity) {
		// Updating the currentActivity only when an ad is not showing.
		if (!appOpenAdManager.showingAd) {

			// Skipping updates while an ad shows keeps currentActivity on the app's own screen.
			this.currentActivity = activity;
		}
	}

	@Override
	public void onActivityStopped(@NonNull Activity activity) {

	}

	/**
	 * Fires when the whole process comes to the foreground, not on each activity start. An ad
	 * shows only if SHOW_OPEN_AD is true and the current activity is PrivacyPolicyActivity.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	protected void onMoveToForeground() {
		// Show the ad (if available) when the app moves to foreground.
		boolean showOpenAd = false;

		if (currentActivity != null) {
			showOpenAd = getPrefs(currentActivity)
					.getBoolean("SHOW_OPEN_AD", false);
		}

		if (currentActivity instanceof PrivacyPolicyActivity &&
				showOpenAd) {

			appOpenAdManager.showAdIfAvailable(currentActivity);
		}
	}

	/**
	 * Inner class that loads and shows app open ads.
	 */
	private class AppOpenAdManager {

		private AppOpenAd appOpenAd = null;
		private boolean loadingAd = false;
		private boolean showingAd = false;
		private long loadTime = 0;

		private static final String logTag = "AppOpenAdManager";

		private static final String adUnitId = "ca-app-pub-0000000000000000/0000000000";

		public AppOpenAdManager() {}

		/**
		 * Utility method to check if ad was loaded less than n hours ago.
		 */
		private boolean wasLoadedWithin(long numHours) {
			// Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is under 4 × 3,600,000
			// = 14,400,000.
			long dateDifference = (new Date()).getTime() - this.loadTime;
			long numMilliSecondsPerHour = 3600000;
			return (dateDifference < (numMilliSecondsPerHour * numHours));
		}

		/**
		 * Request an ad.
		 */
		private void fetchAd(Context context) {
			// Have we already tried to load the ad or is one available?
			if (loadingAd || isAdAvailable()) {
				return;
			}

			// Blocks parallel loads. The flag is cleared on both success and failure.
			loadingAd = true;
			AdRequest request = new AdRequest.Builder().build();

			AppOpenAd.load(
					context,
					adUnitId,
					request,
					new AppOpenAd.AppOpenAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull AppOpenAd ad) {

							appOpenAd = ad;
							loadingAd = false;
							loadTime = (new Date()).getTime();

							Log.d(logTag, "onAdLoaded.");
						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

							loadingAd = false;
							Log.d(logTag,"onAdFailedToLoad: " + loadAdError.getMessage());
						}
					});
		}

		/** Check if ad exists and can be shown. */
		private boolean isAdAvailable() {
			// An ad older than four hours counts as unavailable and is replaced on the next fetch.
			return appOpenAd != null && wasLoadedWithin(4);
		}

		/** Shows the ad if one isn't already shown. */
		private void showAdIfAvailable(@NonNull Activity activity) {
			// Same as showAd, with a callback that does nothing.
			showAd(activity, new AdCallback() {
				@Override
				public void onFinished() {
				}
			});
		}

		/** Shows the ad if one isn't already shown. */
		private void showAd(@NonNull Activity activity, @NonNull AdCallback callback) {

			// If the app open ad is already showing, do not show the ad again.
			if (showingAd) {

				Log.d(logTag, "The app open ad is already showing.");
				return;
			}

			// If the app open ad is not available yet, invoke the callback then load the ad.
			if (!isAdAvailable()) {

				Log.d(logTag, "The app open ad is not ready yet.");
				// The callback fires before fetching so the caller never waits on a load.
				callback.onFinished();
				fetchAd(activity);
				return;
			}

			Log.d(logTag, "Will show ad.");

			appOpenAd.setFullScreenContentCallback(
					new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when fullscreen content is dismissed.
							// Set the reference to null so isAdAvailable() returns false.
							appOpenAd = null;
							showingAd = false;

							Log.d(logTag, "onAdDismissedFullScreenContent.");

							callback.onFinished();
							fetchAd(activity);
						}

						@Override
						public void onAdFailedToShowFullScreenContent(
								@NonNull AdError adError) {

							// Called when fullscreen content failed to show.
							// Set the reference to null so isAdAvailable() returns false.
							appOpenAd = null;
							showingAd = false;

							Log.d(logTag, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

							callback.onFinished();
							fetchAd(activity);
						}

						@Override
						public void onAdShowedFullScreenContent() {
							// Called when fullscreen content is shown.
							Log.d(logTag, "onAdShowedFullScreenContent.");
						}
					});
			// Set before show so repeat calls return early and onActivityStarted ignores the ad's
			// screen. It is reset in both the dismiss and the failure callbacks.
			showingAd = true;
			appOpenAd.show(activity);
		}

	}

	/** Interface definition for a callback to be invoked when an app open ad is complete. */
	public interface AdCallback {

		void onFinished();

	}
}
