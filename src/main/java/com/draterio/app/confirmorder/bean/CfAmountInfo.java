package com.draterio.app.confirmorder.bean;

/**
 * 支付成功的的数据统计
 */
public class CfAmountInfo {
    /**
     * Payment amounts shown after a successful payment, held as doubles.
     */
    public double f_amount;//折扣金额
    public double ef_amount;//额外优惠
    public double need_pay_amount;//实际付款
    public double goods_amount;//商品总额
    public double decut_amount;//运费
    public double point_amount;//积分抵扣
    public double card_point;//会员卡抵扣
    public double real_pay_amount;//订单实付款
    public double stored_valueCard;//储值卡金额
}
