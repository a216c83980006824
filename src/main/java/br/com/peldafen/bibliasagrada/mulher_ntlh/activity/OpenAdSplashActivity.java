/*
 * Splash screen that counts down a configurable number of seconds, then asks MyApplication to show
 * an app-open ad, and opens DashboardActivity once that ad flow reports it is done. onCreate reads
 * INTERSTITIAL_TIMEOUT (default 5) from loadSettings, starts the countdown, and then asks
 * AdManager to preload any of its four ads not yet loaded. If the application is not a
 * MyApplication, the dashboard opens right after the countdown with no ad.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.mulher_ntlh.R;
import br.com.peldafen.bibliasagrada.mulher_ntlh.ads.AdManager;

import com.safedk.android.utils.Logger;

public class OpenAdSplashActivity extends BaseActivity {

    private static final String TAG = "OpenAdSplashActivity";
    private long remainingSeconds;

    /**
     * Returns the stored INTERSTITIAL_TIMEOUT. It returns 5 when getSettings() is null or reading
     * the value throws. onCreate reads the same key through loadSettings rather than this method.
     */
    @Override
    public int getInterstitialTimeout(){
        try{
            if(getSettings() != null)
                return getSettings().getInt("INTERSTITIAL_TIMEOUT",5);
        }catch (Exception e){}
        return 5;
    }

    /**
     * The seconds are turned into milliseconds as a long. For example, 5 gives 5000 ms, with
     * labels running 5, 4, 3, 2, 1.
     */
    private void startCountdown(long totalSeconds) {
        final TextView loadingView = findViewById(R.id.loadingAds);
        final TextView waitView = findViewById(R.id.wait);

        new CountDownTimer(totalSeconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
                switch (lang) {
                    case "es":
                        lang = "es";
                        break;
                    case "pt":
                        lang = "pt";
                        break;
                    case "en":
                    default:
                        lang = "en";
                        break;
                }

                String secconds = "";
                switch (lang) {
                    case "es":
                        secconds = "x segundos";
                        break;
                    case "pt":
                        secconds = "x segundos";
                        break;
                    case "en":
                        secconds = "x secconds";
                        break;
                }

                // Adding 1 rounds up the truncated seconds. For example, 4999 ms left shows "5".
                String label_time = secconds.replace("x", String.valueOf((millisUntilFinished / 1000) + 1));
                if (loadingView != null) {
                    loadingView.setText(label_time);
                }
            }

            // The labels are cleared first, and only then is the ad requested, so the countdown
            // text is gone before the ad appears.
            public void onFinish() {
                remainingSeconds = 0;
                if (loadingView != null) {
                    loadingView.setText("");
                }
                if (waitView != null) {
                    waitView.setText("");
                }

                // Countdown finished: show the app open ad, then proceed to DashboardActivity.
                Application application = getApplication();
                if (application instanceof MyApplication) {
                    ((MyApplication) application).showAppOpenAd(OpenAdSplashActivity.this, new MyApplication.AdCallback() {
                        // Runs when MyApplication reports the ad flow has ended. The splash layout
                        // is swapped for black_screen before the dashboard is started.
                        @Override
                        public void onFinished() {
                            setContentView(R.layout.black_screen);
                            openDashboard();
                        }
                    });
                } else {
                    Log.e(TAG, "Failed to cast application to MyApplication.");
                    openDashboard();
                }
            }
        }.start();
    }

    // Logs the call and starts the activity only for a non-null intent.
    public static void safedkStartActivity(Activity activity, Intent intent) {
        // Writes a fixed debug line through the SafeDK Logger before the null check, so the line
        // is logged even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // The countdown starts before the ad loads are requested, so loading runs alongside the
        // timer. A failure in AdManager is ignored and does not stop the countdown.
        int totalSeconds = loadSettings(this).getInt("INTERSTITIAL_TIMEOUT",5);
        startCountdown(totalSeconds);
        try{
            AdManager adManager = new AdManager(this);
            if(!adManager.isFirstAdLoaded())
                adManager.loadFirstAd();
            if(!adManager.isSecondAdLoaded())
                adManager.loadSecondAd();
            if(!adManager.isThirdAdLoaded())
                adManager.loadThirdAd();
            if(!adManager.isFourthAdLoaded())
                adManager.loadFourthAd();
        }catch (Exception e){}
    }

    /**
     * Builds an explicit Intent for DashboardActivity and starts it through safedkStartActivity.
     * This activity is not finished here.
     */
    public void openDashboard(){
        Intent intent = new Intent(OpenAdSplashActivity.this, DashboardActivity.class);
        safedkStartActivity(this, intent);
    }


}
