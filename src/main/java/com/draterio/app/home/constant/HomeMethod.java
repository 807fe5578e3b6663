/*
 * Names of remote service methods, passed as the first argument of NetworkHelper.queryKLCWApi. In
 * this module's request model, KEY_SEARCH_STYLE_METHOD carries the goods search,
 * KEY_QUERY_TOPIC_METHOD the topic query, KEY_SKILL_METHOD the seckill list and
 * KEY_ADD_CART_METHOD the cart add, each with a JSON body sent as "post". The other keys are plain
 * names with no logic attached.
 */
package com.draterio.app.home.constant;

/**
 * Every field is implicitly public static final; changing a value changes which remote method a
 * request reaches, while renaming a key breaks each caller that refers to it.
 */
public interface HomeMethod {

    /**查询弹幕信息**/
    String KEY_BARRAGES_INFO_METHOD = "com.xdl.cn.appservice.AppMarketService.selectAppMarketBarragesByPage";

    /**首页模板实例列表**/
    String KEY_INSTANCE_METHOD = "com.gb.soa.omp.cdecorate.api.service.ecsysshop.getTmplInstanceList";

    /**首页模板实例详情**/
    String KEY_INSTANCE_DETAILS_METHOD = "com.gb.soa.omp.decorate.service.impl.EcSysShopServiceImpl.getTmplInstanceDetails";

    /**查询点赞数**/
    String KEY_LIKE_NUM_METHOD = "com.xdl.cn.appservice.AppContentActivityService.getLikesByCode";

    /**广告接口**/
    String KEY_ADVERTISEMENT_METHOD = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement";

    /**查询登录消息**/
    String KEY_MESSAGE_METHOD = "com.xdl.cn.appservice.AppUserStatusInfoService.findUserStatusInfoByCode";

    /**删除登录消息**/
    String KEY_MESSAGE_CANCEL_METHOD = "com.xdl.cn.appservice.AppUserStatusInfoService.updateUserStatusInfoByCode";

    /**点赞**/
    String KEY_SAVE_LIKE_METHOD = "com.xdl.cn.appservice.AppContentActivityService.saveActivityLike";

    /**文章评论list**/
    String KEY_DISCUSS_LIST_METHOD = "com.xdl.cn.appservice.AppActivityCommentService.listActivityComment";

    /**添加评论**/
    String KEY_ADD_DISCUSS_METHOD = "com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment";

    /**删除评论**/
    String KEY_DELETE_DISCUSS_METHOD = "com.xdl.cn.appservice.AppActivityCommentService.deleteActivityCommentByCode";

    /**获取展开回复**/
    String KEY_EXPAND_REPLY_METHOD = "com.xdl.cn.appservice.AppActivityCommentService.listSubActivityComment";

    /**搜索商品**/
    String KEY_SEARCH_STYLE_METHOD = "com.gb.soa.omp.cgoods.api.service.searchstyle";

    /**秒杀接口**/
    String KEY_SKILL_METHOD = "com.gb.soa.omp.masterdata.api.service.EcPromotionEcActivityService.searchActivityAndItem";

    /**首页话题**/
    String KEY_QUERY_TOPIC_METHOD = "com.xdl.cn.service.TopicContentsForApp.queryTopicComments";

    /**查询员工信息**/
    String KEY_STAFF_INFO_METHOD = "com.xdl.cn.service.BasicDataCommonQueryService.basicDataCommonQuery";

    /**添加购物车**/
    String KEY_ADD_CART_METHOD = "gb.mall.cart.item.add";

}
