package com.draterio.app.confirmorder.bean;

/**
 * desc   : 提交后传递的pay_info参数对象
 */
public class GiftPayPrmInfo {
    /**
     * Amounts are doubles, so sums of them can carry binary rounding error.
     */
    public boolean enabled;
    public int order_type;//订单类型
    public double order_money;//需要支付的总金额
    public String destination;//地区/目的地
    public double fee;//运费
}
