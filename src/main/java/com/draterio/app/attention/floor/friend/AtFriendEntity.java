package com.draterio.app.attention.floor.friend;

/**
 * 推荐好友
 */
public class AtFriendEntity {

    /**标题*/
    public String mEpTitle;
    /**描述*/
    public String mEpDetail;

}
