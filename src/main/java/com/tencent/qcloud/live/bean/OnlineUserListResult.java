/*
 * Response envelope whose data is a paged OnlineUserListBean.
 */
package com.tencent.qcloud.live.bean;

public class OnlineUserListResult {

    public int code;
    public String message;
    public OnlineUserListBean data;

}
