/*
 * Holds the single OfferDatabase shared by the offer cache tasks, created lazily through
 * double-checked locking in getInstance.
 */
package cj.mobile.adky.cache;

import java.util.concurrent.ConcurrentHashMap;

import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.db.OfferDatabase;

public final class OfferDatabaseManager {
    public static volatile OfferDatabaseManager sInstance;
    /**
     * Left null when no Context exists at construction; the clear tasks fill it in, while the
     * update tasks lock on it as it stands.
     */
    public OfferDatabase database;

    public OfferDatabaseManager() {
        if (AppContextHolder.getInstance().getContext() != null) {
            database = OfferDatabase.create(DbHelperFactory.create(AppContextHolder.getInstance().getContext()));
        }
        new ConcurrentHashMap(3);
    }

    public static OfferDatabaseManager getInstance() {
        if (sInstance == null) {
            synchronized (OfferDatabaseManager.class) {
                if (sInstance == null) {
                    sInstance = new OfferDatabaseManager();
                }
            }
        }
        return sInstance;
    }

}
