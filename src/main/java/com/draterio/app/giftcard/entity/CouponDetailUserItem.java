/*
 * One group member's coupon amount, count, avatar and winner flag, all stored as strings.
 */
package com.draterio.app.giftcard.entity;

public class CouponDetailUserItem {

    public String coupon_amount;
    public String user_head_img;
    public String user_num_id;
    public String coupon_count;
    public String is_big_winner;
}
