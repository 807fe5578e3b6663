/*
 * Groups string keys shared by the login component. They cover event names for saving or deleting
 * member info, action names, a page-type key for each login screen, and keys for returning to a
 * caller with parameters.
 */
package com.draterio.app.login.common;

public interface LoginConstant {

    String SAVE_LOGIN_RESULT = "saveMemberInfo";//保存用户信息
    String DELETE_LOGIN_RESULT = "deleteMemberInfo";//删除用户信息

    String TAG_FRAGMENT = "tagFragment";//邀请有礼降级跳转标识
    String ACTION_LOGIN = "actionLogin";//登录
    String ACTION_BINDING = "actionBinding";//绑定手机号
    String ACTION_LOGIN_RESULT = "actionLoginForResult";
    String ACTION_MEMBER_INFO = "actionMemberInfo";//获取token
    String SAVE_TRACE_MEMBER_INFO = "traceMemberInfo";


    String BACK ="back";//返回
    String PARAMS ="params";//回传参数
    String LOGIN_TYPE_HOME_KEY ="LoginHomePage";//快捷登录
    String LOGIN_TYPE_PHONE_KEY ="LoginPhone";//手机号登录
    String LOGIN_TYPE_ACCOUNT_KEY ="LoginAccount";  //账号密码登录
    String LOGIN_TYPE_RETRIEVE_KEY ="RetrievePwd";  //找回密码
    String LOGIN_TYPE_BINDING_KEY ="BindingPhone";  //绑定手机号

    String CALL_ID ="CALL_ID";  //组件主动调用
    String LOGIN_COMPONENT = "loginComponent";//登陆组件
}
