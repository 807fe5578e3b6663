/*
 * Orders records by ascending showNum, so sorting puts the least-shown offers first.
 */
package cj.mobile.adky.pacing;

import java.util.Comparator;

import cj.mobile.adky.model.OfferRecord;

public final class ShowCountComparator implements Comparator<OfferRecord> {
    @Override
    public final int compare(OfferRecord offer1, OfferRecord offer2) {
        return Integer.valueOf(offer1.showNum).compareTo(Integer.valueOf(offer2.showNum));
    }
}
