/*
 * Response envelope whose data is a paged LivePrizeListBean.
 */
package com.tencent.qcloud.live.bean;

public class LivePrizeListResult {

    public int code;
    public String message;
    public LivePrizeListBean data;
}
