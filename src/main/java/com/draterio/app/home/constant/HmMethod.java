/*
 * Lists the remote method names that the home module passes as the first argument to
 * NetworkHelperUtil.queryKLCWApi and NetworkHelperUtil.transform, one string constant per server
 * operation. The cart, seckill, topic, like-count, comment-list, advertisement, member-setting,
 * member-benefit and incentive-check names are used by the request classes and loaders alongside.
 * They pull these in through static imports, so changing a value here changes which server method
 * each of those callers reaches.
 */
package com.draterio.app.home.constant;

/**
 * Interface fields are implicitly public static final, which lets other classes use them through
 * static imports as compile-time constants.
 */
public interface HmMethod {

    /** 秒杀商品 */
    String KEY_SKILL_METHOD = "com.gb.soa.omp.masterdata.api.service.EcPromotionEcActivityService.searchActivityAndItem";

    /** 查询实例 */
    String KEY_INSTANCE_METHOD = "com.gb.soa.omp.cdecorate.api.service.ecsysshop.getTmplInstanceList";

    /** 用户积分 */
    String KEY_INTEGRALAT_DATA_METHOD = "gb.member.new.integralat.point";

    /* 个人推荐 */
    String KEY_HOME_PUBU_RECOMMEND_METHOD = "xdl.app.user.personalized.recommend.items";

    /* 搜索商品 */
    String KEY_SEARCH_STYLE_METHOD = "xdl.app.goods.style.search";

    /* 加入购物车 */
    String KEY_ADD_CART_METHOD = "xdl.app.cart.add";

    /* 获赞数量 */
    String KEY_LIKE_NUM_METHOD = "com.xdl.cn.appservice.AppContentActivityService.getLikesByCode";

    /* 分组商品 */
    String KEY_GROUP_CUSTOM_LIST = "xdl.app.goods.style.boxgroups";

    /* 查询主题 */
    String KEY_QUERY_TOPIC_METHOD = "com.xdl.cn.service.TopicContentsForApp.queryTopicComments";

    /* 展开评论数量 */
    String KEY_EXPAND_REPLY_METHOD = "com.xdl.cn.appservice.AppActivityCommentService.listSubActivityComment";

    /* 删除评论 */
    String KEY_DELETE_DISCUSS_METHOD = "com.xdl.cn.appservice.AppActivityCommentService.deleteActivityCommentByCode";

    /* 添加评论 */
    String KEY_ADD_DISCUSS_METHOD = "com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment";

    /* 评论列表 */
    String KEY_DISCUSS_LIST_METHOD = "com.xdl.cn.appservice.AppActivityCommentService.listActivityComment";

    /* 获赞 */
    String KEY_SAVE_LIKE_METHOD = "xdl.app.content.activityLike.save";

    /* 图片轮播 */
    String KEY_ADVERTISEMENT_METHOD = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement";

    /* 商品分类 */
    String KEY_GROUP_CLASS_LIST = "cn.exdl.box.service.BoxGroupService.listByClass";

    /* 盲盒分组 */
    String KEY_BLIND_GROUP_LIST = "cn.exdl.box.service.BoxGroupService.queryBoxGroupsForApp";

    /* 登录查询营业员信息(渠道专用) */
    String LOGIN_SAVE_SALES_METHOD = "xdl.cexport.md.dsEmployee.info";

    String KEY_SEARCH_PROMOTION_ID = "cn.exdl.promotion.service.PromotionGoodsService.listPromotionGoods";

    /* 默认门店 */
    String KEY_DEFAULT_SHOP_INFO = "xdl.app.search.default.store";

    /* 内容列表 */
    String KEY_CONTENT_CIRCLE_NEW = "com.xdl.cn.service.ContentServiceForApp.getContentByCircleNew";

    /* 会员设置 */
    String KEY_MEMBER_SETTING = "xdl.app.member.config.listAll";

    /* 会员权益 */
    String KEY_MEMBER_EQUITY_LIST = "xdl.app.member.benefit.listAll";

    /* 批量轮播图 */
    String MSG_WATERFALL_LIST = "xdl.portal.appWaterfall.list";

    /* 查询激励弹框 */
    String MSG_INCENTIVE_CHECK = "xdl.app.activity.incentive.check";

    /* 领取激励 */
    String MSG_INCENTIVE_RECEIVE = "xdl.app.activity.incentive.receive";
}
