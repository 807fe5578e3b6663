/*
 * Names the backend methods that the points module calls, one string per operation, with coupons,
 * user props, adverts, tasks, sign-in, the points mall, point queries and exchange orders as the
 * existing comments describe. Because the type is an interface, every field is implicitly public
 * static final and can be used as a compile-time constant. Only the identifiers are declared here;
 * how they are sent is up to the callers.
 */
package com.draterio.app.integral.constant;

public interface IntegralMethod {

    /**
     * 查看用户优惠券总数
     */
    String IG_USER_AVAILABLE_COUNT = "xdl.app.coupon.query.total";
    /**
     * 积分页查询用户可用优惠券
     */
    String IG_USER_AVAILABLE_LIST = "gb.scrm.couponruleCard.getUserAvailableList";
    /**
     * 查看用户道具的数量
     */
    String IG_USER_PROP_SERVICE_SUMMARY = "cn.exdl.box.service.UserPropService.getSummary";

    //广告数据
    String KEY_ADVERTISEMENT_METHOD = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement";

    /**
     * These three task, raffle and prepay identifiers have no description of their own and follow
     * the same dotted naming as the rest.
     */
    String KEY_SELECT_TASK_METHOD = "xdl.app.appTask.finishTask";
    String KEY_RAFFLE_TASK_METHOD = "xdl.app.raffle.task.finish";
    String KEY_SUBMIT_PREPAY = "xdl.app.pay.prepay";

    //领取奖励接口
    String KEY_GET_REWARD_METHOD = "xdl.app.appTask.receiveReward";
    //查询积分任务
    String KEY_INTEGRAL_SELECT_METHOD = "com.raffle.getIntegralSelectSetting";
    //商品评分
    String KEY_GOODS_PRAISE_METHOD = "order.new.goods.traderate.find";

    //每日任务列表
    String KEY_TASK_LIST_METHOD = "com.xdl.cn.appservice.AppTaskService.listUserTasks";
    //每日签到
    String KEY_TASK_SIGN_METHOD = "com.xdl.cn.appservice.AppTaskService.signIn";
    //查询签到统计
    String KEY_CONTINUITY_DAY_METHOD = "com.xdl.cn.appservice.AppTaskService.getUserSignInSummary";
    //查询连续签到各项数据
    String KEY_EXCHANGE_INTEGRAL_METHOD = "com.xdl.cn.appservice.AppTaskService.listSignInRules";
    //查询积分商城类型
    String KEY_GET_POINT_TYPE = "xdl.app.pointExchange.listCat";


    //查询积分商城商品列表
    String KEY_EXCHANGE_COUPON_LIST_METHOD = "xdl.app.pointExchange.list";

    //积分商城查询用户积分
    String KEY_INTEGRAL_POINT_METHOD = "gb.member.new.integralat.point";

    //查询兑换详情
    String KEY_EXCHANGE_MEMBER_DETAIL_METHOD = "xdl.app.pointExchange.detail";



    //生成订单到用户卡接口
    String METHOD_GET_COUPON_TO_USER = "xdl.app.order.pointOrder.confirm";

    // 兑换结果列表
    String METHOD_ORDER_RECORD_LIST = "xdl.app.pointExchange.order.list";

    //兑换结果详情
    String METHOD_ORDER_RECORD_DETAIL = "xdl.app.pointExchange.order.detail";
}
