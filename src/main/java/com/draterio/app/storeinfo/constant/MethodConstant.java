/*
 * Collects the remote method names that presenters hand to NetworkHelperUtil.queryKLCWApi as its
 * first argument, along with a JSON request body and the "post" verb. Each constant is a fixed
 * string. The presenters shown use the card record, store selection and province, city and area
 * lookups. They also pass the same constant back to their views, so a shared handler can tell
 * which request answered. The names come in two forms, short dotted keys and class-and-method
 * paths, and both travel through the same call.
 */
package com.draterio.app.storeinfo.constant;

/**
 * Fields of an interface are implicitly public, static and final, so every entry here is a shared
 * constant that callers reference directly. Editing a value changes which remote method every
 * caller reaches. Some pairs describe similar work, such as OPEN_CARD_LIST_METHOD and
 * METHOD_BUY_CARD_RECORD for card purchase records, or KEY_CONFIG_STORE_SELECT and
 * KEY_STORE_SELECT for default stores. Yet each pair names different remote methods, and the
 * presenters parse their replies into different types, so one cannot replace the other.
 */
public interface MethodConstant {

    /**
     * @desc: desc:查询购卡记录
     */
    String OPEN_CARD_LIST_METHOD = "xdl.order.equitycard.list";
    /**
     * @desc: desc:快递表单提交
     */
    String KEY_EXPRESS_DELIVERY_METHOD = "gb.cexport.data.export";
    /**
     * @desc: desc:获取店铺号
     */
    String KEY_USER_SHOP_METHOD = "com.xdl.cn.service.StoreQrWebService.queryUserBindStore";
    /**
     * @desc: desc:获取商品默认店铺号
     */
    String KEY_CONFIG_STORE_SELECT = "xdl.settle.search.recent.stores.list";
    /**
     * @desc: desc:获取商品默认店铺号   新
     */
    String KEY_STORE_SELECT = "order.XdlUserOrderService.searchForRecentStores";
    /**
     * @desc: desc:获取最近门店列表
     */
    String KEY_ADDRESS_STORE_LIST = "xdl.app.search.recent.stores.list.new";
    /**
     * @desc: desc:会员设置
     */
    String KEY_MEMBER_SETTING = "xdl.app.member.config.listAll";
    /**
     * @desc: desc:积分相关法则集合
     */
    String KEY_INTEGRALAT_DATA_METHOD = "gb.member.new.integralat.point";
    /**
     * @desc: desc:会员权益
     */
    String KEY_MEMBER_EQUITY_LIST = "xdl.app.member.benefit.listAll";
    /**
     * @desc: desc:购卡成功 激活码查询的订单
     */
    String METHOD_DTL_BY_ACTIVATION_CODE = "com.xdl.cn.service.app.AppEquityCardOrderService.getDtlByActivationCode";
    /**
     * @desc: desc:购买会员卡成功后 使用激活码设置成已使用
     */
    String METHOD_USE_ACTIVATION_CODE = "com.xdl.cn.service.CouponServiceForApp.useActivationCode";
    /**
     * @desc: desc:是否显示会员续费按钮
     */
    String METHOD_IS_SHOW_RENEWAL = "com.xdl.cn.service.app.AppRaffleApplyService.queryMemberInfoRenewalCard";
    /**
     * @desc: desc:玩卡信息保底金额
     */
    String METHOD_PLAY_CARD_MONEY = "com.xdl.cn.service.AppPlayOrderService.getPlayCardSaveMoneyInfo";

    /**
     * @desc: desc:提交订单
     */
    String METHOD_SUBMIT_PAYMENT = "xdl.app.pay.precheck";
    /**
     * @desc: desc:支付成功后 协议支付
     */
    String METHOD_SUBMIT_PRE_PAYMENT = "xdl.app.pay.prepay";
    /**
     * @desc: desc:购卡记录查询
     */
    String METHOD_BUY_CARD_RECORD = "com.xdl.cn.service.app.AppEquityCardOrderService.listByUser";
    /**
     * @desc: desc:会员信息查询
     */
    String METHOD_MEMBER_INFORMATION = "gb.member.new.basic.info.get";
    /**
     * @desc: desc:购卡成功 获取激活码 完结支付状态
     */
    String METHOD_GENERATE_ACTIVATION_CODE = "com.xdl.cn.service.app.AppEquityCardOrderService.generateActivationCode";
    /**
     * @desc: desc:购卡支付 生成订单
     */
    String METHOD_CREATE_EQUITY_CARD_ORDER = "cn.exdl.order.service.OrderService.createEquityCardOrder";
    /**
     * @desc: desc:购卡支付 底部订单信息
     */
    String METHOD_EQUITY_CARD_RETURN_ORDER = "cn.exdl.order.service.AppEquityCardOrderService.getEquityCardReturnOrder";
    /**
     * @desc: desc:app券列表（楼层）
     */
    String COUPON_STORE_LIST_METHOD = "xdl.app.pointExchange.getStoreList";
    /**
     * @desc: desc:根据城市获取门店
     */
    String SEARCH_STORE_LIST_BY_CITY = "com.xdl.cn.service.StoreService.searchStoreList";
    /**
     * @desc: desc:根据经纬度获取门店
     */
    String SEARCH_STORE_LIST_BY_LATANDLON = "com.xdl.cn.service.StoreService.searchStoreListByLatAndLon";
    /**
     * @desc: desc:查询优惠券
     */
    String METHOD_SELECT_COUPONS = "com.xdl.cn.service.app.AppRaffleCouponService.selectCoupons";
    /**
     * @desc: desc:根据用户编号查询优惠券
     */
    String METHOD_SELECT_COUPONS_BYUSER = "com.xdl.cn.service.app.AppRaffleCouponService.selectCouponsByUser";
    /**
     * @desc: desc:查询用户的抽奖次数
     */
    String METHOD_SELECT_RAFFLECOUNT_BY_USERCODE = "com.xdl.cn.service.app.AppRaffleApplyService.selectRaffleCountByUserCodeNew";
    /**
     * @desc: desc:按板块查询活动
     */
    String METHOD_SELECT_ACTIVITY_BY_PLATE = "com.xdl.cn.service.app.AppRaffleActivityService.selectActivitysByPlate";



    /**
     * 地址
     */
    /**
     * @desc: desc:获取所有省份
     */
    String ADDRESS_PROVINCE_METHOD = "gb.baseinfo.province.list.get";
    /**
     * @desc: desc:获取所有城市
     */
    String ADDRESS_CITY_METHOD = "gb.baseinfo.city.list.get";
    /**
     * @desc: desc:获取所有地区
     */
    String ADDRESS_AREA_METHOD = "gb.baseinfo.cityarea.list.get";
    /**
     * @desc: desc:获取会员地址列表
     */
    String ADDRESS_LIST_METHOD = "xdl.app.member.adr.list";
}
