/*
 * Adapts the shared CachedKvStore to KeyValueApi. openStore returns one CachedKvStore per
 * directory-plus-name pair, so every TkvStore for the same config shares the same in-memory data.
 * Each write, remove or putAll updates that store and then calls commit, which maps the commit
 * mode to an asynchronous flush task, a synchronous commit, or nothing. When openStore returns
 * null, reads return the default and writes do nothing.
 */
package cj.mobile.adky.storage;

import android.text.TextUtils;

import cj.mobile.adky.keyvalue.KeyValueApi;
import cj.mobile.adky.keyvalue.StoreConfig;
import cj.mobile.adky.kvstore.CachedKvStore;
import cj.mobile.adky.kvstore.DoubleEntry;
import cj.mobile.adky.kvstore.KvEntry;
import cj.mobile.adky.kvstore.MemoryKvStore;
import cj.mobile.adky.kvstore.StoreFlushTask;
import cj.mobile.adky.kvstore.StoreSpec;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TkvStore implements KeyValueApi {

    public final CachedKvStore store;
    /**
     * Commit mode from the config, used by put, remove and putAll.
     */
    public final int mode;

    public TkvStore(StoreConfig config) {
        this.store = openStore(config);
        this.mode = config.getCommitMode();
    }

    /** 打开 KV 存储；同一目录与名称返回同一实例。 */
    public static CachedKvStore openStore(StoreConfig config) {
        StoreSpec spec = new StoreSpec(config.context, config.name);
        // Forced to false before the store is created, so stores created here are single-process.
        spec.multiProcess = false;
        CachedKvStore s;
        if (!TextUtils.isEmpty(spec.directory) && !TextUtils.isEmpty(spec.name)) {
            // The key is plain concatenation, so directory dir/ and name prefs give dir/prefs.
            String key = spec.directory + spec.name;
            ConcurrentHashMap instances = StoreSpec.instances;
            s = (CachedKvStore) instances.get(key);
            if (s == null) {
                // The second lookup under the class lock keeps two threads from creating two
                // stores for one key.
                synchronized (StoreSpec.class) {
                    s = (CachedKvStore) instances.get(key);
                    if (s == null) {
                        s = new CachedKvStore(spec.directory, spec.name, spec.multiProcess);
                        instances.put(key, s);
                    }
                }
            }
        } else {
            // With an empty directory or name no store exists, and the methods of this TkvStore
            // become no-ops.
            s = null;
        }
        return s;
    }

    public final void commit(int commitMode) {
        CachedKvStore s = this.store;
        if (s == null) {
            return;
        }
        if ((Object) s instanceof MemoryKvStore) {
            // Memory stores never flush, and a disk store given 0 is treated as 1. So commit(0) on
            // a disk store queues a StoreFlushTask, commit(2) commits synchronously, and any other
            // value does nothing.
            commitMode = 0;
        } else if (commitMode == 0) {
            commitMode = 1;
        }
        if (commitMode == 1) {
            s.executor.execute(new StoreFlushTask(s));
        } else if (commitMode == 2) {
            this.store.commitSync();
        }
    }

    @Override
    public final Object get(Object defaultValue, String str) {
        // An empty key or null default returns the default untouched, so a null default yields
        // null.
        if (!TextUtils.isEmpty(str) && defaultValue != null) {
            CachedKvStore s = this.store;
            if (s != null) {
                try {
                    if (defaultValue instanceof String) {
                        defaultValue = s.getString(str, (String) defaultValue);
                    } else if (defaultValue instanceof Integer) {
                        defaultValue = s.getInt(str, (Integer) defaultValue);
                    } else if (defaultValue instanceof Long) {
                        defaultValue = s.getLong(str, (Long) defaultValue);
                    } else if (defaultValue instanceof Double) {
                        double d = (Double) defaultValue;
                        // Doubles are read from the entries map under the store's lock and are
                        // used only when the entry type is 5; otherwise the default is kept.
                        synchronized (s) {
                            KvEntry entry = (KvEntry) s.entries.get(str);
                            if (entry != null && entry.getType() == 5) {
                                d = ((DoubleEntry) entry).value;
                            }
                        }
                        defaultValue = Double.valueOf(d);
                    } else if (defaultValue instanceof Float) {
                        defaultValue = Float.valueOf(s.getFloat(str, (Float) defaultValue));
                    } else if (defaultValue instanceof Boolean) {
                        defaultValue = Boolean.valueOf(s.getBoolean(str, (Boolean) defaultValue));
                    } else {
                        // For other default classes the result is whatever getValue returns for
                        // the key.
                        defaultValue = s.getValue(str);
                    }
                } catch (Throwable th) {
                    // An exception leaves the default in place.
                    th.getMessage();
                }
            }
        }
        return defaultValue;
    }

    @Override
    public final Map getAll() {
        CachedKvStore s = this.store;
        if (s != null) {
            return s.getAll();
        }
        return null;
    }

    @Override
    public final void remove(String str) {
        CachedKvStore s = this.store;
        if (s != null) {
            s.remove(str);
            commit(this.mode);
        }
    }

    @Override
    public final void put(Object value, String str) {
        putWithMode(str, value, this.mode);
    }

    /** 按指定提交模式写入。 */
    @Override
    public final void putWithMode(String str, Object value, int commitMode) {
        CachedKvStore s;
        if (TextUtils.isEmpty(str) || value == null || (s = this.store) == null) {
            return;
        }
        try {
            String valueOf = String.valueOf(value);
            if (value instanceof String) {
                s.putString(str, (String) value);
            } else if (value instanceof Integer) {
                s.putInt(str, Integer.parseInt(valueOf));
            } else if (value instanceof Long) {
                s.putLong(str, Long.parseLong(valueOf));
            } else if (value instanceof Double) {
                s.putDouble(str, Double.parseDouble(valueOf));
            } else if (value instanceof Float) {
                s.putFloat(str, Float.parseFloat(valueOf));
            } else if (value instanceof Boolean) {
                s.putBoolean(str, Boolean.parseBoolean(valueOf));
            }
            // commit runs even when the value's class matched no branch and nothing was written.
            commit(commitMode);
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @Override
    public final void clear() {
        CachedKvStore s = this.store;
        if (s != null) {
            // Memory, index and file are cleared under the store's lock so no synchronized reader
            // sees a partial clear; this path does not call commit.
            synchronized (s) {
                s.clearMemory();
                s.clearIndex();
                s.clearFile();
            }
        }
    }

    @Override
    public final void putAll(HashMap map) {
        int commitMode = this.mode;
        if (!map.isEmpty()) {
            CachedKvStore s = this.store;
            if (s != null) {
                try {
                    s.putAll(map);
                    commit(commitMode);
                } catch (Throwable th) {
                    th.getMessage();
                }
            }
        }
    }
}
