/*
 * Plain holder for one offer tracking record: placement, DSP and offer ids, a tracking type and
 * extra info.
 */
package cj.mobile.adky.cache;

import cj.mobile.adky.util.StringUtils;

/**
 * Adx offer tracking record bean.
 */
public final class OfferTrackingRecordBean {
    /**
     * Placement id
     */
    public String placementId;

    /**
     * Dsp id
     */
    public String dspId;

    /**
     * Offer id
     */
    public String offerId;

    /**
     * Tk type
     */
    public int tkType;

    /**
     * Extra info
     */
    public String extraInfo;


    /**
     * Starts a builder with every field except extraInfo, then passes it with extraInfo and the
     * closing text to StringUtils.concat.
     */
    @Override
    public final String toString() {
        return StringUtils.concat(new StringBuilder("AdxOfferTrackingRecordBean{placementId='").append(this.placementId)
                .append("', dspId='").append(this.dspId).append("', offerId='").append(this.offerId).append("', tkType=").append(this.tkType)
                .append(", extraInfo='"), this.extraInfo, "'}");
    }
}
