/*
 * Runnable that calls fetchConfig(false) on the given manager. requestConfig queues it when called
 * on the main thread with no config in memory, because getBean may then read the database.
 */
package cj.mobile.adky.config;

/**
 * 配置更新任务类
 */
public final class ConfigRefreshTask implements Runnable {
    public final ConfigManager manager;
    public final boolean force;

    public ConfigRefreshTask(ConfigManager manager) {
        this.manager = manager;
        force = false;
    }

    @Override
    public final void run() {
        manager.fetchConfig(force);
    }
}
