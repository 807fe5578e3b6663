/*
 * Holds one page of barrage records. Each record carries a receiver's nickname, avatar and coupon
 * amount, and as a DataSource it can feed the barrage adapter directly.
 */
package com.draterio.app.giftcard.entity;

import com.orient.tea.barragephoto.model.DataSource;

import java.util.List;

/**
 * One page of the gift card barrage (ComposeCardGroupService.queryReceiveBarrage): who received
 * how much coupon.
 */
public class GiftDanMuData {
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO implements DataSource {
        private String nick_name;//昵称
        private String avatar;//头像
        private double coupon_amount;//优惠券金额

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public double getCoupon_amount() {
            return coupon_amount;
        }

        /**
         * Every record reports type 0, so all barrage items share one item type.
         */
        @Override
        public int getType() {
            return 0;
        }
    }
}
