/*
 * One deduction entry. Every field, including the amount, is a string.
 */
package com.draterio.app.confirmorder.bean;

public class CoTotalDeduct {
    public String tag;//抵扣类型标签
    public String summary; //抵扣类型
    public String total_deduct_amount; //抵扣总金额
    public String reserved_no; //申请编号
}
