/*
 * Holds the parameters for opening a chat. They are the peer id (the other user in a c2c chat, the
 * group in a group chat), an unread count, a group flag that defaults to false, and optional share
 * data.
 */
package com.tencent.qcloud.im.selfbusiness.entity;

public class ChatParamPojo {

    /**
     * c2c单聊中为e对方imid，群聊时为群id
     */
    public String peer;

    public int unReadCount;

    public boolean isGroup = false;

    /**
     * 分享参数
     */
    public ChatShareParam shareData;

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public ChatShareParam getShareData() {
        return shareData;
    }

    public void setShareData(ChatShareParam shareData) {
        this.shareData = shareData;
    }

    @Override
    public String toString() {
        // Prints only peer and shareData; the nested part comes from ChatShareParam.toString.
        return "ChatParamPojo{" +
                "peer='" + peer + '\'' +
                ", shareData=" + shareData +
                '}';
    }
}
