/*
 * One page of coupon details: the user, total amount, current page number, page count and group
 * records.
 */
package com.draterio.app.giftcard.entity;

import java.util.List;

public class CouponDetailData {

    public String user_num_id;
    public String coupon_total_amount;
    public int current;
    public List<CouponDetailItemData> records;
    public int pages;

}
