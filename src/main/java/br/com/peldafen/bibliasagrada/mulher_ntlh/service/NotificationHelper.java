/*
 * Stores an opt-in flag, registers the channel and asks for permission, then lets a daily alarm
 * broadcast back to this receiver, which posts a reminder only while the flag is true. Enabling
 * and scheduling are separate calls: alarms scheduled alone post nothing until the flag is stored.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import br.com.apps.utils.ContextHelper;
import br.com.peldafen.bibliasagrada.mulher_ntlh.R;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.PrivacyPolicyActivity;

/**
 * Daily reminder: a repeating alarm whose broadcast this receiver gets, then a notification that
 * opens the app, while notifications are on.
 */
public class NotificationHelper extends BroadcastReceiver {

    /**
     * Used both for the channel and for each notification; on Android 8 and later a notification
     * whose channel was never created is not shown.
     */
    private static final String CHANNEL_ID = "channel_id";

    private static final String ENABLED_KEY = "NOTIFICATIONS_ENABLED";

    public static void enableNotifications(Activity activity) {
        new ContextHelper(activity).putBoolean(ENABLED_KEY, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = activity.getSystemService(NotificationManager.class);
            // Creating a channel that already exists does not duplicate it, so repeat calls are
            // harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "channel_name", NotificationManager.IMPORTANCE_DEFAULT));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The user's answer arrives in the activity's onRequestPermissionsResult with request
            // code 0.
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    public static void scheduleNotifications(Activity activity) {
        // The same request code and intent give an equal PendingIntent each time, so a new alarm
        // replaces the earlier one rather than adding a second.
        PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0,
                new Intent(activity, NotificationHelper.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        // The first broadcast comes about a day after scheduling, then roughly daily; inexact
        // timing lets the system batch it, and RTC_WAKEUP wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, broadcast);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Default false, so alarms that fire before enableNotifications post nothing.
        if (!new ContextHelper(context).getBoolean(ENABLED_KEY, false)) {
            return;
        }
        // A tap opens PrivacyPolicyActivity, and auto-cancel then removes the notification.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, PrivacyPolicyActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.small_icon)
                .setAutoCancel(true)
                .setContentIntent(openApp);
        // Fixed id 1, so each day's notification replaces the previous one instead of stacking.
        context.getSystemService(NotificationManager.class).notify(1, builder.build());
    }
}
