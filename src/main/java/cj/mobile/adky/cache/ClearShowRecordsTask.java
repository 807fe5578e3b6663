/*
 * Deletes dsp_offer_show_record rows created more than a day ago from the show-record store of an
 * OfferRecordManager.
 */
package cj.mobile.adky.cache;

import android.database.sqlite.SQLiteDatabase;

import cj.mobile.adky.offer2.DownloadDatabase;

public final class ClearShowRecordsTask implements Runnable {
    public final OfferRecordManager manager;

    public ClearShowRecordsTask(OfferRecordManager manager) {
        this.manager  = manager;
    }

    @Override
    public void run() {
        DownloadDatabase showRecordStore = manager.showRecordStore;
        // Throws NullPointerException here, outside the try, when the store is null.
        showRecordStore.getClass();
        try {
            // 删除一天前的展示记录
            String whereClause = "create_time < " + (System.currentTimeMillis() - 86400000L);
            SQLiteDatabase database;
            // Only opening the helper's database happens under the store's monitor; the delete
            // runs after the lock is released. Any Exception is swallowed.
            synchronized (showRecordStore) {
                database = showRecordStore.helper.openDatabase();
            }
            if (database != null) {
                showRecordStore.getDatabase().delete("dsp_offer_show_record", whereClause, null);
            }
        } catch (Exception unused) {
        }
    }
}
