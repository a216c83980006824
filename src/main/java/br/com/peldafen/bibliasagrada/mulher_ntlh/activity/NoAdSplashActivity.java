/*
 * Splash screen that shows no ad. It asks AdManager to preload each of its four ads that is not
 * already loaded, then runs a three-second countdown that shows the remaining seconds in the
 * device language, and opens DashboardActivity when the countdown ends. The back button is
 * ignored, so the countdown cannot be skipped.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.mulher_ntlh.R;
import br.com.peldafen.bibliasagrada.mulher_ntlh.ads.AdManager;
import br.com.apps.utils.IntentUtils;

public final class NoAdSplashActivity extends BaseActivity {
    private static final String TAG = "NoAdSplashActivity";
    private CountDownTimer timer;
    private long remainingMillis;
    private boolean finishing;
    private boolean adShown;


    /**
     * Left empty on purpose, so the back button neither closes the splash nor stops the timer.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Any exception while starting the ad loads is ignored, so the countdown below still
        // starts.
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

        try{
            TextView waitView = findViewById(R.id.wait);
            final TextView loadingView = findViewById(R.id.loadingAds);

            // Runs for 3000 ms with about one tick per second. onFinish runs after the full three
            // seconds.
            timer = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                    remainingMillis = millisUntilFinished;

                    // Reads the system locale rather than the app's own configuration. Any
                    // language other than es or pt gets the English template.
                    String lang = Resources.getSystem().getConfiguration().locale.getLanguage();

                    switch (lang){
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
                    switch (lang){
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


                    // Integer division truncates, so 1 is added to round up. For example, 2999 ms
                    // gives 2+1 = "3", 1999 ms gives "2", and 999 ms gives "1". The label never
                    // reads 0.
                    String part = String.valueOf((millisUntilFinished/1000) + 1);
                    String label_time = secconds.replace("x",part);
                    if(loadingView != null) {
                        loadingView.setText(label_time);
                    }
                }

                public void onFinish() {
                    finishing = false;

                    if(loadingView != null && waitView != null) {
                        loadingView.setText("");
                        waitView.setText("");
                    }

                    IntentUtils.openActivity(NoAdSplashActivity.this, DashboardActivity.class);
                }
            }.start();
        }catch (Exception e){}
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
