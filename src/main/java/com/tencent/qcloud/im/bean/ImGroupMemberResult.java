package com.tencent.qcloud.im.bean;

import java.util.List;

/**
 * The members of a group.
 */
public class ImGroupMemberResult {
    public int code;
    public String message;
    public List<ImGroupMemberListEntity> data;
}
