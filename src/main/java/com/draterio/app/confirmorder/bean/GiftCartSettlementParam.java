/*
 * Carries the values a gift settlement page is opened with: a sequence number, goods count, points
 * amount and a list of default image strings.
 */
package com.draterio.app.confirmorder.bean;

import java.util.ArrayList;

/**
 * desc   : 赠品结算页参数
 */
public class GiftCartSettlementParam {

    public String sequenceNumber;
    public String goodsNum;//商品数量
    public String integral;
    public ArrayList<String> imageDefault;

    /**
     * Keeps the passed list reference itself, so later changes to that list show through
     * imageDefault.
     */
    public GiftCartSettlementParam(String sequenceNumber, String goodsNum, String integral, ArrayList<String> imageDefault) {
        this.sequenceNumber = sequenceNumber;
        this.goodsNum = goodsNum;
        this.integral = integral;
        this.imageDefault = imageDefault;
    }
}
