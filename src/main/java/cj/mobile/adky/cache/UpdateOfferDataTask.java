/*
 * Replaces the offer_data column of an existing offer_data_cache row, keyed by bid id. The work
 * runs under the monitor of the manager's OfferDatabase. The row is updated only when exists
 * reports the bid id as present. Any Exception is dropped silently.
 */
package cj.mobile.adky.cache;

import android.content.ContentValues;

import cj.mobile.adky.db.OfferDatabase;

public final class UpdateOfferDataTask implements Runnable {
    public final OfferDatabaseManager manager;
    public final String bidId;
    public final String finalOfferData;

    public UpdateOfferDataTask(OfferDatabaseManager manager, String originalOfferData, String offerData, String bidId, String finalOfferData) {
        this.manager = manager;
        this.bidId = bidId;
        this.finalOfferData = finalOfferData;
    }

    @Override
    public void run() {
        OfferDatabase offerDatabase = manager.database;
        String bidId = this.bidId;
        String finalOfferData = this.finalOfferData;
        // The database is read from the manager at run time and serves as the lock shared with the
        // other offer cache tasks, so it must be set before this task runs.
        synchronized (offerDatabase) {
            // Returns without change when the underlying SQLiteDatabase is unavailable.
            if (offerDatabase.getDatabase() != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("offer_data", finalOfferData);
                    // A row absent at this moment stays absent: the update is skipped, never
                    // turned into an insert.
                    if (offerDatabase.exists(bidId)) {
                        offerDatabase.getDatabase().update("offer_data_cache", values, "bid_id = ? ", new String[]{bidId});
                    }
                } catch (Exception unused) {
                }
            }
        }
    }
}
