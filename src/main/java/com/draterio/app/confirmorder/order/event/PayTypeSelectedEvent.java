/*
 * Pairs a title string with an int icon resource id, both stored by the constructor in public
 * fields.
 */
package com.draterio.app.confirmorder.order.event;

/**
 * Function:支付方式默认选择
 */
public class PayTypeSelectedEvent {
    public String title;
    public int iconRes;

    public PayTypeSelectedEvent(String title,int iconRes){
        this.title = title;
        this.iconRes = iconRes;
    }

}
