/*
 * Wraps one SharedPreferences file, named after the package plus "_preferences" and private to the
 * app, behind typed getters and setters. Every instance opens that same file, so a value put
 * through one helper is read back through any other.
 */
package br.com.apps.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences: one SharedPreferences file for the whole app, whatever
 * context the helper is built with.
 */
public class ContextHelper {

    private final SharedPreferences preferences;

    public ContextHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Returns the default when the key is absent; a key stored under another type throws
        // ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
