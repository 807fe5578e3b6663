/*
 * Names of remote methods, one string constant per operation. They cover activity detail, first
 * trial check, account settings and account info, tag dictionary lookup, tag save and query,
 * material and topic lookup, joining an activity and the earnings list. Nothing here sends a
 * request.
 */
package com.draterio.app.koc.koc.constant;

/**
 * 达人接口方法类
 */
public interface KocMethod {

    /**
     *  活动详情
     */
    String KOC_ACTIVITY_DETAIL ="xdl.app.activity.koc.detail.query";

    /**
     *  首次试炼审核
     */
    String KOC_FIRST_CHECK ="xdl.app.activity.koc.first.check";

    /**
     *  个人设置
     */
    String KOC_ACCOUNT_MANAGER ="xdl.app.activity.koc.account.manage";
    /**
     * Query counterpart of the account settings method above, with no doc comment of its own.
     */
    String KOC_ACCOUNT_MANAGER_INFO ="xdl.app.activity.koc.accountManage.info.query";

    /**
     *  个人信息
     */
    String KOC_ACCOUNT_INFO ="xdl.app.activity.koc.account.info.query";

    /**
     *  标签查询
     */
    String KOC_DICT_TAG ="com.xdl.cn.service.DictService.selectDictList";

    /**
     *  编辑标签
     */
    String KOC_TAG_EDITOR ="xdl.app.activity.koc.talentTag.save";
    /**
     * Reads back saved tags, pairing with the save method above.
     */
    String KOC_TAG_LIST ="xdl.app.activity.koc.talentTag.query";

    /**
     *  素材查询
     */
    String KOC_MATERIAL_INFO ="xdl.app.activity.koc.talentTopic.material.query";
    /**
     *  话题查询
     */
    String KOC_TOPIC_LIST ="xdl.app.activity.koc.topic.query";

    /**
     *  参加活动
     */
    String KOC_JOIN_ACTIVITY ="xdl.app.activity.koc.join";

    /*
     * 收益列表
     * */
    String KOC_INCOME_LIST_METHOD = "xdl.app.activity.koc.talent.earnings.query";
}
