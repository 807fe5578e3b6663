package com.draterio.app.ordercenter.ziti.check.data;

import java.util.List;

/**
 * One pick-up order as the pick-up record queries return it: order number, consignee, phone, the
 * booked pick-up window, the verification time (milliseconds as text) and its goods lines.
 */
public class VerificationRecord {

    private String tmlNumId;
    private String consignee;
    private String phone;
    private String orderScheduledTimeStart;
    private String orderScheduledTimeEnd;
    private String verificationDate;
    private List<GoodsDetails> goodsDetails;

    public String getTmlNumId() {
        return tmlNumId;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrderScheduledTimeStart() {
        return orderScheduledTimeStart;
    }

    public String getOrderScheduledTimeEnd() {
        return orderScheduledTimeEnd;
    }

    public String getVerificationDate() {
        return verificationDate;
    }

    public List<GoodsDetails> getGoodsDetails() {
        return goodsDetails;
    }
}
