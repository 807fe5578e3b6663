package com.tencent.qcloud.im.bean;

import java.util.List;

/**
 * One page of system notices.
 */
public class MsgNoticeData {
    public List<MessageItemEntity> list;
}
