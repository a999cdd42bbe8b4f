/*
 * Keeps one process-wide instance over the preferences file named after the package plus
 * "_preferences", opened in private mode. String and boolean values are read from it, falling back
 * to the default given when a key is unset.
 */
package com.evratix.baseproject.model.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings read from the app's default shared preferences, with the caller's default when unset.
 */
public class PreferencesManager {

    private static PreferencesManager instance;
    private final SharedPreferences preferences;

    private PreferencesManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls cannot build two instances; later calls ignore the
     * context they pass.
     */
    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the static field never
            // holds an activity.
            instance = new PreferencesManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The text saved under key, or "". */
    public String get(String key) {
        return get(key, "");
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * If the key holds a non-boolean value, getBoolean throws ClassCastException.
     */
    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
