/*
 * Holds one bid outcome: the cached ad it came from and a bidding flag, both fixed at
 * construction, plus public ids, token, notice URLs and win or loss info that are set after
 * construction.
 */
package cj.mobile.adky.bid;

import cj.mobile.adky.cache.CachedAd;
import cj.mobile.adky.sdk.api.format.ADKYLossInfo;
import cj.mobile.adky.sdk.api.format.ADKYWinInfo;

public final class BidResult {
    public final CachedAd source;
    public final boolean isBidding;

    public String adId;

    public String requestId;
    public String sessionId;
    public String token;
    public String winNoticeUrl;
    public String lossNoticeUrl;
    public ADKYWinInfo winInfo;
    public ADKYLossInfo lossInfo;

    public BidResult(CachedAd ad, boolean isBidding) {
        this.source = ad;
        this.isBidding = isBidding;
    }
}
