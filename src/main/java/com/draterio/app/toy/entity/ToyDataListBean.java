package com.draterio.app.toy.entity;

import java.util.List;

/**
 * Shared bean for toy roles, filled from JSON by Gson; is_select and preferred_language are also
 * written by the UI.
 */
public class ToyDataListBean {
    public String role_key;//	公仔唯一类别标识	string(32)
    public String name; //	公仔名称	string	  休闲版－公仔
    public String role_name;    //	角色名称，跟语言挂钩	string	轻松版-班班
    public String description;  //	公仔描述、备注	string
    public String assistant;//聊天助手名称
    public boolean need_update; //	是否需要更新	bool
    public long timestamp;  //	更新时间戳的毫秒数	int64
    public String current_version; //当前版本
    public String latest_version; //最后修改版本
    public String user;
    public String progress;
    public String url;
    public String message_count; //消息总个数

    public List<String> languages;  //	语言列表	[]string
    public long last_interaction; //	公仔最新一次聊天信息	int64
    public boolean is_select;
    public String preferred_language;
}
