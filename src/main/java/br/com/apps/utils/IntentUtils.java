/*
 * Builds view or explicit intents and starts them from the given activity; openActivity, launch
 * and start all end in launchWithExtras with no extras.
 */
package br.com.apps.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Hashtable;
import java.util.Map;

/**
 * Starts screens and other apps.
 */
public class IntentUtils {

    public static void openWebUrl(Activity activity, String url) {
        // Uri.parse accepts any string; startActivity throws ActivityNotFoundException when no app
        // handles the URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openActivity(Activity activity, Class<?> target) {
        launchWithExtras(activity, target, new Hashtable<String, String>());
    }

    public static void launch(Activity activity, Class<?> target) {
        openActivity(activity, target);
    }

    public static void start(Activity activity, Class<?> target) {
        openActivity(activity, target);
    }

    public static void launchWithExtras(Activity activity, Class<?> target, Hashtable<String, String> extras) {
        Intent intent = new Intent(activity, target);
        // Each entry becomes a String extra; a Hashtable holds no null keys or values.
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        activity.startActivity(intent);
    }
}
