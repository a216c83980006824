/*
 * Sends plain text through the system share chooser.
 */
package br.com.apps.utils;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    /** Opens the share chooser with the subject and a text naming the app and its store link. */
    public static void share(Activity activity, String appName, String packageName, String storeUrl, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // storeUrl and packageName are joined with nothing between: storeUrl "S?id=" and
        // packageName "a.b" give "Bible: S?id=a.b" for appName "Bible".
        intent.putExtra(Intent.EXTRA_TEXT, appName + ": " + storeUrl + packageName);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
