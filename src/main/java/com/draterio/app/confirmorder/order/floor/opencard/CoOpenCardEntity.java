/*
 * Holds the open-card coupon response: status code, message, coupon list, and the callback fired
 * when the selection toggles.
 */
package com.draterio.app.confirmorder.order.floor.opencard;

import java.util.List;

/**
 * 开卡优惠券列表
 */
public class CoOpenCardEntity {
    public int code;
    public String message;
    public List<OpenCouponItem> data;
    public CoOpenCardsEvent itemEvent;

    public interface CoOpenCardsEvent {
        void onSelectClick();
    }

}
