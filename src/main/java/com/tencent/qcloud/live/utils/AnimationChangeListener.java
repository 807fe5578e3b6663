package com.tencent.qcloud.live.utils;

/**
 * Told when an entrance animation of the live room (coupon, raffle) has ended.
 */
public interface AnimationChangeListener {
    void onEndListener();
}
