/*
 * Holds one prize from the post-payment popup: prize, promotion and raffle activity codes, name,
 * sort, type, image URL, probability, and a count with its count type. Each of the ten fields is
 * private and reached through a matching get/set pair that reads or writes it directly, with no
 * checks or conversions.
 */
package com.draterio.app.confirmorder.bean;

/**
 * desc   : 确认下单支付成功弹框信息
 */
public class PayEggData {
    private String prize_code;
    private String prize_name;
    private String prize_sort;
    private String promotion_code;
    private String prize_type;
    private String raffle_activity_code;
    private String prize_url;
    /**
     * Stored as an int exactly as given; nothing here limits it to a range.
     */
    private int prize_probability;
    private String prize_num_type;
    private int prize_num;
    public String getRaffle_activity_code() {
        return raffle_activity_code;
    }

    public void setRaffle_activity_code(String raffle_activity_code) {
        this.raffle_activity_code = raffle_activity_code;
    }

    /**
     * String getters return null until their setter is called; no default is filled in.
     */
    public String getPrize_code() { return prize_code; }

    public void setPrize_code(String prize_code) { this.prize_code = prize_code; }

    public String getPrize_url() {
        return prize_url;
    }

    public void setPrize_url(String prize_url) {
        this.prize_url = prize_url;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getPrize_sort() {
        return prize_sort;
    }

    public void setPrize_sort(String prize_sort) {
        this.prize_sort = prize_sort;
    }

    public String getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(String prize_type) {
        this.prize_type = prize_type;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int.
     */
    public int getPrize_num() { return prize_num; }

    public void setPrize_num(int prize_num) { this.prize_num = prize_num; }

    public String getPrize_num_type() { return prize_num_type; }

    public void setPrize_num_type(String prize_num_type) { this.prize_num_type = prize_num_type; }

    public int getPrize_probability() {
        return prize_probability;
    }

    /**
     * Stores any int passed, including negative values, with no validation.
     */
    public void setPrize_probability(int prize_probability) {
        this.prize_probability = prize_probability;
    }

    public String getPromotion_code() {
        return promotion_code;
    }

    public void setPromotion_code(String promotion_code) {
        this.promotion_code = promotion_code;
    }
}
