/*
 * Saves the raw config JSON in the sdkconfig table, keyed by the app package name. It updates the
 * row when hasConfig finds one and inserts a new row otherwise, and stores the current time in
 * milliseconds as lastupdatetime. ConfigCallback queues it on TaskExecutor after each JSON reply.
 * After the write, which is skipped when no database is available, it reports the bean's euInfo
 * through ExceptionLogger, or 0 when the bean is null.
 */
package cj.mobile.adky.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.ConfigDbHelper;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.model.AppConfig;
import cj.mobile.adky.logger.ExceptionLogger;

import org.json.JSONObject;

public final class ConfigSaveTask implements Runnable {
    public final ConfigManager manager;
    public final JSONObject config;
    public final AppConfig bean;

    public ConfigSaveTask(ConfigManager manager, JSONObject config, AppConfig bean) {
        this.manager = manager;
        this.config = config;
        this.bean = bean;
    }

    @Override
    public final void run() {
        // 必须在数据库中持久化原始配置数据
        Context context = AppContextHolder.getInstance().getContext();
        // 配置持久化操作
        ConfigDbHelper helper = ConfigDbHelper.getInstance(DbHelperFactory.getInstance(context));
        // 包名为键
        String key = AppContextHolder.getInstance().getPackageName();
        // 传入的数据为值
        String value = config.toString();
        // 保存到数据库中，已存在则更新
        synchronized (helper) {
            SQLiteDatabase database = helper.getDatabase();
            // Without a database the write is skipped, but the report below still runs.
            if (database != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("key", key);
                    values.put("type", "");
                    values.put("value", value);
                    values.put("lastupdatetime", "" + System.currentTimeMillis());
                    if (helper.hasConfig(key)) {
                        helper.getDatabase().update("sdkconfig", values, "key = ? AND type = ?", new String[]{key, ""});
                    } else {
                        helper.getDatabase().insert("sdkconfig", null, values);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // 上报日志记录
        ExceptionLogger.report(context, "", "EU_INFO", bean == null ? 0 : bean.euInfo);
    }
}
