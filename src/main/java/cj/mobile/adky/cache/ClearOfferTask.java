/*
 * Removes the offer_data_cache rows for one bid id. Like the expired-offer cleanup, it creates the
 * shared manager's database lazily, but builds it from the application context of the Context it
 * was given. The delete runs under the database object's monitor. A null or empty bid id deletes
 * nothing, and any failure is reported through AdReporter.
 */
package cj.mobile.adky.cache;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.offer2.DownloadDatabase;
import cj.mobile.adky.db.OfferDatabase;

public final class ClearOfferTask implements Runnable {
    public final OfferDatabaseManager manager;
    public final String bid;
    public final Context context;

    public ClearOfferTask(OfferDatabaseManager manager, Context context, String bid) {
        this.manager = manager;
        this.context = context;
        this.bid = bid;
    }

    @Override
    public void run() {
        if (manager.database == null) {
            manager.database = OfferDatabase.create(DbHelperFactory.create(context.getApplicationContext()));
        }
        DownloadDatabase ofDb = manager.database;
        String bidId = bid;
        synchronized (ofDb) {
            try {
                // TextUtils.isEmpty covers both null and "", so neither reaches the delete; the id
                // is bound as an argument rather than concatenated into the clause.
                if (!TextUtils.isEmpty(bidId)) {
                    ofDb.getDatabase().delete("offer_data_cache", "bid_id = ? ", new String[]{bidId});
                }
            } catch (Throwable e) {
                AdReporter.report("Error_SQL_DELETE", e.getMessage(), AppContextHolder.getInstance().getAppId(), "");
            }
        }
    }
}
