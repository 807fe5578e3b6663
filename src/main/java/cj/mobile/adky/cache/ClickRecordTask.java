/*
 * Records a click for a placement. Under the tracking manager's lock it clears all groups if the
 * day key changed, finds or creates the placement's group and stores the offer config on it. It
 * then reports event type 4 outside the lock.
 */
package cj.mobile.adky.cache;

import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.config.AdConfigExt;

public final class ClickRecordTask implements Runnable {
    public final OfferTrackingManager owner;
    public final String placementId;
    public final AdConfig config;

    public ClickRecordTask(OfferTrackingManager owner, String str, AdConfigExt adxConfig) {
        this.owner = owner;
        this.placementId = str;
        this.config = adxConfig;
    }

    @Override
    public final void run() {
        String tag = this.owner.tag;
        synchronized (this.owner.lock) {
            OfferTrackingManager offerTrackingManager = this.owner;
            // Records are kept per day; drop them once the day changes.
            long currentDayKey = OfferTrackingManager.currentDayKey();
            if (offerTrackingManager.dayKey != currentDayKey) {
                offerTrackingManager.recordMap.clear();
                offerTrackingManager.dayKey = currentDayKey;
            }

            PlacementRecordGroup placementRecordGroup = (PlacementRecordGroup) this.owner.recordMap.get(this.placementId);
            if (placementRecordGroup == null) {
                placementRecordGroup = new PlacementRecordGroup();
                this.owner.recordMap.put(this.placementId, placementRecordGroup);
            }

            // The constructor only accepts AdConfigExt, so this cast holds for any non-null
            // config.
            placementRecordGroup.setConfig(((AdConfigExt) this.config).offerConfig);
        }
        // Reporting happens after the lock is released, so the report call does not run while
        // holding the lock.
        OfferTrackingManager.report(this.owner, 4, this.placementId, this.config);
    }
}
