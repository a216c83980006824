/*
 * Feeds RemoteMessage bundles to MyFirebaseMessagingService and checks the notifications it posts
 * through NotificationManager. A message with both a notification title and a body is shown on
 * channel_id, and tapping it opens PrivacyPolicyActivity with the message's data entries as
 * extras. A message missing either part shows nothing, and a new token is only logged. message()
 * builds the bundle with the gcm.n. keys that RemoteMessage reads its notification part from.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.MyFirebaseMessagingService;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.PrivacyPolicyActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private MyFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = service.getSystemService(NotificationManager.class);
    }

    @Test
    public void aMessageShowsANotificationThatOpensTheAppWithItsData() {
        Bundle message = message("Versículo do dia", "Leia João 3");
        message.putString("activity", "hymns");
        message.putString("book", "43");
        message.putString("package", "br.com.example.other");
        // The activity, book and package entries are plain data fields; they must reach the
        // notification's intent unchanged as string extras.
        service.onMessageReceived(new RemoteMessage(message));

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("channel_id", notification.getChannelId());
        assertEquals("Versículo do dia", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Leia João 3", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its shadow returns the intent it was built from
        // so the target and extras can be read.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PrivacyPolicyActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("hymns", opens.getStringExtra("activity"));
        assertEquals("43", opens.getStringExtra("book"));
        assertEquals("br.com.example.other", opens.getStringExtra("package"));

        // A second message replaces the first instead of adding another, so the count stays at 1
        // and the shown title is the new one.
        service.onMessageReceived(new RemoteMessage(message("Outra", "Mensagem")));
        shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Outra", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aMessageWithoutANotificationTitleOrBodyShowsNothing() {
        Bundle dataOnly = new Bundle();
        dataOnly.putString("activity", "hymns");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        // A bundle with only data, a title without a body and a body without a title are all
        // turned away.
        service.onMessageReceived(new RemoteMessage(message("Título", null)));
        service.onMessageReceived(new RemoteMessage(message(null, "Corpo")));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aNewTokenIsOnlyLogged() {
        service.onNewToken("token");
        // One log line under NEW_TOKEN and no notification is the whole effect expected of
        // onNewToken.
        assertEquals(1, ShadowLog.getLogsForTag("NEW_TOKEN").size());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    private static Bundle message(String title, String body) {
        Bundle message = new Bundle();
        // Title and body are put only when non-null, so the cases with a missing field can be
        // built from the same helper.
        message.putString("gcm.n.e", "1");
        if (title != null) {
            message.putString("gcm.n.title", title);
        }
        if (body != null) {
            message.putString("gcm.n.body", body);
        }
        return message;
    }
}
