/*
 * One group in the coupon details, with its size, status, codes, head flags, success time and
 * member list.
 */
package com.draterio.app.giftcard.entity;

import java.util.List;

public class CouponDetailItemData {
    public int group_human_qty;
    public String group_status;
    public String group_code;
    public String activity_code;
    public String is_head;
    public String this_user_head;
    public String group_effective_success_time;

    public List<CouponDetailUserItem> group_user_models;
}
