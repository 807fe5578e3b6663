/*
 * Bundles a sequence number, goods count, integral amount and image list, all set through the
 * constructor. The fields stay public and can be changed afterwards.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.ArrayList;

public class GiftCartSettlementParam {

    public String sequenceNumber;
    public String goodsNum;
    public String integral;
    public ArrayList<String> imageDefault;

    /**
     * Stores the imageDefault list reference as given, so later changes the caller makes to that
     * list show through here.
     */
    public GiftCartSettlementParam(String sequenceNumber, String goodsNum,String integral, ArrayList<String> imageDefault) {
        this.sequenceNumber = sequenceNumber;
        this.goodsNum = goodsNum;
        this.integral = integral;
        this.imageDefault = imageDefault;
    }
}
