/*
 * Reply listing the exchange categories, each an IgSelectTypeBean that may nest child categories,
 * with the server's code and message.
 */
package com.draterio.app.integral.bean;

import java.util.List;

public class IgSelectTypeResult {

    /**
     * point_exchange_category : [{"child_list":[],"category_id":"1168630789004509184","category_name":"领取3次","category_type":"5","series":"4"}]
     * code : 1
     * message : success
     */

    public int code;
    public String message;
    public List<IgSelectTypeBean> point_exchange_category;
}
