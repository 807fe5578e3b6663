/*
 * Implements KeyValueApi over one private SharedPreferences file named by the config, fetched by
 * name on each call. Reads pick the typed getter from the default value's class, and writes pick
 * the typed putter from the value's class through putValue. Editors finish with commit when the
 * mode is 2 and with apply otherwise. Failures are caught and turned into returning the default,
 * returning null, or doing nothing.
 */
package cj.mobile.adky.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cj.mobile.adky.keyvalue.KeyValueApi;
import cj.mobile.adky.keyvalue.StoreConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 基于 {@link android.content.SharedPreferences} 的磁盘键值存储。
 */
public final class SharedPrefsStore implements KeyValueApi {

    public final Context context;
    public final String prefsName;
    /**
     * Commit mode from the config, used by put and putAll; 2 means a synchronous commit.
     */
    public final int mode;

    public SharedPrefsStore(StoreConfig storeConfig) {
        this.context = storeConfig.getContext();
        this.prefsName = storeConfig.getName();
        this.mode = storeConfig.getCommitMode();
    }

    @Override
    public void put(Object obj, String str) {
        putWithMode(str, obj, this.mode);
    }

    @Override
    public Object get(Object obj, String str) {
        Context context = this.context;
        // A null default leaves no type to choose, so the call returns null without reading.
        if (context == null || TextUtils.isEmpty(this.prefsName) || TextUtils.isEmpty(str) || obj == null) {
            return obj;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(this.prefsName, 0);
            // A key stored under another type makes the typed getter throw ClassCastException, and
            // the catch turns that into the default.
            if (obj instanceof String) {
                return sharedPreferences.getString(str, (String) obj);
            }
            if (obj instanceof Integer) {
                return sharedPreferences.getInt(str, (Integer) obj);
            }
            if (obj instanceof Long) {
                return sharedPreferences.getLong(str, (Long) obj);
            }
            if (obj instanceof Double) {
                // Doubles are kept as floats: a default of 0.1 is passed as 0.1f, and a stored
                // 0.1f comes back as 0.10000000149011612.
                return (double) sharedPreferences.getFloat(str, Float.parseFloat(String.valueOf(obj)));
            }
            if (obj instanceof Float) {
                return sharedPreferences.getFloat(str, (Float) obj);
            }
            // A default of any other class is returned as is, without reading.
            return obj instanceof Boolean ? sharedPreferences.getBoolean(str, (Boolean) obj) : obj;
        } catch (Throwable th) {
            th.getMessage();
            return obj;
        }
    }

    @Override
    public void clear() {
        Context context = this.context;
        if (context == null || TextUtils.isEmpty(this.prefsName)) {
            return;
        }
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(this.prefsName, 0).edit();
            edit.clear();
            // apply writes the cleared file in the background.
            edit.apply();
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @Override
    public Map getAll() {
        if (this.context == null || TextUtils.isEmpty(this.prefsName)) {
            return null;
        }
        try {
            return this.context.getSharedPreferences(this.prefsName, 0).getAll();
        } catch (Throwable th) {
            th.getMessage();
            return null;
        }
    }

    @Override
    public void remove(String str) {
        if (this.context == null || TextUtils.isEmpty(this.prefsName)) {
            return;
        }
        try {
            SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, 0).edit();
            edit.remove(str);
            edit.apply();
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @Override
    public void putWithMode(String name, Object value, int mode) {
        Context context = this.context;
        // Empty keys and null values are ignored without error.
        if (context == null || TextUtils.isEmpty(this.prefsName) || TextUtils.isEmpty(name) || value == null) {
            return;
        }
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(this.prefsName, 0).edit();
            putValue(edit, name, value);
            // Mode 2 blocks on the disk write; every other value, including 0 and 1, uses apply.
            if (mode == 2) {
                edit.commit();
            } else {
                edit.apply();
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @Override
    public void putAll(HashMap map) {
        putAllWithMode(this.mode, map);
    }

    /** 批量写入，按 mode 同步 / 异步提交。 */
    public void putAllWithMode(int mode, HashMap map) {
        Context context = this.context;
        // The map must be non-null, since isEmpty runs before the try; an empty map writes
        // nothing.
        if (context == null || map.isEmpty()) {
            return;
        }
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(this.prefsName, 0).edit();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // A non-String key fails the cast inside the try, so nothing from the batch is
                // committed.
                putValue(edit, (String) entry.getKey(), entry.getValue());
            }
            if (mode == 2) {
                edit.commit();
            } else {
                edit.apply();
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /** 按值类型分发到 Editor 的对应 put。 */
    public static void putValue(SharedPreferences.Editor edit, String name, Object value) {
        // Values are turned into text and parsed back per type, so a Double is stored with float
        // precision and values of other classes are skipped.
        String valueOf = String.valueOf(value);
        if (value instanceof String) {
            edit.putString(name, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(name, Integer.parseInt(valueOf));
        } else if (value instanceof Long) {
            edit.putLong(name, Long.parseLong(valueOf));
        } else if (value instanceof Double) {
            edit.putFloat(name, Float.parseFloat(valueOf));
        } else if (value instanceof Float) {
            edit.putFloat(name, Float.parseFloat(valueOf));
        } else if (value instanceof Boolean) {
            edit.putBoolean(name, Boolean.parseBoolean(valueOf));
        }
    }
}
