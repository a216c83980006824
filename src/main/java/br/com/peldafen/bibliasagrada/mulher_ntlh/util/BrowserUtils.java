/*
 * Starts the in-app web screen for a page.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.util;

import android.app.Activity;
import android.content.Intent;

import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.WebViewActivity;

public class BrowserUtils {

    /** Opens the page in the app's WebViewActivity under the given title. */
    public static void openLink(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // These keys must match the ones WebViewActivity reads, or it gets a null title and
        // address.
        intent.putExtra("WEBVIEW_TITLE", title);
        intent.putExtra("WEBVIEW_URL", url);
        activity.startActivity(intent);
    }
}
