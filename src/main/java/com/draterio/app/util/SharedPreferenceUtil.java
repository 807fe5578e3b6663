package com.draterio.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small helpers over named SharedPreferences files: each call names the file (spName) and the key.
 * A null context reads the default and writes nothing.
 */
public class SharedPreferenceUtil {

    private static SharedPreferences getSP(Context context, String spName) {
        if (context == null) {
            return null;
        }
        return context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Saves the value with apply(): readers see it at once, the disk write follows.
     */
    public static void setStringDataIntoSP(Context context, String spName, String key, String value) {
        SharedPreferences sp = getSP(context, spName);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * Saves the value with commit() and tells whether it reached the disk.
     */
    public static boolean setStringDataIntoSPSync(Context context, String spName, String key, String value) {
        SharedPreferences sp = getSP(context, spName);
        return sp != null && sp.edit().putString(key, value).commit();
    }

    /**
     * The saved string, or "" when nothing is saved under the key.
     */
    public static String getStringValueFromSP(Context context, String spName, String key) {
        return getStringValueFromSP(context, spName, key, "");
    }

    public static String getStringValueFromSP(Context context, String spName, String key, String defValue) {
        SharedPreferences sp = getSP(context, spName);
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void setBooleanDataIntoSP(Context context, String spName, String key, boolean value) {
        SharedPreferences sp = getSP(context, spName);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBooleanValueFromSP(Context context, String spName, String key, boolean defValue) {
        SharedPreferences sp = getSP(context, spName);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void deleteValueInSP(Context context, String spName, String key) {
        SharedPreferences sp = getSP(context, spName);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    /**
     * Clears the whole preferences file.
     */
    public static void deleteAllInSP(Context context, String spName) {
        SharedPreferences sp = getSP(context, spName);
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }
}
