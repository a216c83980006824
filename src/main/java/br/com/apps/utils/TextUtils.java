/*
 * Gets resource text and percent-encodes URLs.
 */
package br.com.apps.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TextUtils {

    /** The string resource's text. */
    public static String getResourceText(Context context, int resourceId, String encoding) {
        return context.getString(resourceId);
    }

    /**
     * Escapes the characters that a URL may not hold, keeping its own ":/?&=" separators.
     */
    public static String encode(Context context, String url, String charset) {
        try {
            // URLEncoder form-encodes, turning spaces into "+", which become %20 here; a literal
            // "+" was already %2B and stays so. "a b/c" becomes "a+b%2Fc", then "a%20b/c".
            return URLEncoder.encode(url, charset).replace("+", "%20").replace("%3A", ":")
                    .replace("%2F", "/").replace("%3F", "?").replace("%26", "&").replace("%3D", "=");
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name gives back the URL unencoded.
            return url;
        }
    }
}
