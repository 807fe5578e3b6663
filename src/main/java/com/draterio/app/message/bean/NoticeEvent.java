package com.draterio.app.message.bean;

/**
 * Posted on the EventBus when a message tab reloads: index is the tab's position in the message
 * centre (0 通知, 1 聊天, 2 粉丝, 3 点赞, 4 评论), whose unread badge is then cleared.
 */
public class NoticeEvent {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
