package com.draterio.app.toy.entity;

/**
 * 判断公仔APP网络状态
 *
 */
public class ToyNetStatusDataResult {

    public int code; //	错误码	int32
    public boolean network_status;//是否联网	bool
    public String last_seen; //最后接触时间
}
