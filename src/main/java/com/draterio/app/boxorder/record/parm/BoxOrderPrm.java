/*
 * Settings for one order tab, parsed from the fragment's JSON argument.
 */
package com.draterio.app.boxorder.record.parm;

public class BoxOrderPrm {
    /*
    订单状态，BoxReceiptFrg 按此请求列表
    * */
    public String status;
    public int mOneTabPos;
}
