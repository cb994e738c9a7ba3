package com.github.belrebex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Static access to the application's preferences file, named by app (a subclass sets it, with
 * resetAtLaunch and resetAtVersion, in its static block). Objects are stored as JSON.
 */
public class SharedPrefs {

    /**
     * Key of the version the preferences were last opened with, written by shouldReset.
     */
    private static final String PREFS_VERSION = "shared_prefs_version";

    /**
     * Must be set before the first call; every method opens the preferences file of this name.
     */
    public static String app;

    /**
     * Reset the preferences at every launch.
     */
    public static boolean resetAtLaunch;

    /**
     * Reset the preferences when the version changes.
     */
    public static boolean resetAtVersion;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(app, Context.MODE_PRIVATE);
    }

    /**
     * True on a fresh install, at every launch with resetAtLaunch, and at a new version with
     * resetAtVersion. Records the version, so a second call for the same version is false
     * (unless resetAtLaunch).
     */
    public static boolean shouldReset(Context context, String version) {
        // Read before writing: with "1.0" stored, version "1.1" and resetAtVersion, the result is
        // true; a second call with "1.1" gives false.
        String previousVersion = getString(context, PREFS_VERSION);
        editString(context, PREFS_VERSION, version);
        // A fresh install has no stored version, so previousVersion is null and the result is true
        // whatever the flags.
        return previousVersion == null || resetAtLaunch || (resetAtVersion && !previousVersion.equals(version));
    }

    public static boolean getBoolean(Context context, String key) {
        // Absent keys read as false here, 0 for getInt and 0L for getLong.
        return preferences(context).getBoolean(key, false);
    }

    public static void editBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background; a read right after already sees the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void editInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return preferences(context).getLong(key, 0);
    }

    public static void editLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    /**
     * @return null when the key is absent
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void editString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * @return null when the key is absent
     */
    public static <T> T getObject(Context context, String key, Class<T> type) {
        // Gson returns null for a null string, so an absent key gives null.
        return new Gson().fromJson(getString(context, key), type);
    }

    /**
     * A null object removes the key.
     */
    public static void editObject(Context context, String key, Object object) {
        if (object == null) {
            preferences(context).edit().remove(key).apply();
        } else {
            // Stored as a JSON string, so getString on the same key returns the JSON text.
            editString(context, key, new Gson().toJson(object));
        }
    }
}
