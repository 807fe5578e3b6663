/*
 * Notice entry made of content text, an integer type and a value string.
 */
package com.tencent.qcloud.live.bean;

public class LiveNoticeContentBean {

    public String content;
    public int type;
    public String value;
}
