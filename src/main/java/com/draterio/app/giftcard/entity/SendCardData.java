/*
 * Upload payload with a single public series field, read and written directly.
 */
package com.draterio.app.giftcard.entity;

public class SendCardData {
    //分享卡上传字段数据
    public String series;
}
