/*
 * Process-wide singleton that holds one ProviderBean per string key, created on first request and
 * then reused.
 */
package cj.mobile.adky.adx;

import java.util.concurrent.ConcurrentHashMap;

import cj.mobile.adky.provider.ProviderBean;

/**
 * 配置源缓存管理器
 * 配置源缓存管理器，负责配置数据的缓存和管理（单例模式）
 */
public final class ProviderCache {
    public static volatile ProviderCache instance;
    public final ConcurrentHashMap handlers;
    public final ConcurrentHashMap providers;

    public static ProviderCache getInstance() {
        if (instance == null) {
            synchronized (ProviderCache.class) {
                if (instance == null) {
                    instance = new ProviderCache();
                }
            }
        }
        return instance;
    }

    public ProviderCache() {
        this.handlers = new ConcurrentHashMap();
        this.providers = new ConcurrentHashMap();
    }

    /**
     * Returns the existing bean or creates one. Locking providers and reading again means
     * concurrent first calls for the same key all get one instance. A null key throws from
     * ConcurrentHashMap.
     */
    public final ProviderBean getProvider(String key) {
        ProviderBean provider = (ProviderBean) providers.get(key);
        if (provider == null) {
            synchronized (providers) {
                provider = (ProviderBean) providers.get(key);
                if (provider == null) {
                    provider = new ProviderBean();
                    providers.put(key, provider);
                }

            }
        }
        return provider;
    }
}
