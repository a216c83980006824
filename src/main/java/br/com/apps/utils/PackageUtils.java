/*
 * Starts another app by its package name.
 */
package br.com.apps.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PackageUtils {

    /** Opens the installed app with that package, else its store page. */
    public static void openPackage(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package isn't installed or has no
        // launcher screen, so its Google Play details page opens instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        activity.startActivity(intent);
    }
}
