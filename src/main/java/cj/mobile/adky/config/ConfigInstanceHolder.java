package cj.mobile.adky.config;

/**
 * 单例持有者
 */
public final class ConfigInstanceHolder {
    public static volatile ConfigInstanceHolder instance;
}
