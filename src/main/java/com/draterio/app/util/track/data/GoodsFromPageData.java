/*
 * Keeps, in public static fields shared across the process, where the goods being viewed came
 * from. A page-type label is chosen by the setType methods. A name, area, position, external-share
 * flag and share id are set by the setFrom methods and setIsFromWeb. The setType methods touch
 * only currentPageType and the others never touch it, so each kind of call keeps the other's
 * values from earlier calls. Every setFrom method resets the flag and share id, while setIsFromWeb
 * leaves name and position as they were; with no synchronization, the last write wins.
 */
package com.draterio.app.util.track.data;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GoodsFromPageData {

    /**
     * Fields start as empty strings, so a read before any setter gets an empty value rather than
     * null.
     */
    public static String currentPageType = "";
    public static String goodName = "";
    public static String sourceType = "";
    public static String sourcePosition = "";
    /**
     * Starts as the same literal that every setFrom method restores, so a fresh value and a reset
     * one look the same to readers.
     */
    public static String isFromWeb = "否";
    public static String shareId = "";

    /**
     * Records a goods name, area and list position, then clears the share id and restores the
     * default external flag so values from an earlier share-link entry do not carry over.
     */
    public static void setFromAreaAndName(String name, String sourceType, int position) {
        goodName = name;
        GoodsFromPageData.sourceType = sourceType;
        // Stores position plus one as text: 0 gives "1", 4 gives "5", and -1 gives "0".
        sourcePosition = String.valueOf(position + 1);
        isFromWeb = "否";
        shareId = "";
    }

    /**
     * Same as the positional overload except that sourcePosition is set empty, so a position from
     * an earlier call is not kept.
     */
    public static void setFromAreaAndName(String name, String sourceType) {
        goodName = name;
        GoodsFromPageData.sourceType = sourceType;
        sourcePosition = "";
        isFromWeb = "否";
        shareId = "";
    }

    /**
     * Changes the area but not goodName, which keeps whatever an earlier call set; position, flag
     * and share id are reset as in the overloads above.
     */
    public static void setFromArea(String sourceType) {
        GoodsFromPageData.sourceType = sourceType;
        sourcePosition = "";
        isFromWeb = "否";
        shareId = "";
    }

    /**
     * 来源为外部分享链接
     */
    public static void setIsFromWeb(String isFromWeb, String shareId, String sourceType) {
        // goodName and sourcePosition keep their earlier values.
        GoodsFromPageData.sourceType = sourceType;
        // Both values are stored as given, so a null argument replaces the empty or default value
        // with null.
        GoodsFromPageData.isFromWeb = isFromWeb;
        GoodsFromPageData.shareId = shareId;
    }

    /**
     * 集市
     */
    public static void setTypeMarket() {
        // Each setType method writes one fixed private label into currentPageType and nothing
        // else; calling two in a row keeps only the second.
        currentPageType = GOODS_SOURCE_PAGE_TYPE_MARKET;
    }

    /**
     * 榜单
     */

    public static void setTypeHot() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_HOT;
    }

    /**
     * 社区
     */
    public static void setTypeCommunity() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_COMMUNITY;
    }

    /**
     * 商城
     */

    public static void setTypeMall() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_MALL;
    }

    /**
     * 商品分类
     */

    public static void setTypeList() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_LIST;
    }

    /**
     * IP小店
     */
    public static void setTypeIp() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_IP;
    }

    /**
     * 直播间
     */
    public static void setTypeLive() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_LIVE;
    }

    /**
     * 分类导航页
     */
    public static void setTypeTab() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_TAB;
    }

    /**
     * 搜索榜单
     */
    public static void setTypeSearchTop() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_SEARCH_TOP;
    }

    /**
     * 搜素结果
     */

    public static void setTypeSearchResult() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_SEARCH;
    }

    /**
     * 店铺装修活动页
     */

    public static void setTypeActivity() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_ACTIVITY;
    }

    /**
     * 购物车
     */
    public static void setTypeShopCart() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_CART;
    }

    /**
     * 订单
     */
    public static void setTypeOrder() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_ORDER;
    }

    /**
     * 刮刮卡
     */
    public static void setTypeDrawCard() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_DRAW;
    }

    /**
     * im分享商品
     */

    public static void setTypeImShare() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_SHARE;
    }

    /**
     * 商品详情页
     */
    public static void setTypeGoodDetail() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_GOODS_DETAIL;
    }

    /**
     * 优惠券适用商品页
     */
    public static void setTypeGoodCoupon() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_GOODS_COUPON;
    }

    /**
     * 广告位
     */
    public static void setTypeGoodAdv() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_GOODS_ADV;
    }

    /**
     * 限时秒杀
     */
    public static void setTypeGoodSpike() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_GOODS_SPIKE;
    }

    /**
     * 积分商城
     */
    public static void setTypeStoreMall() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_STORE_MALL;
    }

    /**
     * 收藏夹
     */
    public static void setTypeCollect() {
        // Writes GOODS_SOURCE_PAGE_TYPE_COLLECT, a different label from the MINE_COLLECT one
        // written by setMineTypeCollect, so the two callers stay distinguishable in the recorded
        // value.
        currentPageType = GOODS_SOURCE_PAGE_TYPE_COLLECT;
    }

    /**
     * 我的收藏页
     */
    public static void setMineTypeCollect() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_MINE_COLLECT;
    }

    /**
     * 促销商品列表
     */
    public static void setTypeSales() {
        currentPageType = GOODS_SOURCE_PAGE_TYPE_SALES;
    }

    /**
     * 商品来源页面类型
     */
    @StringDef({GOODS_SOURCE_PAGE_TYPE_MARKET,
            GOODS_SOURCE_PAGE_TYPE_HOT,
            GOODS_SOURCE_PAGE_TYPE_COMMUNITY,
            GOODS_SOURCE_PAGE_TYPE_MALL,
            GOODS_SOURCE_PAGE_TYPE_LIST,
            GOODS_SOURCE_PAGE_TYPE_SEARCH,
            GOODS_SOURCE_PAGE_TYPE_ACTIVITY,
            GOODS_SOURCE_PAGE_TYPE_CART,
            GOODS_SOURCE_PAGE_TYPE_ORDER,
            GOODS_SOURCE_PAGE_TYPE_DRAW,
            GOODS_SOURCE_PAGE_TYPE_SHARE,
            GOODS_SOURCE_PAGE_TYPE_IP,
            GOODS_SOURCE_PAGE_TYPE_LIVE,
            GOODS_SOURCE_PAGE_TYPE_TAB,
            GOODS_SOURCE_PAGE_TYPE_SEARCH_TOP,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourcePageType {
    }

    /**
     * The labels are private, so outside code picks them through the setType methods; the public
     * currentPageType field can still be assigned any string directly.
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_MARKET = "集市";
    private static final String GOODS_SOURCE_PAGE_TYPE_HOT = "榜单";
    private static final String GOODS_SOURCE_PAGE_TYPE_COLLECT = "收藏夹";
    private static final String GOODS_SOURCE_PAGE_TYPE_COMMUNITY = "社区";
    private static final String GOODS_SOURCE_PAGE_TYPE_MALL = "商城";
    private static final String GOODS_SOURCE_PAGE_TYPE_LIST = "商品分类";
    private static final String GOODS_SOURCE_PAGE_TYPE_IP = "ip小店";
    private static final String GOODS_SOURCE_PAGE_TYPE_SEARCH = "搜索结果";
    private static final String GOODS_SOURCE_PAGE_TYPE_ACTIVITY = "店铺装修活动页";
    private static final String GOODS_SOURCE_PAGE_TYPE_CART = "购物车";
    private static final String GOODS_SOURCE_PAGE_TYPE_ORDER = "订单";
    /**
     * 刮刮卡
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_DRAW = "刮刮卡";
    private static final String GOODS_SOURCE_PAGE_TYPE_SHARE = "im分享商品";
    /**
     * 商品详情页
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_GOODS_DETAIL = "商品详情";

    /**
     * 优惠券适用商品页
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_GOODS_COUPON = "优惠券适用商品页";

    /**
     * 广告位
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_GOODS_ADV = "广告位";
    /**
     * 限时秒杀
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_GOODS_SPIKE = "限时秒杀";
    /**
     * 积分商城
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_STORE_MALL = "积分商城";

    /**
     * 我的收藏页
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_MINE_COLLECT = "我的收藏页";
    /**
     * 促销商品列表
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_SALES = "促销商品列表";
    /**
     * 直播间
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_LIVE = "直播间";

    /**
     * 分类导航页
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_TAB = "分类导航页";

    /**
     * 搜索榜单
     */
    private static final String GOODS_SOURCE_PAGE_TYPE_SEARCH_TOP = "搜索榜单";
}
