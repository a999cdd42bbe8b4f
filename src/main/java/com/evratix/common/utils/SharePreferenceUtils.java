package com.evratix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evratix.common.config.ApplicationConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Values kept in the app's shared preferences; objects are stored serialized.
 */
public class SharePreferenceUtils {

    private static final String NAME = "app_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void saveObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            saveString(ApplicationConfig.context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            MLog.e("SharePreferenceUtils", "cannot save " + key + ": " + e);
        }
    }

    /** The object saved under key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key) {
        String text = getString(ApplicationConfig.context, key);
        if (text.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (T) in.readObject();
        } catch (Exception e) {
            MLog.e("SharePreferenceUtils", "cannot read " + key + ": " + e);
            return null;
        }
    }

    public static void remove(String key) {
        preferences(ApplicationConfig.context).edit().remove(key).apply();
    }
}
