/*
 * As a Runnable, looks up offer_action_record for a row matching the adsource id, type and unit
 * id, and calls the store's insert with those values only when no row is found.
 */
package cj.mobile.adky.offer2;

/**
 * 查询 offer_action_record 中是否已有对应记录，没有则插入。
 */
public final class InsertIfAbsentTask implements Runnable {
    public final OfferStore store;
    public final String adsourceId;
    public final int type;
    public final String unitId;

    public InsertIfAbsentTask(OfferStore store, String adsourceId, int type, String unitId) {
        this.store = store;
        this.adsourceId = adsourceId;
        this.type = type;
        this.unitId = unitId;
    }

    @Override
    public final void run() {
        DownloadDatabase downloadDb = this.store;
        String adsourceId = this.adsourceId;
        int type = this.type;
        String unitId = this.unitId;
        android.database.sqlite.SQLiteDatabase db;
        // The store's monitor is held only while the database handle is fetched; the query itself
        // runs outside the lock.
        synchronized (downloadDb) {
            db = downloadDb.helper.getReadableDatabase();
        }
        android.database.Cursor cur = db.query("offer_action_record",
                null,
                "adsource_id = ? and type = ? and unit_id = ?",
                new String[]{adsourceId, String.valueOf(type), unitId}, null, null, null);
        // Any matching row means the record exists, so the cursor is closed and nothing is
        // inserted; a null cursor falls through to the insert.
        if (cur != null && cur.getCount() > 0) {
            cur.close();
            return;
        }
        if (cur != null) {
            cur.close();
        }
        OfferStore offerStore = this.store;
        String adsourceId2 = this.adsourceId;
        offerStore.insert(this.type, adsourceId2, this.unitId);
    }
}
