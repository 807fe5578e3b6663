/*
 * Response envelope whose data is one paged LiveGoodListEntity.
 */
package com.tencent.qcloud.live.bean;

public class LiveGoodListResult {

    public int code;
    public String message;
    public LiveGoodListEntity data;
}
