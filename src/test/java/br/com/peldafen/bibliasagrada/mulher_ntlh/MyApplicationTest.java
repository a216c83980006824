/*
 * Checks MyApplication's app-open ad flow. The component must exist at start, and showAppOpenAd
 * must run its callback at once when no ad is ready while still asking for one. A shown ad must
 * hold the callback until it is dismissed and then fetch again. Only some screens may get an ad
 * when the app comes to the foreground. The MobileAds fill flag, reset to false in setUp, decides
 * whether requests load an ad, and the tests count requests through getRequestedAdUnitIds.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import br.com.apps.utils.ContextHelper;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.DashboardActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.MyApplication;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.PrivacyPolicyActivity;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private MyApplication app;

    @Before
    public void setUp() {
        // Every test starts with no fill, so a test that needs a loaded ad must turn fill on
        // before its first request.
        MobileAds.setFill(false);
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startsWithItsComponentBuilt() {
        assertNotNull(app.getAppComponent());
    }

    @Test
    public void showAppOpenAdWithNoFillRunsTheCallbackAtOnceAndRequestsAnAd() {
        Activity activity = Robolectric.buildActivity(DashboardActivity.class).create().get();
        AtomicInteger finished = new AtomicInteger();
        // With nothing loaded the callback runs inside the call itself, so the count is already 1
        // before the looper is idled, and exactly one ad request has gone out.
        app.showAppOpenAd(activity, finished::incrementAndGet);
        assertEquals(1, finished.get());
        assertEquals(1, MobileAds.getRequestedAdUnitIds().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MobileAds.isAdShown());
    }

    @Test
    public void dismissingAShownAdRunsTheCallbackAndFetchesAgain() {
        MobileAds.setFill(true);
        Activity activity = Robolectric.buildActivity(DashboardActivity.class).create().get();
        AtomicInteger finished = new AtomicInteger();
        // The first call has nothing to show and only starts a load; idling delivers the loaded
        // ad, so the second call shows it.
        app.showAppOpenAd(activity, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        app.showAppOpenAd(activity, finished::incrementAndGet);
        assertTrue(MobileAds.isAdShown());
        // The callback is held while the ad is up. Dismissing runs it once and starts a second
        // request, one for the first load and one for the refetch.
        assertEquals(0, finished.get());
        assertTrue(MobileAds.dismissShownAd());
        assertEquals(1, finished.get());
        assertEquals(2, MobileAds.getRequestedAdUnitIds().size());
    }

    @Test
    public void foregroundMoveShowsALoadedAdOnlyOnThePolicyScreenWithShowOpenAd() {
        // Registers the androidx.startup provider so its initializers run before the foreground
        // checks below.
        Robolectric.setupContentProvider(InitializationProvider.class);
        MobileAds.setFill(true);
        ContextHelper prefs = new ContextHelper(app);
        ActivityController<PrivacyPolicyActivity> policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).create();
        app.showAppOpenAd(policy.get(), () -> { });
        shadowOf(Looper.getMainLooper()).idle();

        // All three checks share one loaded ad. With SHOW_OPEN_AD off the policy screen shows
        // nothing; with it on the dashboard still shows nothing, and only the policy screen shows
        // the ad.
        prefs.putBoolean("SHOW_OPEN_AD", false);
        assertFalse(adShownOnForeground(policy));
        prefs.putBoolean("SHOW_OPEN_AD", true);
        assertFalse(adShownOnForeground(Robolectric.buildActivity(DashboardActivity.class).create()));
        assertTrue(adShownOnForeground(Robolectric.buildActivity(PrivacyPolicyActivity.class).create()));
    }

    /**
     * Starts the activity, samples whether an ad is up while it is started, then stops it so the
     * next call counts as a new move to the foreground.
     */
    private static boolean adShownOnForeground(ActivityController<? extends Activity> screen) {
        screen.start();
        boolean shown = MobileAds.isAdShown();
        screen.stop();
        return shown;
    }
}
