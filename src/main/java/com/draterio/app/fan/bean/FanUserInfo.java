package com.draterio.app.fan.bean;

import com.draterio.app.baseresource.bean.BrCharacterRoles;

import java.util.List;

/**
 * 活跃粉丝的实体类
 */
public class FanUserInfo {

    /**
     * 昵称
     */
    public String nick_name;

    /**
     * 卡录编号
     */
    public String usr_no;

    /**
     * 用户id
     */
    public String user_id;

    /**
     * 头像
     */
    public String user_face;
    /**
     * 手机号
     */
    public String mobile_phone;
    /**
     * 真实姓名
     */
    public String usr_name;

    /**
     * 卡录身份（主播等）
     */
    public List<BrCharacterRoles> user_roles;
}
