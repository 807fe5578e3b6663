/*
 * Names the remote methods for fetching a lucky-bag event's detail and for reporting a share.
 */
package com.draterio.app.koc.luckbag.constant;

public interface LuckyBagMethod {

    /**详情**/
    String LUCKY_BAG_DETAIL_METHOD = "xdl.app.raffle.luckyBag.event.detail";

    /**分享奖励**/
    String LUCKY_BAG_SHARE_METHOD = "xdl.app.raffle.luckyBag.share.add";
}
