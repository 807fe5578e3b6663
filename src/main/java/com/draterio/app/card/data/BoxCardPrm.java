/*
 * Parameter parsed by Gson in BoxCpnTabUi.bindView. mTwoTabPos picks the coupon pager's starting
 * page and stays 0 when absent.
 */
package com.draterio.app.card.data;

public class BoxCardPrm {
    public String propId;
    public int mOneTabPos;
    public int mTwoTabPos;
    @Override
    public String toString() {
        return "BoxCardPrm{" +
                "propId='" + propId + '\'' +
                ", mOneTabPos='" + mOneTabPos + '\'' +
                ", mTwoTabPos='" + mTwoTabPos + '\'' +
                '}';
    }
}
