package com.draterio.app.mine.bean;

/**
 * is_follow is a string, so compare it with "1" rather than as a boolean.
 */
public class MineAttentionUsersInfo {
    //(integer, optional): 粉丝id ,
    public int id;
    //(integer, optional): 被关注用户 ,
    public int user_code;
    //(string, optional): 关注状态 1, 0 : 未关注 , 1:已经关注
    public String is_follow;
}
