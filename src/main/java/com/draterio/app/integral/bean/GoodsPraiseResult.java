/*
 * One page of product reviews, with the overall review count and the server's code and messages.
 */
package com.draterio.app.integral.bean;

import java.util.List;

public class GoodsPraiseResult {

    /**
     * total_count : 30
     * code : 1
     * message : success
     * full_message :
     */

    public int total_count;
    public int code;
    public String message;
    public String full_message;
    public List<GoodsPraiseInfo> list;

}
