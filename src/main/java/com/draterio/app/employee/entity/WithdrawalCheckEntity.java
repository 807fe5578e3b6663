/*
 * Withdrawal check result: actual amount, handling fee, tax, applied amount, identity and card
 * details, withdrawal id, tip and code.
 */
package com.draterio.app.employee.entity;

public class WithdrawalCheckEntity {

    public double actual_amount;
    public double handing_fee;
    public double tax_amount;
    public double apply_amount;
    public String bankcard_no;
    public String employee_name;
    public String mobile;
    public String id_no;
    public String withdraw_id;
    public String tip;
    public int code;
}
