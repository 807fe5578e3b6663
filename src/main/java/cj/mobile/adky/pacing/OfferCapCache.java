/*
 * Keeps one show-count record per offer in memory, loading it on first request from the
 * my_offer_cap_pacing table or creating a fresh one from the offer's cap and pacing. A lazily
 * built shared instance holds the map, and every caller for an offer gets the same record object,
 * so changes made to it last across calls. Each lookup also rolls the record over to today,
 * resetting its daily show count when its stored date is stale.
 */
package cj.mobile.adky.pacing;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import cj.mobile.adky.db.OfferCapDao;
import cj.mobile.adky.db.OfferDbHelper;
import cj.mobile.adky.model.OfferRecord;
import cj.mobile.adky.offer.OfferInfo;

public final class OfferCapCache {
    public static volatile OfferCapCache instance;
    public final Context context;
    public final ConcurrentHashMap<String, OfferRecord> offerMap = new ConcurrentHashMap<>();
    /**
     * SimpleDateFormat keeps mutable state, so getOfferRecord formats only while holding this
     * object's lock.
     */
    public final SimpleDateFormat dateFormat;

    public OfferCapCache(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
        this.dateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * Uses double-checked locking on the volatile field; the context argument matters only on the
     * call that builds the instance.
     */
    public static OfferCapCache getInstance(Context context) {
        if (instance == null) {
            synchronized (OfferCapCache.class) {
                if (instance == null) {
                    instance = new OfferCapCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Checks memory first, then the database, then builds a fresh record, and always ends with the
     * day check below.
     */
    public final OfferRecord getOfferRecord(OfferInfo offer) {
        long currentTime = System.currentTimeMillis();
        String today;
        synchronized (dateFormat) {
            today = dateFormat.format(new Date(currentTime));
        }
        OfferRecord memoryRecord = this.offerMap.get(offer.offerId);
        if (memoryRecord == null) {
            if (OfferCapDao.instance == null) {
                OfferCapDao.instance = new OfferCapDao(this.context);
            }
            OfferCapDao dao = OfferCapDao.instance;
            String offerId = offer.offerId;
            OfferRecord dbRecord = null;
            // Takes the DAO's monitor, which RecordDeleteTask also takes around its delete, so a
            // load and a prune do not overlap.
            synchronized (dao) {
                Cursor cursor = null;
                try {
                    cursor = OfferDbHelper.getInstance(dao.context).getReadableDatabase()
                            .query("my_offer_cap_pacing", null, "offer_id = ?",
                                    new String[]{offerId}, null, null, null);
                    // Only the first matching row is read; any further rows for the same offer are
                    // ignored.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToNext();
                        OfferRecord loaded = new OfferRecord();
                        loaded.offerId = cursor.getString(cursor.getColumnIndex("offer_id"));
                        loaded.showNum = cursor.getInt(cursor.getColumnIndex("show_num"));
                        loaded.showTime = cursor.getLong(cursor.getColumnIndex("show_time"));
                        loaded.recordDate = cursor.getString(cursor.getColumnIndex("record_date"));
                        loaded.cap = cursor.getInt(cursor.getColumnIndex("offer_cap"));
                        loaded.pacing = cursor.getLong(cursor.getColumnIndex("offer_pacing"));
                        cursor.close();
                        dbRecord = loaded;
                    }
                } catch (OutOfMemoryError e) {
                    // Memory exhaustion and any other read failure leave dbRecord null, which
                    // leads to a fresh zero-count record.
                    System.gc();
                } catch (Throwable e) {
                    // A failed read falls back to a fresh record below
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // A new record starts with no shows and showTime 0 and is dated today, so it never
            // triggers the reset below.
            if (dbRecord == null) {
                memoryRecord = new OfferRecord();
                memoryRecord.offerId = offer.offerId;
                memoryRecord.cap = offer.cap;
                memoryRecord.pacing = offer.pacing;
                memoryRecord.showTime = 0L;
                memoryRecord.showNum = 0;
                memoryRecord.recordDate = today;
            } else {
                memoryRecord = dbRecord;
            }
            // If another thread stored a record for this offer first, that one is adopted, so
            // callers never hold two copies.
            OfferRecord existing = this.offerMap.putIfAbsent(offer.offerId, memoryRecord);
            if (existing != null) {
                memoryRecord = existing;
            }
        }
        // Example: a record loaded with an earlier recordDate and showNum 5 comes back dated today
        // with showNum 0, keeping its showTime, cap and pacing.
        if (!TextUtils.equals(today, memoryRecord.recordDate)) {
            memoryRecord.recordDate = today;
            memoryRecord.showNum = 0;
        }
        return memoryRecord;
    }
}
