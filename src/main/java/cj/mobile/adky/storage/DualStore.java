/*
 * Wraps a TkvStore and a SharedPrefsStore opened from one StoreConfig and routes each KeyValueApi
 * call by the storage type held in mode. Reads for modes other than 0 fall through from TkvStore
 * to preferences, while writes, removes, clears and getAll pick a single layer. So for a mode such
 * as 2, values are read from TkvStore first but written to preferences. Routed keys bypass both
 * layers and use a TkvStore named RP_PLACE_DATA_NAME, created anew on each call.
 * TkvStore.openStore caches the underlying store by directory and name, so these calls share data.
 */
package cj.mobile.adky.storage;

import android.text.TextUtils;

import cj.mobile.adky.keyvalue.KeyValueApi;
import cj.mobile.adky.keyvalue.StoreConfig;
import cj.mobile.adky.keyvalue.StoreSettings;
import cj.mobile.adky.kvstore.CachedKvStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 双层存储：按存储类型选择 {@link TkvStore} 或 {@link SharedPrefsStore}。
 * 读：类型为 0 时只读 SharedPrefsStore；否则先读 TkvStore，未命中再读 SharedPrefsStore。
 * 写：类型为 1 时写 TkvStore，否则写 SharedPrefsStore。
 *
 * <p>特例：key 以 {@code PL_SY_COLD_START} 或 {@code PL_SY} 结尾，
 * 且该 store 的名称为 {@code adky_adx_rp_sdk} 时，读写独立的 TkvStore
 * {@value #RP_PLACE_DATA_NAME}。
 */
public final class DualStore implements KeyValueApi {

    /** 路由 key 使用的独立 store 名称。 */
    private static final String RP_PLACE_DATA_NAME = "adky_adx_rp_place_data_tkv";
    /** 启用独立 store 路由的 store 名称。 */
    private static final String RP_PLACE_DATA_SDK_NAME = "adky_adx_rp_sdk";

    public TkvStore tkvStore;
    public SharedPrefsStore sharedStore;

    /** 创建时传入的存储配置。 */
    public final StoreConfig config;
    /**
     * Copied from config.name and config.storageType by configure; sdkName decides routing and
     * mode decides the layer.
     */
    public String sdkName;
    public int mode;

    public DualStore(StoreConfig config) {
        this.config = config;
        configure(config);
    }

    /** 用 {@link StoreConfig} 初始化两层存储。 */
    public final void configure(StoreConfig config) {
        this.sdkName = config.name;
        this.mode = config.storageType;
        // 两层使用同一配置。
        this.tkvStore = StoreFactory.open(config);
        this.sharedStore = new SharedPrefsStore(config);
    }

    /**
     * 判定是否走独立 store：名称等于 {@code adky_adx_rp_sdk}，
     * 且 key 以 {@code PL_SY_COLD_START} 或 {@code PL_SY} 结尾。
     */
    public final boolean isRoutedKey(String key) {
        StoreSettings.getInstance();
        // With sdkName adky_adx_rp_sdk, keys such as slot_PL_SY or slot_PL_SY_COLD_START are
        // routed, while slot_PL_SY_X, or any key under another store name, is not.
        return !TextUtils.isEmpty(key) && (key.endsWith("PL_SY_COLD_START") || key.endsWith("PL_SY"))
                && RP_PLACE_DATA_SDK_NAME.equals(sdkName);
    }

    /** 类型为 0 时读 SharedPrefsStore；否则先读 TkvStore，未命中再读 SharedPrefsStore。 */
    @Override
    public final Object get(Object defaultValue, String str) {
        if (isRoutedKey(str)) {
            StoreConfig rpCfg = this.config;
            TkvStore rpStore = rpCfg == null ? null
                    : StoreFactory.open(new StoreConfig(rpCfg.context, RP_PLACE_DATA_NAME, rpCfg.storageType, rpCfg.commitMode));
            return rpStore == null ? defaultValue : rpStore.get(defaultValue, str);
        }
        Object obj = defaultValue;
        if (mode == 0 && sharedStore != null) {
            // 类型 0：仅读 SharedPrefsStore。
            return sharedStore.get(defaultValue, str);
        }
        if (tkvStore != null) {
            obj = tkvStore.get(defaultValue, str);
            // A miss is a null result or the very same default object returned unchanged; an equal
            // but distinct object counts as a hit.
            if (obj == null || obj == defaultValue) {
                if (sharedStore != null) {
                    return sharedStore.get(defaultValue, str);
                }
                return null;
            }
        }
        // Also the result when tkvStore is null, in which case it is the default.
        return obj;
    }

    /** 清空：类型为 1 时清 TkvStore，否则清 SharedPrefsStore。 */
    @Override
    public void clear() {
        // clear does not touch the separate routed store, so routed keys survive it.
        if (mode == 1 && tkvStore != null) {
            tkvStore.clear();
        } else if (sharedStore != null) {
            sharedStore.clear();
        }
    }

    /** 取所有键值对：类型为 1 时取 TkvStore，否则取 SharedPrefsStore。 */
    @Override
    public Map getAll() {
        if (mode == 1 && tkvStore != null) {
            return tkvStore.getAll();
        }
        if (sharedStore != null) {
            return sharedStore.getAll();
        }
        return null;
    }

    /** 删除指定 key（路由 key 走独立 store）。 */
    @Override
    public void remove(String key) {
        if (isRoutedKey(key)) {
            StoreConfig rpCfg = this.config;
            TkvStore rpStore = rpCfg == null ? null
                    : StoreFactory.open(new StoreConfig(rpCfg.context, RP_PLACE_DATA_NAME, rpCfg.storageType, rpCfg.commitMode));
            if (rpStore != null) {
                rpStore.remove(key);
            }
            return;
        }
        if (mode == 1 && tkvStore != null) {
            tkvStore.remove(key);
        } else if (sharedStore != null) {
            sharedStore.remove(key);
        }
    }

    /** 写入：使用配置中的提交模式，无配置时为 1。 */
    @Override
    public void put(Object value, String str) {
        if (this.config != null) {
            putWithMode(str, value, this.config.commitMode);
        } else {
            putWithMode(str, value, 1);
        }
    }

    /** 写入：路由 key 写独立 store；类型为 1 时写 TkvStore，否则写 SharedPrefsStore。 */
    @Override
    public void putWithMode(String str, Object obj, int commitMode) {
        if (isRoutedKey(str)) {
            StoreConfig rpCfg = this.config;
            TkvStore rpStore = rpCfg == null ? null
                    : StoreFactory.open(new StoreConfig(rpCfg.context, RP_PLACE_DATA_NAME, rpCfg.storageType, commitMode));
            if (rpStore != null) {
                rpStore.putWithMode(str, obj, rpStore.mode);
            }
            return;
        }
        if (mode == 1 && tkvStore != null) {
            tkvStore.putWithMode(str, obj, commitMode);
        } else if (sharedStore != null) {
            sharedStore.putWithMode(str, obj, commitMode);
        }
    }

    /** 批量写入：使用配置中的提交模式，无配置时为 1。 */
    @Override
    public void putAll(HashMap map) {
        if (this.config != null) {
            int commitMode = this.config.commitMode;
            // The map must be non-null, since isEmpty is called on it in either path; preferences
            // receive it even when empty, and putAllWithMode then returns at once.
            if (mode != 1 || tkvStore == null) {
                if (sharedStore != null) {
                    sharedStore.putAllWithMode(commitMode, map);
                    return;
                }
                return;
            }
            if (!map.isEmpty()) {
                CachedKvStore store = tkvStore.store;
                if (store == null) {
                    return;
                }
                try {
                    // The whole map goes straight into the shared CachedKvStore and is committed
                    // once with the config's mode; any exception is swallowed.
                    store.putAll(map);
                    tkvStore.commit(commitMode);
                } catch (Throwable th) {
                    th.getMessage();
                }
            }
            return;
        }
        // Same routing as above, with commit mode 1 because there is no config.
        int commitMode = 1;
        if (mode != 1 || tkvStore == null) {
            if (sharedStore != null) {
                sharedStore.putAllWithMode(commitMode, map);
            }
        } else if (!map.isEmpty()) {
            CachedKvStore store = tkvStore.store;
            if (store == null) {
                return;
            }
            try {
                store.putAll(map);
                tkvStore.commit(commitMode);
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }
}
