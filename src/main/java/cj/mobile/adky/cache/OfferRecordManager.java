/*
 * Lazily created singleton that reads offer show and install records from local SQLite tables
 * through two DAOs built from the application context. Each query method locks its DAO and asks
 * for at most the given number of rows, newest last_update_time first. It parses them with the DAO
 * and returns them in a fresh list. On any failure the cursor is closed and an empty list is
 * returned.
 */
package cj.mobile.adky.cache;

import android.database.Cursor;

import java.util.ArrayList;

import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.offer2.OfferInstallDao;
import cj.mobile.adky.offer2.OfferShowDao;

/**
 * Adx record manager.
 */
public final class OfferRecordManager {

    public final String TAG = OfferRecordManager.class.getName();

    public OfferShowDao showRecordStore;
    public OfferInstallDao installRecordStore;

    public static volatile OfferRecordManager instance;

    /**
     * When the application context is not yet set, both stores stay null.
     */
    public OfferRecordManager() {
        if (AppContextHolder.getInstance().getContext() != null) {
            this.showRecordStore = OfferShowDao.getInstance(DbHelperFactory.create(AppContextHolder.getInstance().getContext()));
            this.installRecordStore = OfferInstallDao.getInstance(DbHelperFactory.create(AppContextHolder.getInstance().getContext()));
        }
    }

    /**
     * Double-checked locking on the volatile field creates the instance at most once, even under
     * concurrent first calls.
     */
    public static OfferRecordManager getInstance() {
        if (instance == null) {
            synchronized (OfferRecordManager.class) {
                if (instance == null) {
                    instance = new OfferRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * A count of zero or less skips the query and returns an empty list.
     */
    public final ArrayList getShowRecords(int count) {
        synchronized (this.showRecordStore) {
            ArrayList records = new ArrayList();
            if (count > 0) {
                Cursor cursor = null;
                try {
                    // Selects only rows whose show_count exceeds show_limit; the limit is passed
                    // as text, so a count of 5 becomes the SQL limit "5".
                    cursor = this.showRecordStore.getDatabase().query("dsp_offer_show_record", null, "show_count > show_limit", null, null, null, "last_update_time DESC", "" + count);
                    ArrayList list = this.showRecordStore.parseRecords(cursor);
                    list.size();
                    // The cursor is closed before the parsed records are copied into the result,
                    // so parseRecords must have read everything it needs by now.
                    cursor.close();
                    records.addAll(list);
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (OutOfMemoryError e2) {
                    try {
                        System.gc();
                    } catch (Throwable th) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw th;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return records;
        }
    }

    /**
     * Same flow as getShowRecords but with no row filter, so it returns the latest install rows up
     * to count.
     */
    public final ArrayList getInstallRecords(int count) {
        synchronized (this.installRecordStore) {
            ArrayList records = new ArrayList();
            if (count > 0) {
                Cursor cursor = null;
                try {
                    cursor = this.installRecordStore.getDatabase().query("dsp_offer_install_record", null, null, null, null, null, "last_update_time DESC", "" + count);
                    ArrayList list = this.installRecordStore.parseRecords(cursor);
                    cursor.close();
                    list.size();
                    records.addAll(list);
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (OutOfMemoryError e2) {
                    try {
                        System.gc();
                    } catch (Throwable th) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw th;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return records;
        }
    }
}
