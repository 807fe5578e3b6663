/*
 * Holds one gift-card activity record plus the current user's group state, with getter and setter
 * pairs and two time checks. noStart and hasEnd both look at activity_status first. They then
 * parse begin_time or end_time with the pattern yyyy-MM-dd HH:mm:ss in the device's default time
 * zone and compare the result with the current clock. Several fields are typed Object, so callers
 * must check or convert those values themselves.
 */
package com.draterio.app.giftcard.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GiftActivityInfo {

    private double card_amount;
    private int user_num_id;
    private int is_head;
    /**
     * The Object fields (owner head, group code, effective times, remaining quantity, group
     * status, success amount, success time) keep whatever value they are given; nothing here
     * checks their type.
     */
    private Object the_group_owner_head;
    private Object group_code;
    private String activity_code;
    private String activity_name;
    private String activity_type;
    private String begin_time;
    private String end_time;
    private String activity_status;
    private String share_switch;
    private int group_human_qty;
    private int group_effective;
    private Object group_effective_start_time;
    private Object group_effective_end_time;
    private double coupon_total_amount;
    private Object overage_group_human_qty;
    private Object group_status;
    private Object group_success_coupon_amount;
    /**
     * The total count of cards purchased, kept as an int.
     */
    private int total_number_of_cards_purchased;
    private double coupon_maximum_denomination;
    private Object group_effective_success_time;

    public double getCard_amount() {
        return card_amount;
    }

    public void setCard_amount(double card_amount) {
        this.card_amount = card_amount;
    }

    public int getUser_num_id() {
        return user_num_id;
    }

    public void setUser_num_id(int user_num_id) {
        this.user_num_id = user_num_id;
    }

    public int getIs_head() {
        return is_head;
    }

    public void setIs_head(int is_head) {
        this.is_head = is_head;
    }

    public Object getThe_group_owner_head() {
        return the_group_owner_head;
    }

    public void setThe_group_owner_head(Object the_group_owner_head) {
        this.the_group_owner_head = the_group_owner_head;
    }

    public Object getGroup_code() {
        return group_code;
    }

    public void setGroup_code(Object group_code) {
        this.group_code = group_code;
    }

    public String getActivity_code() {
        return activity_code;
    }

    public void setActivity_code(String activity_code) {
        this.activity_code = activity_code;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(String activity_status) {
        this.activity_status = activity_status;
    }

    public String getShare_switch() {
        return share_switch;
    }

    public void setShare_switch(String share_switch) {
        this.share_switch = share_switch;
    }

    public int getGroup_human_qty() {
        return group_human_qty;
    }

    public void setGroup_human_qty(int group_human_qty) {
        this.group_human_qty = group_human_qty;
    }

    public int getGroup_effective() {
        return group_effective;
    }

    public void setGroup_effective(int group_effective) {
        this.group_effective = group_effective;
    }

    public Object getGroup_effective_start_time() {
        return group_effective_start_time;
    }

    public void setGroup_effective_start_time(Object group_effective_start_time) {
        this.group_effective_start_time = group_effective_start_time;
    }

    public Object getGroup_effective_end_time() {
        return group_effective_end_time;
    }

    public void setGroup_effective_end_time(Object group_effective_end_time) {
        this.group_effective_end_time = group_effective_end_time;
    }

    public double getCoupon_total_amount() {
        return coupon_total_amount;
    }

    /**
     * The int argument is widened to fit the double field.
     */
    public void setCoupon_total_amount(int coupon_total_amount) {
        this.coupon_total_amount = coupon_total_amount;
    }

    public Object getOverage_group_human_qty() {
        return overage_group_human_qty;
    }

    public void setOverage_group_human_qty(Object overage_group_human_qty) {
        this.overage_group_human_qty = overage_group_human_qty;
    }

    public Object getGroup_status() {
        return group_status;
    }

    public void setGroup_status(Object group_status) {
        this.group_status = group_status;
    }

    public Object getGroup_success_coupon_amount() {
        return group_success_coupon_amount;
    }

    public void setGroup_success_coupon_amount(Object group_success_coupon_amount) {
        this.group_success_coupon_amount = group_success_coupon_amount;
    }

    public int getTotal_number_of_cards_purchased() {
        return total_number_of_cards_purchased;
    }

    public void setTotal_number_of_cards_purchased(int total_number_of_cards_purchased) {
        this.total_number_of_cards_purchased = total_number_of_cards_purchased;
    }

    public double getCoupon_maximum_denomination() {
        return coupon_maximum_denomination;
    }

    public void setCoupon_maximum_denomination(double coupon_maximum_denomination) {
        this.coupon_maximum_denomination = coupon_maximum_denomination;
    }

    public Object getGroup_effective_success_time() {
        return group_effective_success_time;
    }

    public void setGroup_effective_success_time(Object group_effective_success_time) {
        this.group_effective_success_time = group_effective_success_time;
    }

    //判断活动还有没有开始
    public boolean noStart() {
        // Only status "1" reaches the date check. Any other status, null included, returns false,
        // so noStart is true only for a status-"1" record whose begin time is still in the future.
        if ("1".equals(activity_status)) {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // after(new Date()) is true only when the begin time is strictly later than now;
                // an equal instant gives false.
                boolean after = format.parse(getBegin_time()).after(new Date());
                return after;
            } catch (ParseException e) {
                // If begin_time can't be parsed, the trace is printed and the method falls through
                // to false.
                e.printStackTrace();
            }
        }
        return false;
    }

    //判断活动是否已经结束
    public boolean hasEnd() {
        // Unlike noStart, a status other than "1" counts as ended. For example, status "0" gives
        // noStart false and hasEnd true, so such a record reads as over, never as upcoming.
        if ("1".equals(activity_status)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // True only when end_time is strictly before now. The variable named after holds
                // the before() result.
                boolean after = format.parse(getEnd_time()).before(new Date());
                return after;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An unparsable end_time reads as not ended.
            return false;
        } else {
            // Any status other than "1", null included, ends up here.
            return true;
        }

    }
}
