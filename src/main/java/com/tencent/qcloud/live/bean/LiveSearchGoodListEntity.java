/*
 * Search response whose data is a flat, unpaged list of LiveGoodListBean.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class LiveSearchGoodListEntity {

    public int code;
    public String message;
    public List<LiveGoodListBean> data;


}
