/*
 * Decides where the app goes when it starts, and sets up the ad SDKs first. onCreate starts AdMob
 * and AppLovin, pushes the stored consent flags into IronSource metadata, and initializes Pangle
 * with the same flags. It then reads the launching intent's extras. With no routing extra, it runs
 * the AppSetup steps and stores a default user language. It then shows the privacy-policy and
 * terms acceptance screen on first run or when a policy version changed, and otherwise goes
 * straight to a splash activity. With extras, it acts as a shortcut router: it opens a web URL, an
 * in-app web view, another package, a Bible chapter or a feature screen, then removes those
 * extras. Nearly all state is kept in the preference helper returned by getPrefs, which is also
 * how options reach the screens started from here.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.mulher_ntlh.R;
import br.com.peldafen.bibliasagrada.mulher_ntlh.async.DownloadImageTask;
import br.com.peldafen.bibliasagrada.mulher_ntlh.service.AppSetup;
import br.com.peldafen.bibliasagrada.mulher_ntlh.service.NotificationHelper;
import br.com.peldafen.bibliasagrada.mulher_ntlh.util.BrowserUtils;
import br.com.peldafen.bibliasagrada.mulher_ntlh.util.ThemeUtils;
import br.com.apps.utils.ContextHelper;
import br.com.apps.utils.DialogUtils;
import br.com.apps.utils.IntentUtils;
import br.com.apps.utils.LocaleUtils;
import br.com.apps.utils.NetworkUtils;
import br.com.apps.utils.PackageUtils;
import br.com.apps.utils.ShareUtils;
import br.com.apps.utils.widget.CustomAlertDialog;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.safedk.android.utils.Logger;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.Hashtable;

public class PrivacyPolicyActivity extends Activity {

    /**
     * Created lazily by ensurePrefs; read it through getPrefs so it is never null.
     */
    private ContextHelper prefs;
    private boolean dialogShowing;
    private boolean created = false;

    /**
     * Sets Pangle's GDPR consent to 1 when personalized ads are allowed and 0 otherwise. For
     * example, SHOW_NOT_RELEVANTS_ADS=true gives 0. Any exception is swallowed so consent setup
     * cannot abort onCreate.
     */
    private void setGdprConsent(PAGConfig config) {
        try {
            int value = isPersonalizedAdsAllowed() ? 1 : 0;
            PAGConfig.setGDPRConsent(value);
        } catch (Exception e) {}
    }

    /**
     * The flag is inverted for Pangle: a permitted sale (the default, true) gives 0, and a refused
     * sale gives 1. Exceptions are swallowed like the other consent setters.
     */
    private void setDoNotSell(PAGConfig config) {
        try {
            int value = isSaleOfPersonalInfoPermitted() ? 0 : 1;
            PAGConfig.setDoNotSell(value);
        } catch (Exception e) {}
    }

    /**
     * Builds a share prompt whose custom title bar and button text use the theme color. The title
     * is set both on the custom view and on the dialog itself.
     */
    private void showShareDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this, 1, false);
        // inflate our custom layout
        LayoutInflater inflater = LayoutInflater.from(this);
        View customTitle = inflater.inflate(R.layout.custom_dialog_title, null);
        LinearLayout titleBackground = customTitle.findViewById(R.id.dialogTitleBackground);
        titleBackground.setBackgroundColor(getThemeColor());
        TextView title = customTitle.findViewById(R.id.dialogTitle);
        title.setText(getString(R.string.share_this_app));
        title.setBackgroundColor(getThemeColor());
        dialog.setCustomTitle(customTitle);
        dialog.setTitle(getString(R.string.share_this_app));
        dialog.setMessage(getString(R.string.share_this_app_motivation));
        Button positive_btn = dialog.createButton(getString(R.string.share_this_app));
        positive_btn.setTextColor(getThemeColor());
        // ShareUtils gets the app name, package name and publisher store URL. The dialog is
        // dismissed only when that call returns without throwing; on an exception it stays open.
        positive_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    String storeUrl = getString(R.string.url_publisher_app_store);
                    String subject = getString(R.string.share_this_app);
                    ShareUtils.share(PrivacyPolicyActivity.this, getString(R.string.app_name), getPackageName(), storeUrl, subject);
                    dialog.dismiss();
                } catch (Exception e) {}
            }
        });
        dialog.show();
    }

    /**
     * Back is swallowed, so this screen can only be left by the agree button or by starting
     * another activity.
     */
    @Override
    public void onBackPressed() {
        // Do not navigate back
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdMob();
        initAppLovin();
        applyConsentSettings();
        initPangle();

        String title = null;
        String webview = null;
        String url = null;
        String packageName = null;
        String book = null;
        String chapter = null;
        String verse = null;
        String activity = null;
        // Each extra is read only when present, so absent ones stay null, and the routing below
        // depends on that. An exception part way through leaves the later values null.
        try {
            if (getIntent().hasExtra("activity")) {
                activity = getIntent().getStringExtra("activity");
            }
            if (getIntent().hasExtra("book")) {
                book = getIntent().getStringExtra("book");
            }
            if (getIntent().hasExtra("chapter")) {
                chapter = getIntent().getStringExtra("chapter");
            }
            if (getIntent().hasExtra("verse")) {
                verse = getIntent().getStringExtra("verse");
            }
            if (getIntent().hasExtra("url")) {
                url = getIntent().getStringExtra("url");
            }
            // The title is read only alongside a webview extra, because only the web view route
            // uses it.
            if (getIntent().hasExtra("webview")) {
                webview = getIntent().getStringExtra("webview");
                if (getIntent().hasExtra("title")) {
                    title = getIntent().getStringExtra("title");
                }
            }
            if (getIntent().hasExtra("package")) {
                packageName = getIntent().getStringExtra("package");
            }
        } catch (Exception e) {}

        // This is a normal launch only when no routing extra is set. A book without a chapter, or
        // a chapter without a book, does not count as routing: for example, book="3" alone with
        // nothing else takes this normal path.
        if (activity == null && !(book != null && chapter != null) && url == null && webview == null && packageName == null) {
            // The twenty setup steps run in this fixed order on every normal launch.
            // setupTwentyOne is kept until after the user language preference below is written;
            // keep that ordering when editing.
            AppSetup appSetup = new AppSetup();
            appSetup.setupOne(this);
            appSetup.setupTwo(this);
            appSetup.setupThree(this);
            appSetup.setupFour(this);
            appSetup.setupFive(this);
            appSetup.setupSix(this);
            appSetup.setupSeven(this);
            appSetup.setupEight(this);
            appSetup.setupNine(this);
            appSetup.setupTen(this);
            appSetup.setupEleven(this);
            appSetup.setupTwelve(this);
            appSetup.setupThirteen(this);
            appSetup.setupFourteen(this);
            appSetup.setupFifteen(this);
            appSetup.setupSixteen(this);
            appSetup.setupSeventeen(this);
            appSetup.setupEighteen(this);
            appSetup.setupNineteen(this);
            appSetup.setupTwenty(this);
            // This uses the system locale, not the app's. Only "pt" and "es" are kept and every
            // other language becomes "en": for example, "fr" gives "en". The initial "pt" is
            // always overwritten by the switch.
            String currentLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
            String language = "pt";
            switch (currentLanguage) {
                case "pt":
                    language = "pt";
                    break;
                case "es":
                    language = "es";
                    break;
                default:
                    language = "en";
                    break;
            }
            // Writes the detected language only as a default. If userlanguage is already stored,
            // the same value is written back, so a user's earlier choice survives.
            getPrefs().putString("userlanguage", getPrefs().getString("userlanguage", language));

            appSetup.setupTwentyOne(this);

            // IS_FIRST_RUN defaults to true, so a fresh install always sees the acceptance screen.
            // Only the agree button clears it.
            boolean is_first_run = getPrefs().getBoolean("IS_FIRST_RUN", true);
            boolean need_to_show_privacy_policy = needsPolicyAcceptance();
            if (is_first_run || need_to_show_privacy_policy) {
                setupLayout();
            } else {
                openSplash();
            }
        } else { // icon shortcut opening
            // first check the url
            if (url != null) {
                // Only http and https URLs are opened. Any other scheme, or a value without a
                // scheme, is silently ignored.
                if (isWebUrl(url)) {
                    IntentUtils.openWebUrl(this, url);
                }
            } else if (webview != null) {
                // The web view route uses the same scheme check. The title may be null if the
                // shortcut carried none.
                if (isWebUrl(webview)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("WEBVIEW_TITLE", title);
                    intent.putExtra("WEBVIEW_URL", webview);
                    startActivitySafely(this, intent);
                }
            } else if (packageName != null) {
                // The no-ad splash is launched before the other package is opened.
                IntentUtils.launch(this, NoAdSplashActivity.class);
                PackageUtils.openPackage(this, packageName);
            } else if (book != null && chapter != null) {
                // open app to book/chapter
                try {
                    // Parsing a non-numeric extra throws and is caught, so nothing opens. Because
                    // verse is written first, a bad verse also stops book and chapter from being
                    // stored. A bad book leaves a valid verse already saved.
                    if (verse != null) {
                        getPrefs().putInt("VERSE_NUMBER", Integer.parseInt(verse));
                    }
                    getPrefs().putInt("BOOK_ID", Integer.parseInt(book));
                    getPrefs().putInt("CHAPTER_NUMBER", Integer.parseInt(chapter));
                    openBibleChapter();
                } catch (Exception e) {}
            } else {
                // last is to check the activity
                if (activity != null) {
                    // An activity value not listed here falls through and nothing is opened.
                    switch (activity) {
                        case "subjects":
                            openTopics();
                            break;

                        case "self-help":
                            openSelfHelp();
                            break;

                        case "reading-plan":
                            IntentUtils.start(this, SelectReadingPlanActivity.class);
                            break;

                        case "hymns":
                            showHymnalDialog();
                            break;

                        case "radio":
                            IntentUtils.start(this, RadioActivity.class);
                            break;

                        case "share":
                            showShareDialog();
                            break;
                    }
                }
            }
            // remove all extras that might exist
            try {
                // The routing extras are stripped so later reads of this activity's intent no
                // longer see them. Failures are ignored.
                getIntent().removeExtra("activity");
                getIntent().removeExtra("book");
                getIntent().removeExtra("chapter");
                getIntent().removeExtra("verse");
                getIntent().removeExtra("url");
                getIntent().removeExtra("package");
                getIntent().removeExtra("webview");
                getIntent().removeExtra("title");
            } catch (Exception e) {}
        }
    }

    private static boolean isWebUrl(String value) {
        String scheme = Uri.parse(value).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * Shows the acceptance screen: a themed title, links to the privacy policy and the terms, and
     * the agree button that continues the launch.
     */
    private void setupLayout() {
        setContentView(R.layout.privacy_policy);
        LinearLayout mainTitleContainer = findViewById(R.id.mainTitleContainer);
        TextView mainTitle = findViewById(R.id.mainTitle);
        mainTitle.setText(getString(R.string.privacy_policy_and_terms_of_service));
        int themeColor = getThemeColor();
        mainTitle.setTextColor(Color.WHITE);
        // getThemeColor already swaps a stored 0 for the resource color, so this guard skips the
        // background only when that resource color itself is 0.
        if (themeColor != 0) {
            mainTitleContainer.setBackgroundColor(themeColor);
        }
        findViewById(R.id.privacy_policy)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL comes from preferences, with the bundled string as default; the
                        // null check also covers a stored null. A language suffix is added only
                        // when the URL ends with "/". The checks run in order en, es, pt, and
                        // anything else gets en. For example, ".../policy/" with language "es-ES"
                        // becomes ".../policy/es". A null language leaves the URL unchanged.
                        String url = getPrefs().getString("privacy_policy_bible_url", getString(R.string.privacy_policy_url));
                        if (url == null) {
                            url = getString(R.string.privacy_policy_url);
                        }
                        String language = br.com.apps.utils.LocaleUtils.getLanguage(PrivacyPolicyActivity.this);
                        if (url.endsWith("/")) {
                            if (language != null) {
                                if (language.contains("en")) {
                                    url = url.concat("en");
                                } else if (language.contains("es")) {
                                    url = url.concat("es");
                                } else if (language.contains("pt")) {
                                    url = url.concat("pt");
                                } else {
                                    url = url.concat("en");
                                }
                            }
                        }
                        String title = getString(R.string.privacy_policy);
                        BrowserUtils.openLink(PrivacyPolicyActivity.this, title, url);
                    }
                });

        findViewById(R.id.term_of_service)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The terms link follows the same rule: the URL comes from preferences
                        // with the bundled default, and a language suffix is added only after a
                        // trailing "/".
                        String url = getPrefs().getString("terms_of_service_bible_url", getString(R.string.terms_of_service_url));
                        String language = br.com.apps.utils.LocaleUtils.getLanguage(PrivacyPolicyActivity.this);
                        if (url.endsWith("/")) {
                            if (language != null) {
                                if (language.contains("en")) {
                                    url = url.concat("en");
                                } else if (language.contains("es")) {
                                    url = url.concat("es");
                                } else if (language.contains("pt")) {
                                    url = url.concat("pt");
                                } else {
                                    url = url.concat("en");
                                }
                            }
                        }
                        String title = getString(R.string.terms_of_service);
                        BrowserUtils.openLink(PrivacyPolicyActivity.this, title, url);
                    }
                });

        Button i_agree_btn = findViewById(R.id.i_agree_btn);
        i_agree_btn.setBackgroundColor(getThemeColor());
        // On agree, notifications are enabled and scheduled only once per install, guarded by
        // isFirstNotificationActivation. The splash is then chosen by SHOW_OPEN_AD, as in
        // openSplash, and IS_FIRST_RUN is cleared so the next normal launch can skip this screen.
        i_agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPrefs().getBoolean("isFirstNotificationActivation", true)) {
                    NotificationHelper.enableNotifications(PrivacyPolicyActivity.this);
                    NotificationHelper.scheduleNotifications(PrivacyPolicyActivity.this);

                    getPrefs().putBoolean("isFirstNotificationActivation", false);
                }
                if (getPrefs().getBoolean("SHOW_OPEN_AD", false)) {
                    IntentUtils.launch(PrivacyPolicyActivity.this, OpenAdSplashActivity.class);
                } else {
                    IntentUtils.launch(PrivacyPolicyActivity.this, NoAdSplashActivity.class);
                }
                // we already ran the first time, so lets set it back to false
                getPrefs().putBoolean("IS_FIRST_RUN", false);
            }
        });
    }

    /**
     * Returns true unless the user chose non-personalized ads, since SHOW_NOT_RELEVANTS_ADS
     * defaults to false. IronSource and Pangle both use this value.
     */
    private boolean isPersonalizedAdsAllowed() {
        boolean showNotRelevants = getPrefs().getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        return !showNotRelevants;
    }

    /**
     * Picks the splash with the open-ad when SHOW_OPEN_AD is true, otherwise the no-ad splash; the
     * flag defaults to false.
     */
    private void openSplash() {
        if (getPrefs().getBoolean("SHOW_OPEN_AD", false)) {
            IntentUtils.launch(this, OpenAdSplashActivity.class);
        } else {
            IntentUtils.launch(this, NoAdSplashActivity.class);
        }
    }

    /**
     * Passes the currently stored category strings back through showListOfList, so they are
     * rewritten unchanged. The list uses the topics database file name and a null introduction.
     */
    private void openTopics() {
        String topicsTitle = getString(R.string.topics_and_concordances);
        String tableCategory = getPrefs().getString("TABLE_CATEGORY_STRING", "");
        String tableCategoryItem = getPrefs().getString("TABLE_CATEGORY_ITEM_STRING","");
        getPrefs().putString("dictAppName", getString(R.string.topics_and_concordances));
        showListOfList(tableCategory, tableCategoryItem, topicsTitle, R.drawable.women_in_bible, R.string.topics_and_concordances, "temas.mp3", null);
    }

    /**
     * The self-help list is shown only once its file exists under the app data directory's mp3
     * folder. Otherwise a download is attempted when online, and an attention dialog is shown when
     * offline.
     */
    private void openSelfHelp() {
        String filename = "autoajudabiblia.mp3";
        String path = this.getApplicationInfo().dataDir + "/mp3/" + filename;
        File file = new File(path);
        // first check if we already downloaded it
        if (file.exists()) {
            String selfHelpTitle = getString(R.string.bible_self_help);
            String tableCategory = getPrefs().getString("TABLE_CATEGORY_STRING", "");
            String tableCategoryItem = getPrefs().getString("TABLE_CATEGORY_ITEM_STRING","");
            getPrefs().putString("dictAppName", getString(R.string.bible_self_help));
            showListOfList(tableCategory, tableCategoryItem, selfHelpTitle, R.drawable.helping_hand, R.string.bible_self_help, "autoajudabiblia.mp3", getString(R.string.bible_self_help_introdution));
        } else {
            if (!NetworkUtils.isOnline(this)) {
                String title = this.getString(R.string.attention);
                DialogUtils.showDialog(this, getThemeColor(), title, true);
            } else {
                // The download URL is built from the stored server base URL, with the bundled
                // string as default, plus a fixed path.
                String image_base_url = getPrefs().getString("server_base_url", getString(R.string.base_url_server));
                String url = image_base_url + "/bd/autoajudabiblia.jpg";
                // A non-cancelable loading dialog is handed to the download task together with the
                // file name. This method returns without waiting, so on first use the list is not
                // opened from here.
                AlertDialog alertDialog = new SpotsDialog.Builder()
                        .setContext(this)
                        .setMessage(getString(R.string.loading))
                        .setCancelable(false)
                        .build();
                alertDialog.show();
                new DownloadImageTask(this, url, alertDialog, filename).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        }
    }

    /**
     * Uses the package name as the Pangle app id. Returns null if building throws, and initPangle
     * then skips Pangle entirely.
     */
    private static PAGConfig buildPangleConfig(Context context) {
        PAGConfig config = null;
        try {
            String packageName = context.getPackageName();
            config =
                    new PAGConfig.Builder()
                            .appId(packageName)
                            .appIcon(R.drawable.icon)
                            .debugLog(Boolean.TRUE).supportMultiProcess(Boolean.FALSE)
                            .build();
        } catch (Exception ignored) {}
        return config;
    }

    /**
     * Logs a fixed marker through Logger first, then starts the intent. A null intent is ignored
     * after the log line.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

    /**
     * Acceptance is needed when either stored current version differs from its published version.
     * Both default to "1.0", so missing keys count as equal. For example,
     * CURRENT_PRIVACY_POLICY_VERSION "1.0" against privacy_policy_bible_version "1.1" returns
     * true.
     */
    private boolean needsPolicyAcceptance() {
        boolean need_to_show_privacy_policy =
                !getPrefs().getString("CURRENT_PRIVACY_POLICY_VERSION", "1.0")
                        .equals(getPrefs().getString("privacy_policy_bible_version", "1.0"));
        if (need_to_show_privacy_policy) {
            if (getPrefs().getString("privacy_policy_bible_url", null) != null) {
                String url = getPrefs().getString("privacy_policy_bible_url", getString(R.string.privacy_policy_url));
                if (url == null) {
                    url = getString(R.string.privacy_policy_url);
                }
                String language = LocaleUtils.getLanguage(this);
                if (url.endsWith("/")) {
                    if (language != null) {
                        if (language.contains("en")) {
                            url = url.concat("en");
                        } else if (language.contains("es")) {
                            url = url.concat("es");
                        } else if (language.contains("pt")) {
                            url = url.concat("pt");
                        } else {
                            url = url.concat("en");
                        }
                    }
                }
            }
        }
        // The terms of service check compares its two versions the same way, again with "1.0" as
        // the default for both.
        boolean need_to_show_term_of_service =
                !getPrefs().getString("CURRENT_TERMS_OF_SERVICE_VERSION", "1.0")
                        .equals(getPrefs().getString("terms_of_service_bible_version", "1.0"));
        if (need_to_show_term_of_service) {
            if (getPrefs().getString("terms_of_service_bible_url", null) != null) {
                String url = getPrefs().getString("terms_of_service_bible_url", getString(R.string.terms_of_service_url));
                if (url == null) {
                    url = getString(R.string.terms_of_service_url);
                }
                String language = LocaleUtils.getLanguage(this);
                if (url.endsWith("/")) {
                    if (language != null) {
                        if (language.contains("en")) {
                            url = url.concat("en");
                        } else if (language.contains("es")) {
                            url = url.concat("es");
                        } else if (language.contains("pt")) {
                            url = url.concat("pt");
                        } else {
                            url = url.concat("en");
                        }
                    }
                }
            }
        }
        // True if either document needs acceptance, which makes onCreate show the acceptance
        // screen.
        return need_to_show_privacy_policy || need_to_show_term_of_service;
    }

    /**
     * Reads the book and chapter stored by the shortcut route, defaulting to 1 and 1, and forces
     * them into the range the translation covers. An OT-only translation with a book above 39
     * resets to book 1, chapter 1. An NT-only translation with a book below 40 resets to book 40,
     * chapter 1. If both flags are true, book 45 becomes 1 and then 40. The values are passed as
     * string extras.
     */
    private void openBibleChapter() {
        Hashtable<String, String> putExtras = new Hashtable<String, String>();
        boolean ot = getPrefs().getBoolean("TRANSLATION_ONLY_OT", false);
        boolean nt = getPrefs().getBoolean("TRANSLATION_ONLY_NT", false);
        int book_number = getPrefs().getInt("BOOK_ID", 1);
        int chapter_number = getPrefs().getInt("CHAPTER_NUMBER", 1);
        if (ot && book_number > 39) {
            book_number = 1;
            chapter_number = 1;
        }
        if (nt && book_number < 40) {
            book_number = 40;
            chapter_number = 1;
        }
        putExtras.put("BOOK_ID", Integer.toString(book_number));
        putExtras.put("CHAPTER_NUMBER", Integer.toString(chapter_number));
        IntentUtils.launchWithExtras(this, MainActivity.class, putExtras);
    }

    /**
     * Sends Pangle 1 for child-directed and 0 otherwise; IS_CHILD_DIRECTED defaults to false.
     * Exceptions are swallowed.
     */
    private void setChildDirected(PAGConfig config) {
        try {
            int number = isChildDirected() ? 1 : 0;
            PAGConfig.setChildDirected(number);
        } catch (Exception e) {}
    }

    /**
     * Delegates to LocaleUtils; the result may be null, and showHymnalDialog then shows nothing.
     */
    public String getLanguage() {
        return br.com.apps.utils.LocaleUtils.getLanguage(this);
    }

    /**
     * Hands every display option to DictionaryActivity through preferences, not intent extras. All
     * keys are written before the activity starts. The icon id is stored as a decimal string.
     */
    public void showDictionary(String tableName, String appName, int iconResourceId, int appNameResId,
                               boolean showTitleNumbers, boolean showTitleInDetail, boolean showAddToFavorite,
                               boolean allowMultiLevel, boolean hideDirectionalButtons, boolean centerHorizontal,
                               boolean replaceTitle, String newTitle, boolean showPagination) {
        getPrefs().putString("tableNameStringDictionary", tableName);
        getPrefs().putString("appNameStringDictionary", appName);
        getPrefs().putString("iconResourceIdStringDictionary", Integer.toString(iconResourceId));
        // An appNameResId that does not resolve throws and is ignored, leaving the previous
        // dictAppName in place.
        try {
            getPrefs().putString("dictAppName", this.getString(appNameResId));
        } catch (Exception e) {}
        getPrefs().putBoolean("showTitleNumbersbooleanDictionary", showTitleNumbers);
        getPrefs().putBoolean("showAddToFavoritebooleanDictionary", showAddToFavorite);
        getPrefs().putBoolean("showTitleInDetailbooleanDictionary", showTitleInDetail);
        getPrefs().putBoolean("allowMultiLevelbooleanDictionary", allowMultiLevel);
        getPrefs().putBoolean("hideDirectionalButtonsbooleanDictionary", hideDirectionalButtons);
        getPrefs().putBoolean("centerHorizontalbooleanDictionary", centerHorizontal);
        getPrefs().putBoolean("replaceTitlebooleanDictionary", replaceTitle);
        getPrefs().putString("newTitleStringDictionary", newTitle);
        getPrefs().putBoolean("showPaginationbooleanDictionary", showPagination);
        IntentUtils.start(this, DictionaryActivity.class);
    }

    /**
     * Lists the hymnals and opens the chosen one through showDictionary. Nothing is shown when the
     * language is null.
     */
    private void showHymnalDialog() {
        String language = getLanguage();
        if (language != null) {
            View view = View
                    .inflate(this, R.layout.listview, null);
            final ListView listView = view
                    .findViewById(R.id.listView);
            final AlertDialog.Builder hymnalDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View customTitle = inflater.inflate(R.layout.custom_dialog_title, null);
            hymnalDialogBuilder.setCustomTitle(customTitle);
            LinearLayout titleBackground = customTitle.findViewById(R.id.dialogTitleBackground);
            // The title uses the dialog theme color, which is dark gray when no custom theme is
            // set.
            titleBackground.setBackgroundColor(getThemeColorForDialog());
            TextView title = customTitle.findViewById(R.id.dialogTitle);
            String selectHymnal = getString(R.string.select_hymnal);
            title.setText(selectHymnal);
            final AlertDialog hymnalDialog = hymnalDialogBuilder.create();
            hymnalDialog.setView(view, 0, 0, 0, 0);
            final String hymns2 = getString(R.string.hymns_2);
            final String hymns3 = getString(R.string.hymns_3);
            final String hymns4 = getString(R.string.hymns_4);
            final String hymns5 = getString(R.string.hymns_5);
            final String hymns1 = getString(R.string.hymns_1);
            String[] hymnalList;
            // hymns1 is always last, so hiding it with harpa-off shortens the list to four without
            // shifting the other positions. For example, with harpa-off true only positions 0 to 3
            // can be clicked.
            if (getPrefs().getBoolean("harpa-off", false)) {
                hymnalList = new String[]{hymns2, hymns3, hymns4,
                        hymns5};
            } else {
                hymnalList = new String[]{hymns2, hymns3, hymns4,
                        hymns5, hymns1};
            }
            listView
                    .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, hymnalList));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    // The dialog is dismissed before the dictionary screen starts. Each position
                    // maps to a fixed table name and a fixed set of display flags, and all of them
                    // enable pagination.
                    hymnalDialog.dismiss();
                    if (position == 0) {
                        String tableName = "hinos_cantor_cristao";
                        String appName = hymns2;
                        int appNameResId = R.string.hymns_2;
                        boolean showTitleNumbers = true;
                        boolean showTitleInDetail = false;
                        boolean showAddToFavorite = true;
                        boolean allowMultiLevel = true;
                        boolean hideDirectionalButtons = false;
                        boolean centerHorizontal = true;
                        showDictionary(tableName, appName, R.drawable.icon_object, appNameResId,
                                showTitleNumbers, showTitleInDetail, showAddToFavorite, allowMultiLevel,
                                hideDirectionalButtons, centerHorizontal, false, null, true);
                    } else if (position == 1) {
                        String tableName = "hinos_culto_cristao";
                        String appName = hymns3;
                        int appNameResId = R.string.hymns_3;
                        boolean showTitleNumbers = false;
                        boolean showTitleInDetail = true;
                        boolean showAddToFavorite = true;
                        boolean allowMultiLevel = true;
                        boolean hideDirectionalButtons = false;
                        boolean centerHorizontal = true;
                        showDictionary(tableName, appName, R.drawable.icon_object, appNameResId,
                                showTitleNumbers, showTitleInDetail, showAddToFavorite, allowMultiLevel,
                                hideDirectionalButtons, centerHorizontal, false, null, true);
                    } else if (position == 2) {
                        String tableName = "hinos_novo_cantico";
                        String appName = hymns4;
                        int appNameResId = R.string.hymns_4;
                        boolean showTitleNumbers = true;
                        boolean showTitleInDetail = false;
                        boolean showAddToFavorite = true;
                        boolean allowMultiLevel = true;
                        boolean hideDirectionalButtons = false;
                        boolean centerHorizontal = true;
                        showDictionary(tableName, appName, R.drawable.icon_object, appNameResId,
                                showTitleNumbers, showTitleInDetail, showAddToFavorite, allowMultiLevel,
                                hideDirectionalButtons, centerHorizontal, false, null, true);
                    } else if (position == 3) {
                        String tableName = "hinos_metodista";
                        String appName = hymns5;
                        int appNameResId = R.string.hymns_5;
                        boolean showTitleNumbers = true;
                        boolean showTitleInDetail = true;
                        boolean showAddToFavorite = true;
                        boolean allowMultiLevel = true;
                        boolean hideDirectionalButtons = false;
                        boolean centerHorizontal = true;
                        showDictionary(tableName, appName, R.drawable.icon_object, appNameResId,
                                showTitleNumbers, showTitleInDetail, showAddToFavorite, allowMultiLevel,
                                hideDirectionalButtons, centerHorizontal, false, null, true);
                    } else if (position == 4) {
                        String tableName = "hinos_harpa_crista";
                        String appName = hymns1;
                        int appNameResId = R.string.hymns_1;
                        boolean showTitleNumbers = true;
                        boolean showTitleInDetail = true;
                        boolean showAddToFavorite = true;
                        boolean allowMultiLevel = true;
                        boolean hideDirectionalButtons = false;
                        boolean centerHorizontal = true;
                        showDictionary(tableName, appName, R.drawable.icon_object, appNameResId,
                                showTitleNumbers, showTitleInDetail, showAddToFavorite, allowMultiLevel,
                                hideDirectionalButtons, centerHorizontal, false, null, true);
                    }
                }
            });
            hymnalDialog.show();
        }
    }

    /**
     * Passes the list screen's inputs through preferences before starting ListOfListActivity. The
     * app name resource id is stored as an int, while the icon id is stored as a string.
     */
    public void showListOfList(String tableCategory, String tableCategoryItem, String appName, int iconResourceId, int appNameResId, String dbFileName, String intro) {
        getPrefs().putString("LIST_OF_LIST_APP_INTRODUCTION", intro);
        getPrefs().putString("TABLE_CATEGORY_STRING", tableCategory);
        getPrefs().putString("TABLE_CATEGORY_ITEM_STRING", tableCategoryItem);
        getPrefs().putString("LIST_OF_LIST_APP_NAME_STRING", appName);
        getPrefs().putString("ICON_RESOURCE_ID_STRING", Integer.toString(iconResourceId));
        getPrefs().putInt("APP_NAME_RESOURCE_ID_INT", appNameResId);
        getPrefs().putString("LIST_OF_LIST_DB_FILE_NAME", dbFileName);
        IntentUtils.start(this, ListOfListActivity.class);
    }

    /**
     * Sets the mediation provider before initializeSdk. The completion callback is empty, and any
     * exception is swallowed so startup continues.
     */
    private void initAppLovin() {
        try {
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                {
                }
            });
        } catch (Exception ignored) {}
    }

    /**
     * Starts AdMob with an empty completion listener; exceptions are swallowed.
     */
    private void initAdMob() {
        try {
            MobileAds.initialize(this,
                    new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(
                                InitializationStatus initializationStatus) {
                        }
                    });
        } catch (Exception ignored) {}
    }

    /**
     * Pushes the child-directed, personalized-consent and do-not-sell flags into IronSource. Each
     * setter catches its own exceptions, so one failure does not skip the others.
     */
    private void applyConsentSettings() {
        setChildDirectedMetadata();
        setIronSourceConsent();
        setDoNotSellMetadata();
    }
    private boolean isChildDirected() {
        return getPrefs().getBoolean("IS_CHILD_DIRECTED", false);
    }
    /**
     * A child-directed user also gets device-id opt-out metadata. That call is not guarded itself
     * and relies on this try block.
     */
    private void setChildDirectedMetadata() {
        try {
            if (isChildDirected()) {
                IronSource.setMetaData("is_child_directed", "true");
                setDeviceIdOptOut();
            } else {
                IronSource.setMetaData("is_child_directed", "false");
            }
        } catch (Exception ignored) {}
    }
    /**
     * Gives IronSource consent exactly when personalized ads are allowed.
     */
    private void setIronSourceConsent() {
        try {
            IronSource.setConsent(isPersonalizedAdsAllowed());
        } catch (Exception ignored) {}
    }
    /**
     * Sale of personal information is treated as permitted unless the user turned it off.
     */
    private boolean isSaleOfPersonalInfoPermitted() {
        return getPrefs().getBoolean("IS_SALE_OF_PERSONAL_INFORMATION_PERMITTED", true);
    }
    /**
     * Writes "true" when sale is not permitted and "false" otherwise.
     */
    private void setDoNotSellMetadata() {
        try {
            boolean value = !isSaleOfPersonalInfoPermitted();
            IronSource.setMetaData("do_not_sell", Boolean.toString(value).toLowerCase());
        } catch (Exception ignored) {}
    }
    /**
     * Writes the device-id opt-out and child-directed metadata again; callers must catch any
     * exception.
     */
    private void setDeviceIdOptOut() {
        IronSource.setMetaData("is_deviceid_optout", "true");
        // and for younger users specifically
        IronSource.setMetaData("is_child_directed", "true");
    }

    /**
     * All three consent values are set on Pangle before PAGSdk.init so the SDK starts with them.
     * The init result is only logged, and a thrown exception is swallowed.
     */
    private void initPangle() {
        PAGConfig config = buildPangleConfig(this);
        if (config != null) {
            try {
                setChildDirected(config);
                setGdprConsent(config);
                setDoNotSell(config);
                PAGSdk.init(this, config, new PAGSdk.PAGInitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        // Init failed
                        Log.i("TAG", "pangle init fail: " + code);
                    }

                    @Override
                    public void success() {
                        // Sdk init success
                        Log.i("TAG", "pangle init success: ");
                    }
                });
            } catch (Exception e) {}
        }
    }

    /**
     * Creates the helper on first use with this activity as context and returns the same instance
     * afterwards.
     */
    public final ContextHelper ensurePrefs() {
        if (prefs == null) {
            prefs = new ContextHelper(this);
        }
        return prefs;
    }

    public final ContextHelper getPrefs() {
        return ensurePrefs();
    }

    /**
     * A stored THEME_COLOR of 0 means no color was chosen, so the theme_female resource color is
     * used instead.
     */
    public int getThemeColor() {
        int themeColor = getPrefs().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(this, R.color.theme_female);
        }
        ThemeUtils.isCustomThemeSet(getPrefs());
        return themeColor;
    }

    /**
     * Like getThemeColor, but when isCustomThemeSet returns 0 the result is forced to dark gray
     * whatever was stored. For example, a stored red with no custom theme yields Color.DKGRAY.
     */
    public int getThemeColorForDialog() {
        int themeColor = getPrefs().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(this, R.color.theme_female);
        }
        if (ThemeUtils.isCustomThemeSet(getPrefs()) == 0) {
            themeColor = Color.DKGRAY;
        }
        return themeColor;
    }
}
