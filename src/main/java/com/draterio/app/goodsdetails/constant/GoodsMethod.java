/*
 * Method names for remote calls made from the goods detail screens. The loaders in this package
 * pass them as the first argument of NetworkHelperUtil.transform: EmployeeInfoLoader uses
 * KEY_GOODS_EP_ID, EmployeeShareMoneyLoader KEY_AMOUNT_SHARE_MONEY, GoodsBarrageLoader
 * KEY_GOODS_DETAIL_BARRAGE, GoodsBrowseDataLoader KEY_GOODS_BROWSE_METHOD and
 * GoodsCouponsDataLoader KEY_LIST_COUPONS. Two naming forms appear: full service class paths
 * ending in a method, and shorter dotted names. One value here is not a method name.
 */
package com.draterio.app.goodsdetails.constant;

/**
 * 接口常量
 */
public interface GoodsMethod {

    /***
     * 商品列表
     */
    String KEY_GET_LIMIT_GOODS = "com.ykcloud.soa.omp.cgoods.api.service.GoodsExtendService.listRestricted";
    /**
     * Forms a pair with KEY_HOUR_ADDRESS_SAVE on the next line: one ends in get, the other in
     * save, for the same receiver address.
     */
    String KEY_HOUR_ADDRESS = "xdl.app.rush.last.receiver.address.get";
    String KEY_HOUR_ADDRESS_SAVE = "xdl.app.rush.receiver.address.save";
    /**
     * Not a method name: a page size of 20, kept as a String like every other value in this
     * interface.
     */
    String KEY_PAGE_SIZE = "20";

    /***
     * 优惠券调用
     */
    String KEY_GET_COUPONS = "xdl.raffle.web.appVoucher.receive";
    /**
     * GoodsCouponsDataLoader sends this with shop id, item id, member token and member vip type.
     */
    String KEY_LIST_COUPONS = "com.card.search.card.ticket.for.app";
    String KEY_COUPON_INFO = "gb.scrm.mediacouponruleservice.cardmeidacouponruleget";
    String KEY_EXCHANGE_COUPON_DETAIL_METHOD = "com.xdl.cn.service.app.AppPointExchangeCouponService.selectDetail";

    /***
     * 商品详情图片
     */
    String KEY_GOODS_PIC_METHOD = "com.gb.soa.omp.cgoods.api.service.styledescbystylenumid.get";
    /***
     * 商品详情浏览
     */
    String KEY_GOODS_BROWSE_METHOD = "com.xdl.cn.appservice.AppContentActivityService.saveActivityBrowse";
    /***
     * 商品详情
     */
    String KEY_GOODS_INFO_METHOD = "xdl.app.goods.style.detail";
    /***
     * 加入购物车
     */
    String KEY_GOODS_ADD_CART_METHOD = "xdl.app.cart.add";
    /***
     * 购物车数量
     */
    String KEY_GOODS_CAR_METHOD = "xdl.app.cart.total";
    /***
     * 猜你喜欢
     */
    String KEY_GOODS_LOVE_METHOD = "xdl.app.goods.style.search";
    /***
     *  商品-规格
     */
    String KEY_GOODS_STYLE_SKU = "xdl.mall.cart.item.spec.get";
    /***
     * 商品-中奖限定商品详情
     */
    String KEY_GOODS_PRIZE_LIMITED = "xdl.activity.draw.goods.detail.get";
    String KEY_GOODS_PRAISE_METHOD = "order.new.goods.traderate.find";
    /***
     * 商品-店铺货存
     */
    String KEY_GOODS_SHOP_STOCK = "xdl.item.stock.get";
    /***
     * 商品-已设提醒
     */
    String KEY_GOODS_RESTOCK = "xdl.substance.app.restockRemin.get";
    /***
     * 商品-提醒设置
     */
    String KEY_GOODS_RESTOCK_ADD = "xdl.substance.app.restockRemin.add";
    /***
     * 商品-首页推荐
     */
    String KEY_GOODS_DETAIL_SHOP_RECOMMEND = "xdl.app.goods.item.inventory";
    /***
     * 商品-商品推广员工信息
     */
    String KEY_GOODS_EP_ID = "xdl.cexport.md.dsEmployee.info";

    /***
     * 商品-绑定用户和员工营销关系
     */
    String KEY_SAVE_SALES_KEY = "cn.exdl.order.service.EmployeeConsumerRelationService.addEmployeeConsumerRelations";
    /***
     * 商品-实时活动列表
     */
    String KEY_GOODS_SALES_LIST = "xdl.app.promotion.goods.get";
    /***
     * 商品-限制商品列表
     */
    String KEY_GOODS_LIMIT_COUPON = "xdl.cexport.md.sku.limitRuleList";
    /***
     * 商品-活动尺码
     */
    String KEY_GOODS_IN_ACTIVITY = "xdl.app.raffle.task.item.activity";
    /***
     * 实时活动标签
     */
    String KEY_SALES_INFO = "ykcloud.basicdata.item.tag.list.get";
    /***
     * 商品-弹幕列表
     */
    String KEY_GOODS_DETAIL_BARRAGE = "xdl.goods.goodsBarrage.list";
    /***
     * 模块-商品详情售后标签
     */
    String KEY_FREIGHT_TEMPLATE = "com.xdl.cn.service.app.AppDlyTmplService.findFreightTemplateByShopId";
    /***
     * 商品-分销金额
     */
    String KEY_AMOUNT_SHARE_MONEY = "xdl.app.ds.getItemDistributionAmount";

}
