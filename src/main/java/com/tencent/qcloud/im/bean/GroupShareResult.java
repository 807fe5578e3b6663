/*
 * The reply carrying a shared group's invitation details.
 */
package com.tencent.qcloud.im.bean;

public class GroupShareResult {
    public int code;
    public String message;
    public GroupShareEntity data;
}
