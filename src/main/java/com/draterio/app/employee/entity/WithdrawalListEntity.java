/*
 * One withdrawal record; status 1 means success, 2 means processing, and any other value means
 * failure, with failed_memo giving the reason.
 */
package com.draterio.app.employee.entity;

public class WithdrawalListEntity {

    public double actual_amount;
    public String apply_time;
    public double handing_fee;
    public String status_title;
    public int status;
    public double tax_amount;

    public String failed_memo;//失败原因
}
