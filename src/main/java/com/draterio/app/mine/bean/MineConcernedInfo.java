package com.draterio.app.mine.bean;

import java.util.List;

/**
 * data may be null on failure; full_message is untyped, so only its toString is dependable.
 */
public class MineConcernedInfo {
    //(integer, optional): 状态码 ,
    public int code;
    //(string, optional): 状态码说明 ,
    public String message;
    //(string, optional): 状态码说明 ,
    public Object full_message;
    //(Array[关注], optional): 详细数据
    public List<MineAttentionUsersInfo> data;

}
