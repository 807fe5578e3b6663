/*
 * Static helpers that read and write single values in one app-wide SharedPreferences file named
 * "setting", which is created lazily on the first call and reused afterwards.
 */
package com.draterio.app.baseresource.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    private static SharedPreferences mSharedPreferences;
    private static String FILLNAME = "setting";

    /**
     * Synchronized so two threads making the first call at once cannot both create the instance;
     * the application context is used so the static field never holds on to the Activity or other
     * context passed in.
     */
    public static synchronized SharedPreferences getInstance(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getApplicationContext().
                    getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void putBoolean(String key, boolean value, Context context) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getBoolean sees the value even before it is saved.
        getInstance(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return getInstance(context).getBoolean(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        getInstance(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue, Context context) {
        return getInstance(context).getString(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        getInstance(context).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue, Context context) {
        return getInstance(context).getInt(key, defValue);
    }

    public static void remove(String key, Context context) {
        getInstance(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        getInstance(context).edit().clear().apply();
    }
}
