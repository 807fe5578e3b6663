/*
 * Process-wide holder of the remote SDK config. getBean fills currentBean on first use from the
 * database cache, or from createDefaultBean when there is no cache. requestConfig uses the
 * requesting flag and lock to avoid overlapping requests. fetchConfig goes to the network only
 * when forced, when the config is the default one, or when refreshInterval has passed since
 * updateTime. ConfigCallback handles the reply, swaps in the new config and calls initSdkServices,
 * which configures the cache and preload modules from the config.
 */
package cj.mobile.adky.config;

import android.content.Context;

import cj.mobile.adky.cache.AdConfigManager;
import cj.mobile.adky.cache2.ResourceCache;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.preload2.PreloadManager;
import cj.mobile.adky.offer2.ConfigDbHelper;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.adinfo.KeyValuePair;
import cj.mobile.adky.adpreload.AdPreloader;
import cj.mobile.adky.adpreload.PreloadTask;
import cj.mobile.adky.request2.HttpRequestTask;
import cj.mobile.adky.request3.ConfigRequest;
import cj.mobile.adky.model.AppConfig;
import cj.mobile.adky.executor.TaskExecutor;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * SDK全局远程配置管理类
 */
public final class ConfigManager {
    // 程序运行时，保持一个配置，用于及时更新
    public volatile AppConfig currentBean;
    // 记录是否请求中
    public volatile boolean requesting;

    // 用于同步的锁
    public final Object lock = new Object();

    // 懒汉方式的单例
    public static volatile ConfigManager instance;

    /**
     * @return 单例对象
     */
    public static ConfigManager getInstance() {
        // 配置初始化检查
        if (null == instance) {
            // This is double-checked locking. The volatile instance field ensures other threads
            // see a fully constructed object.
            synchronized (ConfigManager.class) {
                if (null == instance) {
                    // 配置管理实例
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 使用默认超时、默认缓存时长返回
     *
     * @return 默认配置
     */
    public static AppConfig createDefaultBean() {
        // 默认配置
        AppConfig bean = new AppConfig();
        // 默认配置标志
        bean.isDefault = true;
        // 配置缓存周期两个小时
        bean.refreshInterval = 1000 * 60 * 120;
        // 上次更新时间
        bean.updateTime = 0;
        // The log and status switches are on, with no start time, tag or record.
        bean.logSwitch = 1;
        bean.logStartTime = 0;
        bean.logTag = "";
        bean.statusSwitch = 1;
        bean.statusTime = 0;
        bean.statusRecord = "";
        // These give cacheDuration 30000 and cacheSize 51200.
        bean.cacheDuration = 30 * 1000L;
        bean.cacheSize = 50 * 1024L;
        bean.packageList = "[\"cj.mobile.adky\"]";
        bean.sdkSwitch = 1;
        // 默认的配置
        return bean;
    }

    /**
     * 获取当前配置，没有时依次读取数据库缓存和默认配置
     */
    public final AppConfig getBean() {
        // getBean synchronizes on this object, while requestConfig uses the separate lock field,
        // so the two do not block each other.
        if (null == currentBean) {
            // 需要同步
            synchronized (this) {
                // The check is repeated inside the monitor because another thread may have loaded
                // the config while this one waited.
                if (currentBean == null) {
                    // 首先读取数据库缓存
                    this.currentBean = loadCachedBean();
                }
                // 如果没有缓存，就返回默认配置
                if (null == currentBean) {
                    // 默认配置
                    this.currentBean = createDefaultBean();
                }
            }
        }
        // 返回配置
        return currentBean;
    }

    /**
     * 从数据库读取缓存配置
     */
    public static AppConfig loadCachedBean() {
        // 异常无视
        try {
            // 包名
            String packageName = AppContextHolder.getInstance().getPackageName();
            // 获取上下文
            Context context = AppContextHolder.getInstance().getContext();
            // 从数据库中获取配置
            ArrayList cached = ConfigDbHelper.getInstance(DbHelperFactory.getInstance(context)).queryConfig(packageName);
            // 获取首个KV对儿
            if (cached != null && !cached.isEmpty()) {
                // Only the first row is used. Its key is parsed as config JSON and its value as
                // the update time in milliseconds.
                KeyValuePair kv = (KeyValuePair) cached.get(0);
                if (kv != null) {
                    // 首次从本地数据库初始化数据
                    AppConfig bean = AppConfig.fromJson(new JSONObject(kv.key));
                    // A value that is not a valid long makes parseLong throw, and the catch then
                    // discards the whole cached config.
                    if (null != bean) {
                        // 更新最后一次更新时间
                        bean.updateTime = Long.parseLong(kv.value);
                    }
                    // 返回配置
                    return bean;
                }
            }
        } catch (Throwable ignored) {
        }
        // 从本地读取配置失败
        return null;
    }

    /**
     * 如果需要请求配置，则请求。如果已经处于请求中，则忽略。
     */
    public final void requestConfig() {
        // 尚未结束，保持现状
        if (!requesting) {
            // 多线程内部需要再次进行判断
            synchronized (lock) {
                // 其它线程更新了状态
                if (!requesting) {
                    // 尚未有配置
                    if (null == currentBean) {
                        // 在主线程时切换到异步线程执行
                        if (TaskExecutor.getInstance().isMainThread()) {
                            // 切换到异步线程中执行
                            TaskExecutor.getInstance().execute(new ConfigRefreshTask(this));
                        } else {
                            // 当前已经异步
                            fetchConfig(false);
                        }
                    } else {
                        // 配置已存在，直接请求
                        fetchConfig(false);
                    }
                }
            }
        }
    }

    /**
     * 更新配置
     *
     * @param force true表示强制更新，false表示根据时间间隔进行更新
     */
    public final void fetchConfig(boolean force) {
        // 是否需要刷新
        boolean needRefresh = false;
        // An example with updateTime 1000 and refreshInterval 7200000: a non-forced call refreshes
        // only once the current time reaches 7201000.
        if (!force) {
            // 上一次配置
            AppConfig bean = getBean();
            if (null == bean) {
                // 本地无配置，需要刷新
                needRefresh = true;
            } else if (bean.isDefault) {
                // 如果当前为默认配置，必须刷新一下
                needRefresh = true;
            } else if (System.currentTimeMillis() >= bean.refreshInterval + bean.updateTime) {
                // 配置缓存已过期
                needRefresh = true;
            }
        } else {
            // 强制刷新
            needRefresh = true;
        }
        // requesting stays true until ConfigCallback clears it, in either onData or onError.
        if (needRefresh) {
            // 标志开始更新配置
            requesting = true;
            // 创建配置请求
            ConfigRequest request = new ConfigRequest();
            // With no config in memory, the request is sent without the parameters taken from the
            // current config.
            if (currentBean != null) {
                request.param = currentBean.getRequestParam();
            }
            HttpRequestTask task = new HttpRequestTask(request);
            // 请求
            task.request(0, new ConfigCallback(this));
        }
    }

    /**
     * 初始化各模块
     */
    public static void initSdkServices() {
        // 初始化缓存模块
        AdConfigManager cfg = AdConfigManager.getInstance();
        // 获取可用容量
        cfg.maxCacheSize = ResourceCache.getInstance().getMaxSize(4);
        // 预加载处理
        PreloadManager.getInstance();
        // getBean may read the database here if no config has been loaded yet.
        AppConfig bean = ConfigManager.getInstance().getBean();
        // A default config applies only the cache size and the final preload task. A remote config
        // also sets the preload expiry and requests ads for its preload placements.
        if (!bean.isDefault) {
            PreloadManager manager = PreloadManager.getInstance();
            // 配置预加载过期时间
            long expireInterval = bean.preloadExpireSeconds * 1000L;
            // For example, preloadExpireSeconds 600 gives 600000 ms. A zero or negative value
            // keeps the current expireMillis.
            if (expireInterval > 0) {
                // 修改过期时间
                manager.expireMillis = expireInterval;
            }
            // 预热上次预加载的广告
            PreloadManager.getInstance().requestAd(bean.preloadPlacements, bean.preloadAdTypes, bean.preloadCounts, bean.preloadOptions, false);
        }
        // 最后SDK初始化成功后：请求预加载广告
        AdPreloader preloader = AdPreloader.getInstance();
        // 获取上下文
        Context context = AppContextHolder.getInstance().getContext();
        // 任务执行器
        TaskExecutor executor = TaskExecutor.getInstance();
        // 异步执行预加载流程
        executor.submit(new PreloadTask(preloader, context));
    }
}
