/*
 * Lists the remote method names the login flow sends, one constant per operation: SMS code
 * requests, password, quick, QQ and WeChat logins, password setting, member info fetch and update,
 * saving login, store and label data, and third-party phone binding.
 */
package com.draterio.app.login.common;

/**
 * VERIFY_LOGIN_METHOD and LOGIN_SMS_METHOD differ only by a newget/get suffix, and
 * ACCOUNT_PSD_LOGIN_METHOD and LOGIN_ACCOUNT_METHOD by newlogin/login, so check which one a call
 * needs.
 */
public interface LoginMethod {
    //验证码登录
    String VERIFY_LOGIN_METHOD = "gb.member.new.sms.verify.code.newget";
    //账号密码登录
    String ACCOUNT_PSD_LOGIN_METHOD = "gb.member.new.password.newlogin";
    //快捷登录
    String FAST_LOGIN_METHOD = "xdl.app.member.oneclick";
    //手机号＋密码登录 (注册及登录接口)
    String LOGIN_LOGIN_REGIST_METHOD = "gb.member.new.regist.and.login";
    //手机号＋验证码登录(登录接口)
    String LOGIN_LOGIN_METHOD = "gb.member.new.mobile.and.verify.login";
    //账号密码登录接口
    String LOGIN_ACCOUNT_METHOD = "gb.member.new.password.login";
    //设置密码接口
    String LOGIN_SETTING_PASSWORD = "gb.member.new.login.password.setting";
    //第三方qq登录
    String LOGIN_BY_QQ = "member.new.login.by.qq";
    //第三方微信登录
    String LOGIN_BY_WE_CHAT = "member.new.login.by.weixin";
    //手机号验证码获取（短信验证码获取接口）
    String LOGIN_SMS_METHOD = "gb.member.new.sms.verify.code.get";
    //保存用户登录信息
    String LOGIN_SAVE_USER_METHOD = "com.xdl.cn.service.UserChannelService.saveUserLoginInfo";
    //登录成功获取用户信息接口
    String LOGIN_MEMBER_INFORMATION = "gb.member.new.basic.info.get";
    //保存门店信息
    String LOGIN_SAVE_SALES_METHOD = "xdl.cexport.md.dsEmployee.info";
    //会员基本信息修改接口
    String LOGIN_UPDATE_MEMBER_METHOD = "gb.member.new.basic.info.modify";
    //保存用户标签
    String LOGIN_INSERT_LABEL_METHOD = "com.xdl.cn.appservice.AppLabelConnectService.insertLabelsConnect";
    //第三方登陆绑定手机号
    String LOGIN_BINDING_METHOD = "member.new.union.login.bind";
}
