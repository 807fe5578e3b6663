/*
 * As a Runnable, copies one OfferRecord's type, unit id, click and show counts and expiry time
 * onto every offer_action_record row with the same type and unit id.
 */
package cj.mobile.adky.offer2;

import cj.mobile.adky.model.OfferRecord;

/**
 * 按 type 和 unit_id 更新 offer_action_record 中的计数与过期时间。
 */
public final class UpdateCountsTask implements Runnable {
    public final OfferStore store;
    public final OfferRecord record;

    public UpdateCountsTask(OfferStore store, OfferRecord record) {
        this.store = store;
        this.record = record;
    }

    @Override
    public final void run() {
        // Any exception, including database errors, is swallowed, so a failed update goes
        // unreported.
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("type", Integer.valueOf(this.record.type));
            values.put("unit_id", this.record.unitId);
            values.put("click_count", Integer.valueOf(this.record.clickCount));
            values.put("show_count", Integer.valueOf(this.record.showCount));
            values.put("expire_time", Long.valueOf(this.record.expireTime));
            OfferStore offerStore = this.store;
            String name = offerStore.name;
            android.database.sqlite.SQLiteDatabase db;
            synchronized (offerStore) {
                db = offerStore.helper.getWritableDatabase();
            }
            // This is an update only, so when no row matches nothing is written; type 3 and unit
            // "u1" give the arguments {"3", "u1"}.
            db.update("offer_action_record", values,
                    "type = ? and unit_id = ?",
                    new String[]{String.valueOf(this.record.type), this.record.unitId});
        } catch (Exception e) {
        }
    }
}
