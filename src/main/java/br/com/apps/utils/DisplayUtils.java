/*
 * Returns the display metrics, such as pixel size and density, from the context's resources.
 */
package br.com.apps.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
