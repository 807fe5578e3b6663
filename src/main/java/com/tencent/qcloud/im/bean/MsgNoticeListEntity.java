package com.tencent.qcloud.im.bean;

/**
 * The content of a system notice: its text and its time (epoch milliseconds).
 */
public class MsgNoticeListEntity {
    public String title;
    public String content;
    public long time;
}
