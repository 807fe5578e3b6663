/*
 * Keeps strings and ints in one private SharedPreferences file named NAME, fetched anew by sp on
 * every call, so each public method first tests for the null that sp returns when no context is
 * given.
 */
package cj.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored values; with no context yet (before init) a read gives "" or 0 and a write is dropped. */
public class SPUtils {
    public static final String NAME = "cj_mobile_sdk";

    private static SharedPreferences sp(Context context) {
        // A null context yields null rather than an exception; the four public methods turn that
        // into the defaults or a skipped write.
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = sp(context);
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            // apply updates the in-memory copy at once and writes the file in the background, so a
            // getString right after sees the new value.
            sp.edit().putString(key, value).apply();
        }
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = sp(context);
        return sp == null ? 0 : sp.getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }
}
