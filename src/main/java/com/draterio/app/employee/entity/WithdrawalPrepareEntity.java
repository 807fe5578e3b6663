/*
 * Withdrawal form data: the entered amount and identity fields, the available and minimum amounts,
 * the handling fee, and the tip text and image.
 */
package com.draterio.app.employee.entity;

public class WithdrawalPrepareEntity {

    public double input_money;
    public String input_name;
    public String input_phone;
    public String input_card_number;
    public String input_id_card;
    public double available_amount;
    public double min_apply_amount;
    public double handing_fee;
    public String tip_image_url;
    public String tip;
}
