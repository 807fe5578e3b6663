// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV). The served AAR keeps its store in a native
// library built for Android's ABIs, which does not load on this host; this stand-in keeps the same
// key-value store in the app's SharedPreferences ("mmkv"). Written from the app's calls: initialize
// once with a context, then defaultMMKV() to encode and decode strings.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context sContext;
    private static MMKV sDefault;

    private final SharedPreferences mStore;

    private MMKV(SharedPreferences store) {
        mStore = store;
    }

    /** Opens the store in the app's files; returns its folder, as the library does. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDefault = null;
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /** The app's default store; initialize must have run. */
    public static synchronized MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(sContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    public boolean encode(String key, String value) {
        mStore.edit().putString(key, value).apply();
        return true;
    }

    public String decodeString(String key, String defaultValue) {
        return mStore.getString(key, defaultValue);
    }
}
