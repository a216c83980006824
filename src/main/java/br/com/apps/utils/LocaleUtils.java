/*
 * Reads the language of the configuration's locale as a lowercase code, without region.
 */
package br.com.apps.utils;

import android.content.Context;

public class LocaleUtils {

    /** The language code of the app's current configuration, such as "pt". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
