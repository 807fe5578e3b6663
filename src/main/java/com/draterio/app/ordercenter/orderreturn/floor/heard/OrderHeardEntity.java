package com.draterio.app.ordercenter.orderreturn.floor.heard;

/**
 * 描述：退货单详情-订单信息楼层
 */
public class OrderHeardEntity {

    public int orderState;//订单状态
    public double prices;//退款金额
    public String return_name;//退货名称
    public String return_mobile;//退货手机号
    public String return_adress;//退货详细地址
    public String recipient_type;//收件人类型=1好友
    public String tran_sim_name;//运输方式
    public String shiptranno;//运单号
    /**
     * Shown as the status when orderState matches no case in OrderHeardFloor.
     */
    public String orderStateName;//静态订单状态
    public int is_lucky_bag;//是否福袋（0：否；1：是）
    public int points;//积分
}
