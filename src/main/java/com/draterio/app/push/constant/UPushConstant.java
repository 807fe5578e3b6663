/*
 * Declares only string constants, grouped under push initialization and alias handling and under
 * usage statistics; it holds no logic.
 */
package com.draterio.app.push.constant;

/**
 * @Describe 友盟推送服务
 */
public interface UPushConstant {

    /**
     * 推送初始化
     */
    String KRY_UMENGPUSH_COMPONENT = "umengapp";
    String KRY_UMENGPUSH_INIT = "initUmengPush";

    String KRY_UMENGPUSH_DELETE_ALIAS = "deleteUmengPushAlias";
    String KRY_UMENGPUSH_SET_ALIAS = "setUmengPushAlias";



    /**
     * 数据统计
     */
    String KRY_ANALYSIS_PROFILE_SIGN_IN = "analysisProfileSignIn";
    String KRY_ANALYSIS_PROFILE_SIGN_OFF = "analysisProfileSignOff";
    String KEY_UMENG_EVENT_OBJECT = "umengOnEventObject";
    /**
     * Unlike its neighbours this is a parameter name, not an action key.
     */
    String KRY_PARAM = "param";
    String KEY_ON_APP_START = "umengOnAppStart";
    String KEY_ON_PAGE_START = "umengOnPageStart";
    String KEY_ON_PAGE_END = "umengOnPageEnd";
}
