/*
 * Model for the binding query reply, passed whole to onQueryBindingSuccess.
 */
package com.draterio.app.setting.entity;

import java.util.List;

/**
 * 类描述：我的-安全中心-绑定方式
 *
 */
public class LoginMannerResult {
    /**
     * code : 0
     * message : null
     * full_message :
     * list : 绑定方式列表
     */

    public int code;
    /**
     * The type is Object, so Gson fills it with whatever JSON type arrives, null included.
     */
    public Object message;
    public String full_message;
    /**
     * This is null when the reply has no list key, so check it before iterating.
     */
    public List<LoginMannerInfo> list;

    @Override
    public String toString() {
        return "LoginMannerResult{" +
                "code=" + code +
                ", message=" + message +
                ", full_message='" + full_message + '\'' +
                ", list=" + list +
                '}';
    }
}
