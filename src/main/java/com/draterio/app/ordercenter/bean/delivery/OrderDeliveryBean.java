/*
 * Response wrapper: code, message and the list of delivery options.
 */
package com.draterio.app.ordercenter.bean.delivery;

import java.util.List;

public class OrderDeliveryBean {

    public String message;
    public int code;
    public List<OrderDeliveryResult> results;


}
