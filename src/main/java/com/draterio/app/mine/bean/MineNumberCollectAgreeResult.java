package com.draterio.app.mine.bean;

/**
 * not_required, accept and agreement_miss all default to false when the field is absent from the
 * response.
 */
public class MineNumberCollectAgreeResult {
    //(integer, optional),
    public int code;
    //    (string, optional),
    public String message;
    //    (string, optional): 体验事件号 ,
    public String request_id;
    //    (string, optional): 协议id （主要用于协议缺失时重新获取协议）,
    public String agreement_id;
    //    (boolean, optional): 是否需要签署 ,
    public boolean not_required;
    //    (boolean, optional): 是否已经签署 ,
    public boolean accept;
    //    (boolean, optional): 是否缺少协议 ,
    public boolean agreement_miss;


}
