/*
 * String constants shared by the attention module: remote method identifiers for the data loaders,
 * route keys, a parameter key, and numeric strings that are sent as paging values or compared with
 * server fields.
 */
package com.draterio.app.attention.constant;

/**
 * 关注信息管理类
 */
public interface AttentionConstant {

    String KEY_CONCERN_LIST_METHOD = "com.xdl.cn.appservice.AppUsrConcernService.getUserConcernLists";
    //推荐好友
    String KEY_RCM_FRIEND_METHOD = "com.xdl.cn.service.ContentServiceForApp.packageRecommendFriend";

    /**路由地址*/
    String KRY_ATTENTION_COMPONENT = "attentionComponent";
    String KRY_ATTENTION_FRAGMENT = "getAttentionFragment";
    String KRY_ATTENTION_INFO = "openAttentionInfo";
    String KRY_ATTENTION_TYPE_INFO = "openAttentionType";

    /**
     * 传入参数定义
     *
     */
    String KRY_PARAM = "param";

    /**默认常用值信息*/
    String KRY_PAGE_SIZE = "20";
    /**
     * AttentionFloor compares is_follow against KRY_ZERO, KRY_ONE and KRY_TWO, and
     * AttentionDataLoad sends KRY_ONE as the page number.
     */
    String KRY_ZERO = "0";
    String KRY_ONE= "1";
    String KRY_TWO = "2";

    String KRY_UP = "integralUp";

    String KRY_DOWN = "integralDown";

    /**取消*/
    String KRY_CANCEL = "cancel";
}
