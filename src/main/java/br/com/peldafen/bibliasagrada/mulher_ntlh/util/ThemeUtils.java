/*
 * Wraps fixed preference keys for theme values and sets a view's background from a colour int.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.util;

import android.graphics.Color;
import android.view.View;

import br.com.apps.utils.ContextHelper;

/**
 * The stored theme: a background colour for the screens' lists, and whether a custom theme is set.
 */
public class ThemeUtils {

    /** The stored custom-theme flag, 0 when none is set. */
    public static int isCustomThemeSet(ContextHelper prefs) {
        // Returned as the stored int, so what any nonzero value means rests on what was written
        // under CUSTOM_THEME_SET.
        return prefs.getInt("CUSTOM_THEME_SET", 0);
    }

    /** The stored theme's background colour, white when none is stored. */
    public static int getTheme(ContextHelper prefs) {
        // The theme is an ARGB colour int; when nothing is stored it is Color.WHITE, 0xFFFFFFFF.
        return prefs.getInt("THEME_BACKGROUND_COLOR", Color.WHITE);
    }

    /** Applies the theme's background to the view; a missing view is left alone. */
    public static void applyTheme(int theme, View view) {
        if (view != null) {
            // setBackgroundColor replaces any background drawable the view had.
            view.setBackgroundColor(theme);
        }
    }
}
