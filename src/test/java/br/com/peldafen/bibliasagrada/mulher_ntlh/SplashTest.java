/*
 * Robolectric checks of the two splash screens, run against the MobileAds stub: the ad slots they
 * request, the countdown label, back being ignored while counting, and the hand-off to
 * DashboardActivity. Idling the main looper both moves time forward and delivers the stub's posted
 * load answers. setUp turns fill off, which also empties the requested-id list, so each test
 * starts from no fill.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import br.com.apps.utils.ContextHelper;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.DashboardActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.MyApplication;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.NoAdSplashActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.OpenAdSplashActivity;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import settings.AdUnitIds;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        MobileAds.setFill(false);
    }

    @Test
    public void noAdSplashLoadsTheSlotsCountsDownAndOpensTheDashboard() {
        NoAdSplashActivity splash = Robolectric.buildActivity(NoAdSplashActivity.class).setup().get();
        // Setting up the no-ad splash requests all four slots, in this order, before any time
        // passes.
        assertEquals(Arrays.asList(AdUnitIds.adSlotIdOne, AdUnitIds.adSlotIdTwo, AdUnitIds.adSlotIdThree,
                AdUnitIds.adSlotIdFour), MobileAds.getRequestedAdUnitIds());
        TextView loading = splash.findViewById(R.id.loadingAds);
        // By 1100 ms one one-second tick has run, so the label shows 2; the 2000 ms after that
        // pass the end of the countdown.
        idleFor(1100);
        assertEquals("2 secconds", loading.getText().toString());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleFor(2000);
        assertEquals("", loading.getText().toString());
        assertEquals("", ((TextView) splash.findViewById(R.id.wait)).getText().toString());
        assertOpened(splash, DashboardActivity.class);
    }

    @Test
    public void aLoadedSlotIsNotRequestedAgain() {
        MobileAds.setFill(true);
        Robolectric.buildActivity(NoAdSplashActivity.class).setup();
        // Runs the posted load answers so the slots hold ads before the second screen is set up;
        // setFill(true) then clears the recorded ids, so only that screen's requests count.
        idleFor(0);
        MobileAds.setFill(true);
        Robolectric.buildActivity(OpenAdSplashActivity.class).setup();
        assertTrue(MobileAds.getRequestedAdUnitIds().isEmpty());
    }

    @Test
    public void openAdSplashCountsDownTheStoredTimeoutThenShowsTheBlackScreenAndTheDashboard() {
        new ContextHelper(RuntimeEnvironment.getApplication()).putInt("INTERSTITIAL_TIMEOUT", 2);
        OpenAdSplashActivity splash = Robolectric.buildActivity(OpenAdSplashActivity.class).setup().get();
        // With a stored timeout of 2, the label shows 1 at 1900 ms; the next 200 ms pass the 2 s
        // mark.
        idleFor(1900);
        assertEquals("1 secconds", ((TextView) splash.findViewById(R.id.loadingAds)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleFor(200);
        // Past the timeout, the shown layout no longer has a loadingAds view.
        assertNull(splash.findViewById(R.id.loadingAds));
        assertOpened(splash, DashboardActivity.class);
    }

    @Test
    public void openAdSplashShowsALoadedAdAndOpensTheDashboardWhenItIsDismissed() {
        MobileAds.setFill(true);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.showAppOpenAd(Robolectric.buildActivity(DashboardActivity.class).create().get(), () -> { });
        // The test relies on this call, plus the idle that runs posted answers, to leave an
        // app-open ad loaded for the splash.
        idleFor(0);
        OpenAdSplashActivity splash = Robolectric.buildActivity(OpenAdSplashActivity.class).setup().get();
        idleFor(5000);
        assertTrue(MobileAds.isAdShown());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Dismissing runs the dismissal callback at once, so the dashboard intent is checked with
        // no idle.
        MobileAds.dismissShownAd();
        assertOpened(splash, DashboardActivity.class);
    }

    /**
     * Advances the main looper's clock and runs each task that falls due; 0 runs only those
     * already due.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * getNextStartedActivity removes the intent it returns; when nothing was started it gives
     * null, and the check then throws.
     */
    static void assertOpened(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
