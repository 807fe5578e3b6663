/*
 * Flat response for an activity's purchase rules: min and max quantities, per-channel allow flags,
 * started, paid and qualified flags, and the price as a string.
 */
package com.draterio.app.baseresource.bean;

public class PrizeLimitedEntity {

    public int code;
    public boolean mini_program_allowed;
    public String message;
    public int min_purchase_quantity;
    public boolean purchase_qualified;
    public boolean activity_started;
    public int max_purchase_quantity;
    public String goods_activity_price;
    public boolean paid;
    public String request_id;
    public String activity_id;
    public boolean online_buy_allowed;
    public boolean app_allowed;
    public int draw_winner_count;

}
