/*
 * Response envelope whose data is a single LiveRaffleDto.
 */
package com.tencent.qcloud.live.bean;

public class LiveRaffleDetailResult {

    public int code;
    public String message;
    public LiveRaffleDto data;
}
