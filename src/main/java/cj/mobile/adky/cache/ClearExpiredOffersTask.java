/*
 * Deletes every offer_data_cache row whose out_date_timestamp is earlier than the current time in
 * milliseconds. It creates the shared manager's database lazily if it is absent. It holds that
 * database object's monitor during the delete, the same object the offer update tasks lock, so
 * those tasks don't interleave with it. Any failure is reported through AdReporter instead of
 * being thrown.
 */
package cj.mobile.adky.cache;

import java.util.ArrayList;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.offer2.DownloadDatabase;
import cj.mobile.adky.db.OfferDatabase;

public final class ClearExpiredOffersTask implements Runnable {
    public final OfferDatabaseManager manager;

    public ClearExpiredOffersTask(OfferDatabaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Fills in the manager's database when the manager was built before AppContextHolder had a
        // Context.
        if (manager.database == null) {
            manager.database = OfferDatabase.create(DbHelperFactory.create(AppContextHolder.getInstance().getContext()));
        }
        DownloadDatabase ofDb = manager.database;
        synchronized (ofDb) {
            try {
                StringBuilder whereBuilder = new StringBuilder();
                whereBuilder.append("out_date_timestamp < ? ");
                ArrayList whereArgs = new ArrayList();
                // 删除过期时间早于当前时间的记录
                whereArgs.add(String.valueOf(System.currentTimeMillis()));
                ofDb.getDatabase().delete("offer_data_cache", whereBuilder.toString(), (String[]) whereArgs.toArray(new String[0]));
            } catch (Throwable e) {
                // Throwable is caught, so errors as well as exceptions are reported with the app
                // id and never reach the executor thread.
                AdReporter.report("Error_SQL_DELETE", e.getMessage(), AppContextHolder.getInstance().getAppId(), "");
            }
        }
    }
}
