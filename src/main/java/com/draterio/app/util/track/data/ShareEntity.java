/*
 * Serializable record of one share's source, content and data, with optional sharer and item ids
 * and a public channel field; a static helper maps integer share codes to channel labels.
 */
package com.draterio.app.util.track.data;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    /**
     * Uses the three-argument constructor with empty strings, so shareUserId, item_num_id and
     * channel stay null.
     */
    public static ShareEntity createGroup() {
        return new ShareEntity("", "", "");
    }

    private String source;
    private String content;
    private String data;
    private String shareUserId;
    private String item_num_id;

    public ShareEntity(String source, String content, String data, String shareUserId, String item_num_id) {
        this.source = source;
        this.content = content;
        this.data = data;
        this.shareUserId = shareUserId;
        this.item_num_id = item_num_id;
    }

    public ShareEntity(String source, String content, String data) {
        this.source = source;
        this.content = content;
        this.data = data;
    }

    /**
     * Set by no constructor, so it is null until a caller assigns it; getChannel returns it as
     * stored.
     */
    public String channel;

    public String getChannel() {
        return channel;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public String getItem_num_id() {
        return item_num_id;
    }

    @ShareData.ShareSource
    public static String getShareType(int type) {
        // Example: 51 returns SHARE_WECHAT and 57 returns SHARE_TYPE_KY, while 53, 55, 56 or any
        // unlisted code returns an empty string.
        switch (type) {
            case 49:
                return "QQ";
            case 50:
                return ShareData.SHARE_QQ_ZONE;
            case 51:
                return ShareData.SHARE_WECHAT;
            case 52:
                return ShareData.SHARE_WECHAT_MOMENT;
            case 54:
                return ShareData.SHARE_WEIBO;
            case 57:
                return ShareData.SHARE_TYPE_KY;
            default:
                return "";
        }
    }
}
