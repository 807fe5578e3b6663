package com.draterio.app.toy.entity;

import java.util.List;

/**
 * Common response wrapper; code 0 is treated as success by callers, and data or model_list is
 * filled depending on method_type.
 */
public class ToyDataResult {

    public List<ToyModelListBean> model_list;   // 接口：查询绑定设备列表信息
    public boolean online;
    public int code; //	错误码	int
    public int total; //总共几页

    public List<ToyDataListBean> data;
    public int page; //	页码, 从1开始	int
    public int pageSize; //	每页条数	int
    public int volume;// msg_count总消息数
}
