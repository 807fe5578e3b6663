/*
 * Response envelope whose data is a LiveHomeListBean.
 */
package com.tencent.qcloud.live.bean;

public class LiveHomeDataResult {

    public int code;
    public String message;
    public LiveHomeListBean data;
}
