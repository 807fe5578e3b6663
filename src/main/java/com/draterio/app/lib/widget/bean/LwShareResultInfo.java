/*
 * Plain holder for the outcome of a share call, with a short debug string.
 */
package com.draterio.app.lib.widget.bean;

/**
 * 分享结果
 */
public class LwShareResultInfo {

    public String mCallId;
    public int tag;
    public String mStatus;
    public String source;
    public String content;
    public String data;
    //1: 热云微信二人砍
    public String channel;

    @Override
    public String toString() {
        // Prints only mCallId, tag and mStatus; source, content, data and channel are left out.
        return "ShareResultInfo{" +
                "mCallId='" + mCallId + '\'' +
                ", tag='" + tag + '\'' +
                ", mStatus='" + mStatus + '\'' +
                '}';
    }
}
