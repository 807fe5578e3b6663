package com.tencent.qcloud.im.bean;

/**
 * Unread notifications of one type (findNotificationCountByAcceptCode).
 */
public class MsgNtfCountEntity {
    public String notificationType;
    public int num;
}
