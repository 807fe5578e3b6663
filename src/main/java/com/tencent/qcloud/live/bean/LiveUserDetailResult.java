/*
 * Response that holds the live room, current raffle, concern flag and current coupons at top
 * level, with no data wrapper.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class LiveUserDetailResult {

    public int code;
    public String message;
    public LiveHomeItemBean live_room;
    public LiveRaffleDto current_raffle;
    public boolean is_concern;
    public List<LiveCouponDto> current_coupon;
}
