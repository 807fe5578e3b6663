package com.tencent.qcloud.im.bean;

/**
 * A picture of the chat shown full size.
 */
public class ChatImgItemEntity {
    public String url;
}
