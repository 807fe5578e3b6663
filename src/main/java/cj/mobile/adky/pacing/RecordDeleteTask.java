/*
 * Runnable that deletes every pacing row dated differently from the given record's recordDate and
 * then saves that record through the shared DAO.
 */
package cj.mobile.adky.pacing;

import android.content.Context;

import cj.mobile.adky.db.OfferCapDao;
import cj.mobile.adky.db.OfferDbHelper;
import cj.mobile.adky.model.OfferRecord;

public final class RecordDeleteTask implements Runnable {
    public final OfferCapCache cache;
    public final OfferRecord offer;

    public RecordDeleteTask(OfferCapCache cache, OfferRecord offer) {
        this.cache = cache;
        this.offer = offer;
    }

    @Override
    public final void run() {
        Context context = this.cache.context;
        if (OfferCapDao.instance == null) {
            OfferCapDao.instance = new OfferCapDao(context);
        }
        OfferCapDao dao = OfferCapDao.instance;
        String recordDate = offer.recordDate;
        // Holds the same DAO monitor that OfferCapCache holds while reading, so this delete does
        // not interleave with a load.
        synchronized (dao) {
            synchronized (dao) {
                try {
                    // Drops rows recorded on any other day
                    if (OfferDbHelper.getInstance(dao.context).getWritableDatabase() != null) {
                        OfferDbHelper.getInstance(dao.context).getWritableDatabase()
                                .delete("my_offer_cap_pacing", "record_date != ?", new String[]{recordDate});
                    }
                } catch (Exception e) {
                }
            }
        }
        // Saving after the delete keeps the record's row, since its date matches recordDate and so
        // is never removed by this prune.
        Context saveContext = this.cache.context;
        if (OfferCapDao.instance == null) {
            OfferCapDao.instance = new OfferCapDao(saveContext);
        }
        OfferCapDao.instance.saveOfferRecord(offer);
    }
}
