/*
 * Records a show for a placement. Under the tracking manager's lock it clears all groups when the
 * day key changed, finds or creates the placement's group and sets the offer config on it. It then
 * reports event type 6 after the lock is released.
 */
package cj.mobile.adky.cache;

import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.config.AdConfigExt;

public final class ShowRecordTask implements Runnable {
    public final OfferTrackingManager owner;
    public final String placementId;
    public final AdConfig config;

    public ShowRecordTask(OfferTrackingManager owner, String str, AdConfigExt adxConfig) {
        this.owner = owner;
        this.placementId = str;
        this.config = adxConfig;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            String tag = this.owner.tag;
            // Records are kept per day; drop them once the day changes.
            long currentDayKey = OfferTrackingManager.currentDayKey();
            if (this.owner.dayKey != currentDayKey) {
                this.owner.recordMap.clear();
                this.owner.dayKey = currentDayKey;
            }
            PlacementRecordGroup placementRecordGroup = (PlacementRecordGroup) this.owner.recordMap.get(this.placementId);
            if (placementRecordGroup == null) {
                placementRecordGroup = new PlacementRecordGroup();
                this.owner.recordMap.put(this.placementId, placementRecordGroup);
            }
            // This is always true for the constructor's AdConfigExt argument unless that argument
            // is null, in which case the offer is not set.
            if (this.config instanceof AdConfigExt) {
                placementRecordGroup.setOffer(((AdConfigExt) this.config).offerConfig);
            }
        }
        OfferTrackingManager.report(this.owner, 6, this.placementId, this.config);
    }
}
