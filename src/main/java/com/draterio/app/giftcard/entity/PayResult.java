/*
 * Result of a payment attempt, built through its static factories. code is -1 or a caller's code
 * on error, 1 when payment is still due, and 0 on success.
 */
package com.draterio.app.giftcard.entity;

public class PayResult {
    public int code;
    public String result;
    public boolean success;
    public String payType;
    public String orderId;
    public String payAmount;

    /**
     * Parses payAmount and returns true only above zero: "12.50" gives true and "0" gives false. A
     * null or non-numeric amount throws inside the try and yields false.
     */
    public boolean needPay(){
        try {
           return Double.parseDouble(payAmount) >0.0;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    public static PayResult error(){
        PayResult payResult = new PayResult();
        payResult.success = false;
        payResult.result = "支付失败,请稍后再试";
        payResult.code = -1;
        return payResult;
    }

    public static PayResult error(int code,String error){
        PayResult payResult = new PayResult();
        payResult.success = false;
        payResult.result = error;
        payResult.code = code;
        return payResult;
    }


    public static PayResult needPay(String orderId,String totalPrice){
        PayResult payResult = new PayResult();
        // success stays false and result stays null here, so callers tell this case apart by code
        // 1.
        payResult.code = 1;
        payResult.orderId = orderId;
        payResult.payAmount = totalPrice;
        return payResult;
    }

    public static PayResult success(String tradingChannel,String payType,String orderId, String payAmount){
        PayResult success = new PayResult();
        success.success = true;
        // On success, result holds the trading channel, whereas the error factories put the
        // message there.
        success.result = tradingChannel;
        success.payType = payType;
        success.orderId = orderId;
        success.code = 0;
        success.payAmount = payAmount;
        return success;
    }
}
