/*
 * Lists the remote method names the mine module sends to its backend, each a fixed string. The
 * values follow two styles: dotted service paths ending in a class and method name, and shorter
 * dotted action names. Each value must match the server's method name exactly, since nothing here
 * checks it, and a value held by two constants would make them indistinguishable.
 */
package com.draterio.app.mine.constant;

/**
 * Fields in an interface are implicitly public static final, so each entry is a compile-time
 * constant inlined into the code that uses it.
 */
public interface MineMethod {

    /**
     * Its value names an item tag list lookup under a basic-data service.
     */
    String KEY_PROMOTION_METHOD = "ykcloud.basicdata.item.tag.list.get";
    //个人基本信息
    String KEY_BASIC_INFO_METHOD = "gb.member.new.basic.info.get";
    //拓展信息编辑
    String KEY_UPDATE_MEMBER_METHOD = "gb.member.new.basic.info.modify";
    //会员号二维码
    String KEY_MEMBER_QR_CODE = "ykcloud.member.generate.member.code";
    //拓展数据
    String KEY_COUNT_ALL_DATA_METHOD = "com.xdl.cn.appservice.CountServiceForApp.countAllDatas";
    //角色
    String KEY_ROLES_METHOD = "com.xdl.cn.appservice.AppUserRoleService.getRolesByUserCode";
    //判断自己有没有话题
    String KEY_QUERY_TOPIC_METHOD = "com.xdl.cn.appservice.AppPersonCenterTopicService.participateTopicByUserId";
    //晒出的的作品
    String KEY_MINE_USER_WORKS_METHOD = "com.xdl.cn.service.ContentServiceForApp.getSelfReleaseContentByUserCode";
    //他人的作品
    String KEY_OTHER_USER_WORKS_METHOD = "xdl.app.content.listUser";
    //我赞过的
    String KEY_MINE_OTER_LOVE_METHOD = "com.xdl.cn.service.ContentServiceForApp.getSelfPraiseContentByUserCode";
    //别人赞过的
    String KEY_OTHER_OTER_LOVE_METHOD = "com.xdl.cn.service.ContentServiceForApp.getFriendPraiseContentByUserCode";
    //判断是否关注
    String KEY_CONCERN_STATUS_METHOD = "com.xdl.cn.appservice.AppUsrConcernService.searchConcernStatus";
    //获取圈友加入的圈子信息列表
    String KEY_JOIN_CIRCLE_METHOD = "com.xdl.cn.appservice.AppIndexRankService.queryJoinCircleByUserId";
    //添加当前圈友的标签
    String KEY_INSERT_LABEL_METHOD = "com.xdl.cn.appservice.AppLabelConnectService.insertPersonalLabelConnect";
    //圈友删除一个圈子
    String KEY_REMOVE_CIRCLE_USER = "com.xdl.cn.appservice.AppCirCleService.removeCircleUser";
    //圈友关注数量
    String KEY_ATTENTION_COUNT_METHOD = "com.xdl.cn.appservice.AppConcernService.findConcernCountByUserCode";
    //圈友被关注数量
    String KEY_FAN_COUNT_METHOD = "com.xdl.cn.appservice.AppConcernService.findFanCountByUserCode";
    //圈友被点赞数量
    String KEY_PRAISED_COUNT_METHOD = "com.xdl.cn.appservice.AppContentActivityService.findContentPraiseCountByUserCode";
    //是否开始播卡
    String KEY_IS_SHOW_RENEWAL = "com.xdl.cn.service.app.AppRaffleApplyService.queryMemberInfoRenewalCard";
    //播卡金额
    String KEY_PLAY_CARD_MONEY_METHOD = "com.xdl.cn.service.AppPlayOrderService.getPlayCardSaveMoneyInfo";
    //获取图片服务安全令牌
    String KEY_SECURITY_METHOD = "com.xdl.cn.service.AliImgService.getSecurityToken";
    //查询我的餐超集 余额  加载列表
    String KEY_BALANCE_METHOD = "com.xdl.cn.service.CmsCardToYkProductService.rechargeRecordQuery";
    //点赞请求
    String KEY_SAVE_LIKE_METHOD = "xdl.app.content.activityLike.save";
    //申请圈主
    String KEY_CIRCLE_MASTER_METHOD = "com.xdl.cn.appservice.AppCirCleService.queryCircleMasterApply";

    //员工基本信息
    String KEY_STAFF_INFO_METHOD = "xdl.cexport.md.dsEmployee.info";

    //积分兑换信息
    String KEY_INTEGRALAT_DATA_METHOD = "gb.member.new.integralat.point";

    //大转盘优惠券列表
    String KEY_USER_AVAILABLE_LIST = "gb.scrm.couponruleCard.getUserAvailableList";

    //圈主信息
    String KEY_MASTER_TAG = "xdl.portal.activity.koc.user.query";

    /**
     * Its value asks for a cart total.
     */
    String KEY_GOODS_CAR_METHOD = "xdl.app.cart.total";

    /**
     * Its value names an integral reminder call.
     */
    String KEY_INFORM_NOTIFY_LIST = "xdl.app.cmember.integral.appRemind";

    /**
     * Its value names an order status quantity query.
     */
    String KEY_ORDER_COUNT_QUERY = "xdl.app.order.status.qty";

    //是否协议数字藏品策略
    String KEY_IS_AGREE_NUMBER_COLLECT = "xdl.app.agreement.checkAccept";
    //协议数字藏品
    String KEY_AGREE_NUMBER_COLLECT = "xdl.app.agreement.accept";

    //数字藏品接口
    String KEY_NUMBER_COLLECT = "xdl.app.digitalAsset.userToken";

    //收藏商品
    String KEY_COLLECT_CHANGE = "xdl.goods.goodsCollect.save";
    //收藏商品列表
    String KEY_COLLECT_LIST = "xdl.goods.goodsCollect.list";

    //兑换优惠券
    String KEY_EXCHANGE_COUPON = "xdl.raffle.web.appVoucher.receiveByCode";

    //集品仓接口
    String BOX_USER_PROP_SERVICE_LIST = "cn.exdl.box.service.UserPropService.list";
    //集品仓用户道具概要
    String BOX_USER_PROP_SERVICE_SUMMARY = "cn.exdl.box.service.UserPropService.getSummary";

    /**
     * Shares its box service prefix with the two entries above and ends in a list call.
     */
    String KEY_ORDER_SERVICE_LIST = "cn.exdl.box.service.BoxOrderService.list";
}
