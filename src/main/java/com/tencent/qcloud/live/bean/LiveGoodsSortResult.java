/*
 * Response envelope whose data is a flat list of sort entries.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class LiveGoodsSortResult {
    public int code;
    public String message;
    public List<LiveGoodsSortBean> data;
}
