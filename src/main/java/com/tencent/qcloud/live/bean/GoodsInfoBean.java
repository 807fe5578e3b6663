/*
 * Response envelope with a status code, two messages and a GoodsStyleBean list.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class GoodsInfoBean {
    public int code;
    public String message;
    public String full_message;
    public List<GoodsStyleBean> lists;


}
