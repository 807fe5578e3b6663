/*
 * Holds string constants that name remote service methods. Some are short dotted keys and others
 * are a qualified class path ending in a method name. As interface fields they are implicitly
 * public, static and final, so they are compile-time constants. The compiler copies their values
 * into every class that references them, so changing a value means recompiling those classes too.
 */
package com.draterio.app.confirmorder.constant;

/**
 * Names carry the prefixes KET_, KEY_ and METHOD_ as written. All three prefixes mark the same
 * kind of constant: a method-name string. Renaming a constant changes every reference to it, while
 * changing its value changes only the string.
 */
public interface CoMethod {
    ///查询购物车列表
    String KET_MALL_CART_ITEM_LIST = "xdl.app.cart.list";
    ///删除购物车商品
    String KET_MALL_DELETE_ITEM_CART = "xdl.app.cart.del";
    ///选中购物车
    String KET_MALL_CART_CHECK = "xdl.app.cart.check";
    ///店铺全选
    String KET_MALL_CART_CHECK_SHOP = "xdl.app.cart.checkGroup";
    ///购物车全选
    String KET_MALL_CART_CHECK_ALL = "xdl.app.cart.checkAll";
    ///购物车改变数量
    String KET_MALL_CART_CHANGE_QUANTITY = "xdl.app.cart.changeQuantity";
    ///获取扣减金额
    String KEY_DISCOUNT_AMOUNT = "xdl.app.cart.settle.amount";


    ///获取运费模板
    String KET_MALL_FREIGHT_TEMPLATE = "com.xdl.cn.service.app.AppDlyTmplService.findFreightTemplateByShopId";
    ///获取小时达运费模板
    String KET_HOUR_FREIGHT_TEMPLATE = "xdl.order.shop.reach.config.query";
    ///配置
    String KET_SHOP_CONFIG_TEMPLATE = "xdl.app.ccart.nationwide.config";

    /**
     * This constant has no note of its own. Like every value here, it is a plain string, so
     * nothing checks its spelling at compile time and each must stay verbatim.
     */
    String KEY_GOODS_STYLE_EXTEND = "xdl.app.goods.style.extend";
    ///拦截提交
    String KEY_SHOP_SETTLE = "xdl.app.cart.settleOrderMerge";
    ///普通支付/次卡支付
    String KEY_NOW_BUY = "gb.mall.order.order.now.buy";
    ///合并提交订单
    String KEY_ORDINARY_CARD_ORDER = "xdl.order.merge.submit";
    ///获取排除开卡产品券列表
    String KEY_OPEN_CARD_LIST = "cn.exdl.order.service.CardInviolableService.queryCardInviolableCoupon";
    ///提交支付
    String KEY_SUBMIT_PREPAY = "xdl.app.pay.prepay";


    ///快速创建团购订单
    String KEY_SPELL_NOW_BUY = "ykcloud.cart.group.buy.order.settle";
    ///创建拼团订单
    String KEY_CREATE_GROUP_ORDER = "order.new.panic.group.hdr.create";

    /**
     * This value, like KET_MALL_FREIGHT_TEMPLATE and KEY_OPEN_CARD_LIST, is a class path ending in
     * a method name rather than a short dotted key, so both forms sit side by side in this
     * interface.
     */
    String KEY_ADD_ORDER = "com.xdl.cn.appservice.AppUserContentOrderService.insertUserOrder";

    ///获取邮包
    String KEY_GOODS_FREIGHT_QUERY = "xdl.portal.freight.template.query";

    ///积分支付
    String KEY_INTEGRAL_ORDER_PAY = "xdl.app.order.pointOrder.confirm";
    ///智能匹配门店添加订单
    String KEY_ORDINARY_ORDER_STORE = "cn.exdl.mobile.pos.service.SaleOrderService.createOrder";
    ///智能匹配
    String KEY_ORDINARY_ORDER = "cn.exdl.order.service.XdlUserOrderService.submit";
    ///规格信息
    String KEY_GOODS_STYLE_SKU = "xdl.mall.cart.item.spec.get";
    ///检测支付
    String KEY_CHECK_PAY_STATE = "xdl.app.pay.checkStatus";
    ///查询购物车订单数据
    String KEY_GET_CART_ITEM = "com.xdl.cn.service.CartForApp.getCartItem";
    ///编辑购物车
    String KEY_SHOP_CART_EDIT = "gb.mall.cart.item.edit";
    ///删除购物项
    String KEY_SHOP_CART_DELETE = "gb.mall.cart.item.delete";
    ///用户最近店铺位置
    String KEY_GET_STORE_POSITION = "order.XdlUserOrderService.searchForRecentStores";
    ///选择优惠券
    String KEY_SELECT_COUPON = "xdl.app.order.settle.coupon.multiple.select";
    ///推荐商品
    String METHOD_RECOMMEND_GOODS = "xdl.app.goods.style.search";
    /**
     * This constant has no note of its own. It shares the METHOD_ prefix with the neighbouring
     * entries, and like the KEY_ entries it is just a method-name string.
     */
    String METHOD_GOODS_PRIZE_LIMITED = "xdl.activity.draw.goods.detail.get";
    ///闪购支持检查
    String METHOD_STORE_SUPPORT_CHECK = "xdl.app.store.support.rush.check";
    ///库存已卖完退换卡
    String METHOD_EQUITY_CARD_RETURN_ORDER = "cn.exdl.order.service.AppEquityCardOrderService.getEquityCardReturnOrder";
    ///优惠券结算
    String METHOD_ORDER_SETTLE = "gb.mall.order.settle";
    ///提交盲盒订单
    String BOX_DETAIL_ORDER_METHOD = "com.ykcloud.soa.mall.ccart.api.service.CartMallSubmitService.submitBlindBoxOrder";
}
