/*
 * Response envelope carrying a live room item plus a top-level is_concern flag.
 */
package com.tencent.qcloud.live.bean;

public class LiveDetailIForMineResult {

    public int code;
    public LiveHomeItemBean data;
    public String message;
    public boolean is_concern;
}
