/*
 * One item line of an order: name, image, quantity, unit price, net paid amount and the commission
 * breakdown.
 */
package com.draterio.app.employee.entity;

public class EmployeeOrdeDetailEntity {

    public String name;
    public String image_url;
    public int paid_quantity;//（购买数量）
    public double paid_price;//商品单价（已付基础价格）
    public double paid_amount;//订单明细（合并退料后的净付基础金额）

    public double commission_amount;//够用金额
    public double commission_refund_amount;//退款金额
    public double commission_pending_amount;//待入账金额
    public double commission_refund_pending_amount;//退款待入账金额
    public double commission_est_amount;//预估金额（已入账+待入账+退款+预估）

    /**
     * Named in mixed case, so it maps to a different key than its counterpart in
     * EmployeeIncomeEntity.
     */
    public double commission_est_without_refundAmount;//预估已退款的预估金额（待入账+预估）
}
