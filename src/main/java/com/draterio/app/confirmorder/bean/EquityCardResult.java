/*
 * Equity-card response: status code, messages and an EquityCardReturnOrderData object in data. In
 * the sample, data holds card totals, order totals and a detail list of equities, with quantities
 * and amounts as numbers.
 */
package com.draterio.app.confirmorder.bean;

import com.draterio.app.storeinfo.entity.EquityCardReturnOrderData;

public class EquityCardResult {

    /**
     * code : 1
     * message : 获取成功
     * full_message :
     * data : {"cardTotal":{"externalId":"1","items":[{"itemId":"2114","stockPrice":"2334","quantity":1,"amount":35010}],"amount":35010,"totalQuantity":1},"cardOrderTotal":{"equitiesAmount":35010,"cardDeductionAmount":0,"combineAmount":0,"offlineAmount":35010,"totalQuantity":1},"isBuyMoreItem":0,"tagBean":"","detail":[{"equityName":"全球购无门槛满减券待激活5张","equityItemId":12,"equityType":"1500","equityTypeName":"满减券","venueItemId":1415}]}
     */

    public int code;
    public String message;
    public String full_message;
    public EquityCardReturnOrderData data;
}
