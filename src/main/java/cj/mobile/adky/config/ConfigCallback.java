/*
 * Handles the result of the config HTTP request started by ConfigManager.fetchConfig. Both
 * callbacks first clear the manager's requesting flag, which lets a later request start. For a
 * JSONObject reply, it updates a non-default current config in place and parses a fresh AppConfig
 * stamped with the current time. It then queues ConfigSaveTask to persist the raw JSON. When
 * parsing yields a config, it replaces the manager's currentBean, reinitialises SDK services and
 * notifies EventReporter. Non-JSON data and any throwable leave the current config unchanged.
 */
package cj.mobile.adky.config;

import cj.mobile.adky.devinfo.AdCallback;
import cj.mobile.adky.sdk.api.AdError;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.report.EventReporter;
import cj.mobile.adky.model.AppConfig;
import cj.mobile.adky.executor.TaskExecutor;

import org.json.JSONObject;

/**
 * 配置请求回调处理
 */
public final class ConfigCallback implements AdCallback {

    public final ConfigManager manager;

    public ConfigCallback(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCode(int code) {

    }

    @Override
    public final void onData(int code, Object data) {
        // 结束配置更新
        manager.requesting = false;
        ConfigManager owner = manager;
        if (data instanceof JSONObject) {
            try {
                JSONObject json = (JSONObject) data;
                // 非默认配置时，更新当前配置
                AppConfig current = owner.currentBean;
                // If currentBean is still null, this dereference throws, and the outer catch skips
                // the whole update.
                if (!current.isDefault) {
                    current.update(null, json);
                }
                AppConfig bean = AppConfig.fromJson(json);
                if (bean != null) {
                    bean.updateTime = System.currentTimeMillis();
                }
                // 保存最新配置到数据库
                TaskExecutor.getInstance().execute(new ConfigSaveTask(owner, json, bean));
                if (bean != null) {
                    // 保存最新配置到内存
                    owner.currentBean = bean;
                    // initSdkServices reads the config through getBean, so the new bean must be
                    // assigned first.
                    ConfigManager.initSdkServices();
                    EventReporter.getInstance().onConfigUpdated(AppContextHolder.getInstance().getContext());
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onError(int code, String msg, AdError error) {
        // 结束配置更新
        manager.requesting = false;
    }
}
