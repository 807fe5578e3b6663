package com.tencent.qcloud.im.bean;

/**
 * A system notice (listSystemNoticeByUser); notification_content is its JSON
 * (MsgNoticeListEntity).
 */
public class MessageItemEntity {
    public String notification_type;
    public String notification_content;
    public String create_time;
    public String is_look;
}
