/*
 * Exercises PrivacyPolicyActivity as the app's entry screen. The tests cover when it shows the
 * policy and when it forwards straight to a splash, where the policy and terms links lead in each
 * language, and what agreeing sets up. They also cover how intent extras route to shortcut screens
 * and which consent values reach the IronSource and Pangle SDKs. Each test stores preferences
 * through prefs, calls launch() with key/value extras, and reads what the screen started through
 * nextStarted(), which takes recorded intents off one at a time. Puts must precede the launch they
 * should affect.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.apps.utils.ContextHelper;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.DictionaryActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.ListOfListActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.MainActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.NoAdSplashActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.OpenAdSplashActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.PrivacyPolicyActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.RadioActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.SelectReadingPlanActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.WebViewActivity;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.ironsource.mediationsdk.IronSource;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private Application app;
    /**
     * Holds values in the application's preferences, so a flag set in one step of a test stays for
     * every later launch in that test.
     */
    private ContextHelper prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new ContextHelper(app);
    }

    @Test
    public void firstRunShowsThePolicyAndALaterRunGoesToTheSplash() {
        PrivacyPolicyActivity policy = launch();
        assertEquals(app.getString(R.string.privacy_policy_and_terms_of_service), text(policy, R.id.mainTitle));
        assertEquals(app.getString(R.string.privacy_policy), text(policy, R.id.privacy_policy));
        assertEquals(app.getString(R.string.terms_of_service), text(policy, R.id.term_of_service));
        // On a first run the policy stays on screen and nothing is started.
        assertNull(nextStarted());

        prefs.putBoolean("IS_FIRST_RUN", false);
        // Once IS_FIRST_RUN is false the policy layout is never set, so mainTitle is absent, and
        // the splash without an open ad starts; with SHOW_OPEN_AD true the open-ad splash starts
        // instead.
        assertNull(launch().findViewById(R.id.mainTitle));
        assertEquals(NoAdSplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        prefs.putBoolean("SHOW_OPEN_AD", true);
        launch();
        assertEquals(OpenAdSplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNewerPolicyOrTermsVersionShowsThePolicyAgain() {
        prefs.putBoolean("IS_FIRST_RUN", false);
        // A stored policy version of 2.0 that differs from the unset current one brings the policy
        // back after the first run. Once CURRENT_PRIVACY_POLICY_VERSION matches at 2.0, a terms
        // version of 3.0 alone shows it again.
        prefs.putString("privacy_policy_bible_version", "2.0");
        assertNotNull(launch().findViewById(R.id.mainTitle));
        prefs.putString("CURRENT_PRIVACY_POLICY_VERSION", "2.0");
        prefs.putString("terms_of_service_bible_version", "3.0");
        assertNotNull(launch().findViewById(R.id.mainTitle));
        // Neither launch forwards to a splash while the policy is shown.
        assertNull(nextStarted());
    }

    @Test
    public void linksOpenTheirPageWithTheLanguageSuffix() {
        PrivacyPolicyActivity policy = launch();
        policy.findViewById(R.id.privacy_policy).performClick();
        // With no stored URL the default policy and terms pages get the en suffix under the
        // default locale.
        assertWebView(app.getString(R.string.privacy_policy), "https://example.com/privacy-policy/en");
        policy.findViewById(R.id.term_of_service).performClick();
        assertWebView(app.getString(R.string.terms_of_service), "https://example.com/terms-of-service/en");

        // A stored URL replaces the default page; this one, ending in .html, is opened unchanged
        // with no suffix.
        prefs.putString("privacy_policy_bible_url", "https://example.org/policy.html");
        policy.findViewById(R.id.privacy_policy).performClick();
        assertWebView(app.getString(R.string.privacy_policy), "https://example.org/policy.html");
    }

    @Test
    @Config(qualifiers = "pt")
    public void aStoredPolicyUrlWinsAndTakesTheAppLanguage() {
        // Under the pt qualifier a stored URL ending with a slash gets pt appended, so the app's
        // language wins over en.
        prefs.putString("privacy_policy_bible_url", "https://example.org/policy/");
        launch().findViewById(R.id.privacy_policy).performClick();
        assertWebView(app.getString(R.string.privacy_policy), "https://example.org/policy/pt");
    }

    @Test
    @Config(qualifiers = "fr")
    public void anotherLanguageGetsTheEnglishPage() {
        // Under the fr qualifier the terms link still gets the en suffix, the same page the
        // default locale gets.
        launch().findViewById(R.id.term_of_service).performClick();
        assertWebView(app.getString(R.string.terms_of_service), "https://example.com/terms-of-service/en");
    }

    @Test
    public void agreeingEnablesTheDailyReminderOnceAndOpensTheSplash() throws Exception {
        PrivacyPolicyActivity policy = launch();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // One click must create channel_id, ask for POST_NOTIFICATIONS, schedule one alarm
        // repeating every day, start the no-ad splash and clear IS_FIRST_RUN.
        policy.findViewById(R.id.i_agree_btn).performClick();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("channel_id"));
        ShadowActivity.PermissionsRequest asked = shadowOf(policy).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm daily = shadowOf(alarms).getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        assertEquals(NoAdSplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(prefs.getBoolean("IS_FIRST_RUN", true));

        // Sending the alarm's PendingIntent and idling the looper must post a reminder on the same
        // channel whose tap opens this screen again.
        daily.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("channel_id", reminder.getChannelId());
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // With the alarm cancelled, a second click must schedule nothing and ask for no
        // permission, since the last request is still the same object, so the reminder is set up
        // only once.
        alarms.cancel(daily.operation);
        policy.findViewById(R.id.i_agree_btn).performClick();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertSame(asked, shadowOf(policy).getLastRequestedPermission());
    }

    @Test
    public void urlShortcutOpensOnlyWebUrlsInTheBrowser() {
        // An https address opens a view intent for that address, while an ftp address starts
        // nothing.
        launch("url", "https://example.com/page");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/page", browser.getDataString());
        launch("url", "ftp://example.com/file");
        assertNull(nextStarted());
    }

    @Test
    public void webviewShortcutOpensTheWebViewScreen() {
        // The webview extra gives the page address and the title extra its title, both passed on
        // to WebViewActivity.
        launch("webview", "https://example.com/news", "title", "News");
        assertWebView("News", "https://example.com/news");
    }

    @Test
    public void packageShortcutOpensTheSplashAndTheAppsStorePage() {
        // Two starts are expected: the no-ad splash first, then a store page built from the given
        // package name.
        launch("package", "br.com.example.other");
        // The last started comes first.
        assertEquals("https://play.google.com/store/apps/details?id=br.com.example.other", nextStarted().getDataString());
        assertEquals(NoAdSplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bookShortcutStoresTheChapterAndOpensIt() {
        // Book, chapter and verse arrive as strings. Book and verse are also stored as ints, while
        // MainActivity receives book and chapter as strings.
        launch("book", "43", "chapter", "3", "verse", "16");
        assertChapter("43", "3");
        assertEquals(16, prefs.getInt("VERSE_NUMBER", 0));
        assertEquals(43, prefs.getInt("BOOK_ID", 0));

        // With TRANSLATION_ONLY_OT set, book 43 opens as book 1, chapter 1. The flag is then
        // cleared, since it persists, and with TRANSLATION_ONLY_NT book 19 opens as book 40,
        // chapter 1.
        prefs.putBoolean("TRANSLATION_ONLY_OT", true);
        launch("book", "43", "chapter", "3");
        assertChapter("1", "1");
        prefs.putBoolean("TRANSLATION_ONLY_OT", false);
        prefs.putBoolean("TRANSLATION_ONLY_NT", true);
        launch("book", "19", "chapter", "23");
        assertChapter("40", "1");

        // A book value that is not a number starts nothing.
        launch("book", "John", "chapter", "3");
        assertNull(nextStarted());
    }

    @Test
    public void screenShortcutsOpenTheirScreens() {
        // The stored category must come through the subjects shortcut unchanged, while the
        // shortcut sets the database file name and the dictionary app name.
        prefs.putString("TABLE_CATEGORY_STRING", "categoria");
        launch("activity", "subjects");
        assertEquals(ListOfListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("temas.mp3", prefs.getString("LIST_OF_LIST_DB_FILE_NAME", null));
        assertEquals("categoria", prefs.getString("TABLE_CATEGORY_STRING", null));
        assertEquals(app.getString(R.string.topics_and_concordances), prefs.getString("dictAppName", null));

        launch("activity", "reading-plan");
        assertEquals(SelectReadingPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
        launch("activity", "radio");
        assertEquals(RadioActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An activity value the screen does not know starts nothing.
        launch("activity", "unknown");
        assertNull(nextStarted());
    }

    @Test
    public void selfHelpShortcutDownloadsTheListOnceAndThenOpensIt() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored after the offline step; while
        // offline, the shortcut only shows the alert.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch("activity", "self-help");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online, the shortcut downloads the list into the mp3 folder of the app's data directory
        // behind a loading dialog and still starts nothing. Only a later launch, with the file
        // present, opens ListOfListActivity.
        HttpServer server = AppServer.start(0);
        try {
            prefs.putString("server_base_url", "http://127.0.0.1:" + server.getAddress().getPort());
            launch("activity", "self-help");
            Dialog loading = ShadowDialog.getLatestDialog();
            File file = new File(app.getApplicationInfo().dataDir + "/mp3/autoajudabiblia.mp3");
            // Polls up to 100 rounds of 50 ms, idling the main looper each time, so the download
            // result can close the dialog.
            for (int i = 0; i < 100 && loading.isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(loading.isShowing());
            assertTrue(file.exists());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop(0);
        }
        assertNull(nextStarted());
        launch("activity", "self-help");
        assertEquals(ListOfListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("autoajudabiblia.mp3", prefs.getString("LIST_OF_LIST_DB_FILE_NAME", null));
    }

    @Test
    public void hymnsShortcutListsTheHymnalsAndOpensTheChosenOne() {
        launch("activity", "hymns");
        ListView hymnals = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Five hymnals are listed, and the fifth is hymns_1. Row 0 opens DictionaryActivity with
        // the table hinos_cantor_cristao and with hymns_2 stored under both name keys.
        assertEquals(5, hymnals.getAdapter().getCount());
        assertEquals(app.getString(R.string.hymns_1), hymnals.getAdapter().getItem(4));
        hymnals.performItemClick(null, 0, 0);
        assertEquals(DictionaryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("hinos_cantor_cristao", prefs.getString("tableNameStringDictionary", null));
        assertEquals(app.getString(R.string.hymns_2), prefs.getString("appNameStringDictionary", null));
        assertEquals(app.getString(R.string.hymns_2), prefs.getString("dictAppName", null));

        // With harpa-off the list drops to four rows and position 3 maps to hinos_metodista with
        // hymns_5, so positions shift with what is hidden.
        prefs.putBoolean("harpa-off", true);
        launch("activity", "hymns");
        hymnals = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(4, hymnals.getAdapter().getCount());
        hymnals.performItemClick(null, 3, 3);
        assertEquals("hinos_metodista", prefs.getString("tableNameStringDictionary", null));
        assertEquals(app.getString(R.string.hymns_5), prefs.getString("appNameStringDictionary", null));
    }

    @Test
    public void shareShortcutShowsTheDialogWhoseButtonOpensTheShareChooser() {
        launch("activity", "share");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_this_app), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void consentGoesToIronSourceAndPangleFromTheStoredFlags() {
        launch();
        // By default the app is not child directed, consent is given and sale is not refused.
        // Pangle mirrors this as consent 1, do-not-sell 0 and child-directed 0, and its app id is
        // the package name.
        assertEquals("false", IronSource.getMetaData("is_child_directed"));
        assertEquals(Boolean.TRUE, IronSource.getConsent());
        assertEquals("false", IronSource.getMetaData("do_not_sell"));
        assertEquals(1, PAGConfig.getGDPRConsent());
        assertEquals(0, PAGConfig.getDoNotSell());
        assertEquals(0, PAGConfig.getChildDirected());
        assertEquals(app.getPackageName(), PAGSdk.getConfig().getAppId());

        prefs.putBoolean("IS_CHILD_DIRECTED", true);
        prefs.putBoolean("SHOW_NOT_RELEVANTS_ADS", true);
        prefs.putBoolean("IS_SALE_OF_PERSONAL_INFORMATION_PERMITTED", false);
        // The three flags together turn every value around: consent false, do-not-sell and
        // child-directed true on both SDKs, and device-id opt-out set. The unknown activity extra
        // shows the consent step runs even when no shortcut matches.
        launch("activity", "unknown");
        assertEquals("true", IronSource.getMetaData("is_child_directed"));
        assertEquals("true", IronSource.getMetaData("is_deviceid_optout"));
        assertEquals(Boolean.FALSE, IronSource.getConsent());
        assertEquals("true", IronSource.getMetaData("do_not_sell"));
        assertEquals(0, PAGConfig.getGDPRConsent());
        assertEquals(1, PAGConfig.getDoNotSell());
        assertEquals(1, PAGConfig.getChildDirected());
    }

    /**
     * Extras come as key, value pairs, so an odd count throws on the missing value. setup() runs
     * the screen to resumed, so whatever it starts in its first callbacks is recorded by then.
     */
    private PrivacyPolicyActivity launch(String... extras) {
        Intent intent = new Intent(app, PrivacyPolicyActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    /**
     * Each call removes one recorded intent, so a start left unread stays for the next call; null
     * means none are left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(PrivacyPolicyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes one start and checks that it targets WebViewActivity with the given WEBVIEW_TITLE and
     * WEBVIEW_URL extras.
     */
    private void assertWebView(String title, String url) {
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("WEBVIEW_TITLE"));
        assertEquals(url, page.getStringExtra("WEBVIEW_URL"));
    }

    /**
     * Takes one start and checks that it targets MainActivity with BOOK_ID and CHAPTER_NUMBER as
     * string extras.
     */
    private void assertChapter(String book, String chapter) {
        Intent opened = nextStarted();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(book, opened.getStringExtra("BOOK_ID"));
        assertEquals(chapter, opened.getStringExtra("CHAPTER_NUMBER"));
    }
}
