/*
 * Turns incoming Firebase Cloud Messaging messages into one system notification. onMessageReceived
 * drops any message without a notification title and body, then hands it to showNotification.
 * showNotification copies six data keys into an Intent for PrivacyPolicyActivity, wraps that in a
 * PendingIntent, picks the large and small icons from drawable resources looked up by name,
 * creates the notification channel on Android O and later, and posts the notification. Each
 * notification uses the fixed id 0, so a new one replaces the one already showing.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.peldafen.bibliasagrada.mulher_ntlh.R;
import br.com.apps.utils.ContextHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private ContextHelper helper;

    private ContextHelper getHelper(){
        if(helper == null) helper = new ContextHelper(this);
        return helper;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try{

            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Map<String,String> data = remoteMessage.getData();

            // Data-only messages have a null getNotification(), so they never produce a
            // notification here. A message that has a title but no body is dropped the same way.
            if(notification == null || notification.getTitle() == null || notification.getBody() == null)
                return;

            showNotification(notification,data);
        }catch(Exception e){}
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("NEW_TOKEN","New token received");
    }

    private void showNotification(RemoteMessage.Notification notification, Map<String,String> data){
        try{
            String activityname = null;
            String book = null;
            String chapter = null;
            String verse = null;
            String url = null;
            String packageName = null;


            // A key missing from the payload, or a null data map, leaves that field null, and the
            // null is still put as an extra below.
            if(data != null){
                activityname = data.get("activity");
                book = data.get("book");
                chapter = data.get("chapter");
                verse = data.get("verse");
                url = data.get("url");
                packageName = data.get("package");
            }

            // Every tap opens PrivacyPolicyActivity whatever the "activity" key holds. This method
            // passes the six values on as extras and does not act on them itself.
            Intent resultIntent = new Intent(this, PrivacyPolicyActivity.class);
            resultIntent.putExtra("activity", activityname);
            resultIntent.putExtra("book", book);
            resultIntent.putExtra("chapter", chapter);
            resultIntent.putExtra("verse", verse);
            resultIntent.putExtra("url", url);
            resultIntent.putExtra("package", packageName);
            // FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities stacked above a
            // PrivacyPolicyActivity that is already in the task, instead of starting another copy
            // on top.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            // With request code 0 and FLAG_UPDATE_CURRENT there is one shared PendingIntent, and
            // each message overwrites its extras with the latest values.
            PendingIntent mPendingIntent = null;
            // FLAG_IMMUTABLE exists from API 23. Android 12 and later require a mutability flag.
            // If the call with that flag throws, it is retried without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    mPendingIntent = PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } catch (Exception e) {
                    mPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
            } else {
                mPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }


            if(mPendingIntent != null) {
                String title = notification.getTitle();
                String body = notification.getBody();
                int icon_id;
                try{
                    // Looks up a drawable named "icon" in this package by name. If the lookup
                    // throws, the app's launcher icon is used instead.
                    icon_id = getResources().getIdentifier("icon","drawable", getPackageName());
                }catch (Exception e){
                    icon_id = getApplicationInfo().icon;
                }
                int id_smallIcon;
                // From Jelly Bean on, the small icon is the drawable named "small_icon". On older
                // releases the launcher icon is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try{
                        id_smallIcon = getResources().getIdentifier("small_icon", "drawable", getPackageName());
                    }catch (Exception e){
                        id_smallIcon = R.drawable.small_icon;
                    }
                } else {
                    id_smallIcon = getApplicationInfo().icon;
                }
                // Below KITKAT_WATCH (API 20), R.drawable.icon replaces whatever small icon was
                // chosen above.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    id_smallIcon = R.drawable.icon;
                }


                // The builder's channel id must match the channel created below, or Android O and
                // later will not show the notification. setContentInfo repeats the title as the
                // extra info text.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "channel_id")
                        .setContentTitle(title).setContentText(body)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager
                                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(mPendingIntent)
                        .setContentInfo(title)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(),icon_id))
                        .setSmallIcon(id_smallIcon);

                try {
                    String channelId = "channel_id";
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Creating a channel that already exists with the same id does not reset the
                    // importance or vibration settings the user has chosen. So running this on
                    // every message only registers the channel the first time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelName = "channel_name";
                        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setDescription("channel description");
                        channel.setShowBadge(true);
                        channel.canShowBadge();
                        channel.enableLights(true);
                        channel.enableVibration(true);
                        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                        manager.createNotificationChannel(channel);
                    }
                    // The fixed id 0 means each new notification replaces the previous one instead
                    // of stacking. Any failure in this block is ignored, and nothing is posted.
                    manager.notify(0, mBuilder.build());
                } catch (Exception e) {
                }
            }
        }catch(Exception e){}
    }
}
