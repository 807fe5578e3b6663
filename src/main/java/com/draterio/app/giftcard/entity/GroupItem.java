/*
 * Carries one group-buy as received: the activity it belongs to, card and coupon prices, group
 * size and remaining places, validity window, status and owner details. Every accessor only reads
 * or writes its field, with no checks or conversion, so values such as status codes and times stay
 * in the server's form. Times are kept as strings, and group_success_coupon_amount is a string
 * although it names an amount.
 */
package com.draterio.app.giftcard.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding or removing fields therefore makes older serialized forms unreadable.
 */
public class GroupItem implements Serializable {

    private String group_code;//拼团编号
    private String activity_code;//活动编号
    private String activity_name;//活动名称
    private String activity_type;//活动类型
    /**
     * Activity window, kept apart from the group's own window in group_effective_start_time and
     * group_effective_end_time.
     */
    private String begin_time;//活动开始时间
    private String end_time;//活动结束时间
    /**
     * Activity status is a string while group_status is an int, so compare each in its own type.
     */
    private String activity_status;//活动状态
    private String share_switch;//分享开关(ON开、OFF关)
    private double card_amount;//礼品卡单价金额
    /**
     * Group size, read alongside overage_group_human_qty for the places still open.
     */
    private int group_human_qty;//几人团
    /**
     * An int duration, while the start and end of the group window are strings; nothing here
     * checks that they agree.
     */
    private int group_effective;//拼团有效时间
    private String group_effective_start_time;//拼团有效开始时间
    private String group_effective_end_time;//拼团有效结束时间
    private double coupon_total_amount;//优惠券总金额
    private double group_card_price;//拼团卡单价
    /**
     * Not derived from group_human_qty here; the two are set independently.
     */
    private int overage_group_human_qty;//剩余几人团
    /**
     * Kept as a raw int code; this class gives no names to its values.
     */
    private int group_status;//拼团状态
    private int total_number_of_cards_purchased;//总购卡数量
    private double coupon_maximum_denomination;//优惠券最大面额
    private String group_effective_success_time;//拼单成功时间
    /**
     * A String, unlike the double amounts above, so parse it before doing arithmetic.
     */
    private String group_success_coupon_amount;//活动卡最高價金（充值金额）
    /**
     * Head flag stored as an int, not as a boolean the way current_head is in
     * GroupInfo.RecordsDTO.
     */
    private int is_head;
    private int user_num_id;
    /**
     * Owner's head data as a string; like the other fields, it is null until set.
     */
    private String the_group_owner_head;

    public int getUser_num_id() {
        return user_num_id;
    }

    public void setUser_num_id(int user_num_id) {
        this.user_num_id = user_num_id;
    }

    /**
     * Returns 0 when unset, so a missing flag reads the same as a stored 0.
     */
    public int getIs_head() {
        return is_head;
    }

    public void setIs_head(int is_head) {
        this.is_head = is_head;
    }

    public String getThe_group_owner_head() {
        return the_group_owner_head;
    }

    public void setThe_group_owner_head(String the_group_owner_head) {
        this.the_group_owner_head = the_group_owner_head;
    }

    /**
     * Returns null if setGroup_code was never called; the string fields have no defaults.
     */
    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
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

    /**
     * Returns 0.0 when never set, the default for a double field, as do the other numeric getters
     * below.
     */
    public double getCard_amount() {
        return card_amount;
    }

    public void setCard_amount(double card_amount) {
        this.card_amount = card_amount;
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

    public String getGroup_effective_start_time() {
        return group_effective_start_time;
    }

    public void setGroup_effective_start_time(String group_effective_start_time) {
        this.group_effective_start_time = group_effective_start_time;
    }

    public String getGroup_effective_end_time() {
        return group_effective_end_time;
    }

    public void setGroup_effective_end_time(String group_effective_end_time) {
        this.group_effective_end_time = group_effective_end_time;
    }

    public double getCoupon_total_amount() {
        return coupon_total_amount;
    }

    public void setCoupon_total_amount(double coupon_total_amount) {
        this.coupon_total_amount = coupon_total_amount;
    }

    public double getGroup_card_price() {
        return group_card_price;
    }

    public void setGroup_card_price(double group_card_price) {
        this.group_card_price = group_card_price;
    }

    public int getOverage_group_human_qty() {
        return overage_group_human_qty;
    }

    public void setOverage_group_human_qty(int overage_group_human_qty) {
        this.overage_group_human_qty = overage_group_human_qty;
    }

    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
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

    public String getGroup_effective_success_time() {
        return group_effective_success_time;
    }

    public void setGroup_effective_success_time(String group_effective_success_time) {
        this.group_effective_success_time = group_effective_success_time;
    }

    /**
     * Returns the raw string as set, with no number formatting.
     */
    public String getGroup_success_coupon_amount() {
        return group_success_coupon_amount;
    }

    public void setGroup_success_coupon_amount(String group_success_coupon_amount) {
        this.group_success_coupon_amount = group_success_coupon_amount;
    }






}
