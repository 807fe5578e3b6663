/*
 * Row data holding the ticket list and the callback the coupon row invokes when clicked.
 */
package com.draterio.app.goodsdetails.floor.coupons;

import java.util.List;

public class GoodsCouponResult {
    public List<GoodsCouponsEntity> card_tickets;
    public GoodsCouponsEvent itemEvent;

    public interface GoodsCouponsEvent {
        void onShowClick(List<GoodsCouponsEntity> orderList);

        void onLoginClick(GoodsCouponResult goodsCouponResult);
    }

}
