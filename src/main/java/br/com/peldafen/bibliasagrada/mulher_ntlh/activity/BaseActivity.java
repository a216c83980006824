/*
 * Gives subclasses a fresh ContextHelper on each call, under several aliases, and derives the
 * theme colour and interstitial timeout from stored values. Every helper reads the same file, so
 * the activity holds no settings of its own.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.com.apps.utils.ContextHelper;
import br.com.peldafen.bibliasagrada.mulher_ntlh.R;

/**
 * Base of the app's screens: the app preferences, the theme colour and the text encoding.
 */
public class BaseActivity extends AppCompatActivity {

    /** The app preferences, read through the given context. */
    public ContextHelper loadSettings(Context context) {
        return new ContextHelper(context);
    }

    public ContextHelper getPreferences() {
        return loadSettings(this);
    }

    public ContextHelper getConfig() {
        return getPreferences();
    }

    public ContextHelper getSettings() {
        return getPreferences();
    }

    /** The stored THEME_COLOR, or the theme_female colour when none is stored. */
    public int getThemeColor() {
        int themeColor = getPreferences().getInt("THEME_COLOR", 0);
        // 0 counts as unset, so even a deliberately stored 0 gives the theme_female colour.
        return themeColor != 0 ? themeColor : ContextCompat.getColor(this, R.color.theme_female);
    }

    public String getEncoding() {
        return "UTF-8";
    }

    public int getInterstitialTimeout() {
        // Gives 5 when the key has never been written.
        return getSettings().getInt("INTERSTITIAL_TIMEOUT", 5);
    }
}
