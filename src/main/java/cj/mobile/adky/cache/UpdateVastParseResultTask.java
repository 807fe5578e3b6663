/*
 * Stores a VAST parse result as JSON text in the vast_parse_result column of the offer_data_cache
 * row for a bid id. It follows the offer-data update pattern: lock the manager's OfferDatabase,
 * then check that a SQLiteDatabase is available and that the row exists. Only then is the row
 * updated, and any Exception is ignored.
 */
package cj.mobile.adky.cache;

import android.content.ContentValues;

import cj.mobile.adky.db.OfferDatabase;

public final class UpdateVastParseResultTask implements Runnable {
    public final OfferDatabaseManager manager;
    public final String bidId;
    public final String jsonStr;

    public UpdateVastParseResultTask(OfferDatabaseManager manager, String bidId, String jsonStr) {
        this.manager = manager;
        this.bidId = bidId;
        this.jsonStr = jsonStr;
    }

    @Override
    public void run() {
        OfferDatabase offerDatabase = manager.database;
        String bidId = this.bidId;
        String jsonStr = this.jsonStr;
        synchronized (offerDatabase) {
            if (offerDatabase.getDatabase() != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("vast_parse_result", jsonStr);
                    if (offerDatabase.exists(bidId)) {
                        // A null jsonStr throws here, and the catch below skips the update, so a
                        // null result is never written.
                        jsonStr.length();
                        offerDatabase.getDatabase().update("offer_data_cache", values, "bid_id = ? ", new String[]{bidId});
                    } else {
                        // The missing-row branch writes nothing; with a null jsonStr it throws
                        // into the same catch.
                        jsonStr.length();
                    }
                } catch (Exception unused) {
                }
            }
        }
    }
}
