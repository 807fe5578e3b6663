/*
 * Response envelope whose data is a LiveHomeItemBean, not a LiveDetailInfoBean.
 */
package com.tencent.qcloud.live.bean;

public class LiveDetailInfoResult {

    public int code;
    public String message;
   public LiveHomeItemBean data;

}
