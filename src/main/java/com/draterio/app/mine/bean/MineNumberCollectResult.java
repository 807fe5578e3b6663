package com.draterio.app.mine.bean;

/**
 * access_token is a user credential; keep it out of logs.
 */
public class MineNumberCollectResult {
    //(integer, optional),
    public int code;
//    (string, optional),
public String message;
    //    (string, optional),
    public String request_id;
    //    (string, optional): 数字身份id ,
    public String digital_asset_user_id;
    //    (string, optional): 数字身份用户令牌
    public String access_token;

}
