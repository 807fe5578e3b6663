/*
 * Process-wide singleton that maps adCode strings to RegistryEntry objects; register ignores empty
 * codes, and a later entry for the same code replaces the earlier one.
 */
package cj.mobile.adky.adx;

import android.text.TextUtils;

import cj.mobile.adky.event.RegistryEntry;

import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK注册表管理器
 * 按字符串键保存注册项（单例模式）
 */
public final class SdkRegistry {
    public static volatile SdkRegistry instance;
    public final ConcurrentHashMap entries;

    public static SdkRegistry getInstance() {
        if (instance == null) {
            synchronized (SdkRegistry.class) {
                if (instance == null) {
                    instance = new SdkRegistry();
                }
            }
        }
        return instance;
    }

    public SdkRegistry() {
        // Starts with room for two entries and grows as needed.
        entries = new ConcurrentHashMap(2);
    }

    /**
     * A null entry throws NullPointerException from ConcurrentHashMap.put, and it is not caught
     * here.
     */
    public final void register(String adCode, RegistryEntry entry) {
        if (!TextUtils.isEmpty(adCode)) {
            entries.put(adCode, entry);
        }
    }

}
