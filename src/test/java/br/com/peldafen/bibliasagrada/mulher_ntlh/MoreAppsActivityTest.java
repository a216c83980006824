/*
 * Runs MoreAppsActivity against a local HTTP server from AppServer and checks the list it loads,
 * the styled action bar title, the store intent for a tapped row, the error path and the offline
 * path. setUp starts the server and tearDown stops it. launch() stores the server address under
 * server_base_url before building the screen, so each test chooses its endpoint by what it passes
 * in. awaitLoading() then waits for the loading dialog to close, which is the sign that the
 * request has finished and the list is filled.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;

import br.com.apps.utils.ContextHelper;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.MoreAppsActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.model.AppInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    private Application app;
    private HttpServer server;
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppServer.start(0);
        // Port 0 was passed to start, so the port actually bound is read back from the server's
        // address to build the base URL.
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so each test gets its own fresh server.
        server.stop(0);
    }

    @Test
    public void onlineListsTheServersAppsButThisOneAndTheMalformedEntry() throws Exception {
        MoreAppsActivity screen = launch(serverUrl);
        ListView list = screen.findViewById(R.id.list);
        awaitLoading();
        // The server lists more entries than appear here: this app's own package and one malformed
        // entry are dropped, leaving two rows in the server's order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Harpa Cristã", ((AppInfo) list.getAdapter().getItem(0)).getName());
        assertEquals("Hinos da Harpa Cristã", ((AppInfo) list.getAdapter().getItem(0)).getDescription());
        assertEquals("br.com.example.devocional", ((AppInfo) list.getAdapter().getItem(1)).getPackageName());

        Spanned title = (Spanned) screen.getSupportActionBar().getTitle();
        assertEquals(app.getString(R.string.more_apps), title.toString());
        // The title is styled text; its first foreground span must carry the colour parsed from
        // the action_bar_title_color string.
        ForegroundColorSpan colour = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor(app.getString(R.color.action_bar_title_color)), colour.getForegroundColor());

        // Tapping row 0 must start a view intent for that app's store page, built from its package
        // name.
        list.performItemClick(null, 0, 0);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=br.com.example.harpa", store.getDataString());
    }

    @Test
    public void aServerErrorClosesTheDialogAndLeavesTheListEmpty() throws Exception {
        // An unknown path makes the server answer with an error; the dialog must still close, and
        // an adapter is set but holds no rows.
        MoreAppsActivity screen = launch(serverUrl + "/missing");
        awaitLoading();
        assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void offlineShowsTheAlertAndMakesNoRequest() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MoreAppsActivity screen = launch(serverUrl);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Offline, no adapter is set at all, unlike the error case, where an empty one exists.
        assertNull(((ListView) screen.findViewById(R.id.list)).getAdapter());
        screen.finish();
        assertTrue(screen.isFinishing());
    }

    private MoreAppsActivity launch(String baseUrl) {
        new ContextHelper(app).putString("server_base_url", baseUrl);
        return Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
    }

    private void awaitLoading() throws InterruptedException {
        // The latest dialog is confirmed to be the loading one by its message before polling
        // starts.
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.loading), shadowOf(loading).getMessage().toString());
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all, idling the main
        // looper each round so that results posted from the request thread are delivered and can
        // close the dialog.
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }
}
