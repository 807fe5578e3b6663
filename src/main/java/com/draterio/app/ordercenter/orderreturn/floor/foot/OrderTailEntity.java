package com.draterio.app.ordercenter.orderreturn.floor.foot;

/**
 * 描述：退货单详情-退货信息楼层
 */
public class OrderTailEntity {

    public String mOrderNum;//订单号
    public String create_dtme;//订单创建时间
    /**
     * Not used by OrderTailFloor, which shows only number, time and reason.
     */
    public String mOrderStatus;//订单状态
    public String back_reason;//退货原因
}
