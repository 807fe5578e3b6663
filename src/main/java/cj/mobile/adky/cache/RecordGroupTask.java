/*
 * Rebuilds the tracking manager's in-memory groups from storage. Holding the manager's lock, it
 * calls prepare, loads every record from the offer DAO and adds each one to the group keyed by its
 * placement id.
 */
package cj.mobile.adky.cache;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Groups the stored tracking records by placement id.
 */
public final class RecordGroupTask implements Runnable {
    public final OfferTrackingManager owner;

    public RecordGroupTask(OfferTrackingManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String placementId;
        synchronized (this.owner.lock) {
            this.owner.prepare();
            ArrayList allRecords = this.owner.offerDao.getAllRecords();
            // A null list from the DAO leaves the groups untouched. The loop returns once every
            // index has been visited, which releases the lock.
            if (allRecords != null) {
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= allRecords.size()) {
                        return;
                    }
                    OfferTrackingRecordBean offerTrackingRecordBean = (OfferTrackingRecordBean) allRecords.get(i2);
                    // Null and empty placement ids both become "" and are then skipped, so such
                    // records join no group.
                    if (TextUtils.isEmpty(offerTrackingRecordBean.placementId)) {
                        placementId = "";
                    } else {
                        placementId = offerTrackingRecordBean.placementId;
                    }
                    String str = placementId;
                    if (!TextUtils.isEmpty(placementId)) {
                        PlacementRecordGroup placementRecordGroup = (PlacementRecordGroup) this.owner.recordMap.get(str);
                        // Groups are created on first use, so a placement with two stored records
                        // gets one group holding both.
                        if (placementRecordGroup == null) {
                            placementRecordGroup = new PlacementRecordGroup();
                            this.owner.recordMap.put(str, placementRecordGroup);
                        }
                        placementRecordGroup.add(offerTrackingRecordBean);
                    }
                    i = i2 + 1;
                }
            }
        }
    }
}
