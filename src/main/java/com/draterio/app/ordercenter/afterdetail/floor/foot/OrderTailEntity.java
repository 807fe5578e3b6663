package com.draterio.app.ordercenter.afterdetail.floor.foot;

/**
 * Holds the text shown in the after-sale footer. Every field may be null; the holder shows null or
 * empty as blank text.
 */
public class OrderTailEntity {
    /**
     * 订单申请编号
     */
    public String mOrderNum;
    /**
     * 订单申请时间 create_dtme
     */
    public String create_dtme;
    /**
     * 订单原因 back_reason
     */
    public String back_reason;
    /**
     * 订单退货商品状态
     */
    public String mOrderStatus;
    /**
     * 取消原因 remark
     */
    public String remark;
}
