/*
 * Shared constants for the goods detail screens: floor layout keys, SKU selection and cart keys,
 * tag keys, a suffix for image URLs, a date display pattern and integer codes for the detail page
 * state.
 */
package com.draterio.app.goodsdetails.constant;

/**
 * 商品详情的接口常量
 */
public interface GoodsConstant {


    /***
     * 倒计时 标识
     */
    int KEY_NUMBER_INFO = 99;

    /***
     * 图片固定参数
     */
    String KEY_PIC_SUFFIX = "?x-oss-process=image/format,webp";

    /***
     * 商品收藏,参数
     */
    String KEY_PARAM = "param";

    /**
     * 商品模块布局单位
     */
    String KEY_GOODS_INFO_BOTTOM = "goodsInfo_bottom";
    String KEY_GOODS_COMPONENT = "GoodsComponent";

    String KEY_GOODS_DETAIL_BOTTOM = "bottomGoodInfo";
    String KEY_GOODS_INFO = "goodsInfo";
    String KEY_SPELL_DETAIL_BANNER = "goodsSinglePic";
    String KEY_GOODS_PRAISE = "praise";


    /***
     * 日期显示格式
     */
    String SHOW_DATE_FORMAT_STRING = "MM月dd日 HH:mm";



    /***
     * 规格选择参数
     */
    String KEY_SKU_SELECT = "skuSelect";
    String KEY_ADD_CART = "addShoppingCart";
    String KEY_CART_AND_BUY = "cartAndBuy";
    String KEY_BIND_SALES = "bindSales";
    String KEY_SKU_CART = "ShoppingCartSku";                 //加入购物车参数

    /***
     * 有赠品标签
     */
    String KEY_GIFT_GIVING_TAG = "GiftGiving";
    String KEY_BUF_GOODS_GIFT = "BufGoods";

    String KEY_MALL_LIST = "mallList";
    String KEY_OBTAINED_INFO = "instock";

    /***
     * 商城标签
     */
    String KEY_WELFARE_TAG = "welfare";

    /***
     * 当前商品状态
     */
    int DETAIL_STATE_LIMIT = 0;
    /**
     * The state codes run from 0 to 9 without gaps or repeats, so each one can be told apart in
     * comparisons or a switch.
     */
    int DETAIL_STATE_LIMIT_BUY = 1;
    int DETAIL_STATE_NO_SALE = 2;
    int DETAIL_STATE_SALE = 3;
    int DETAIL_STATE_NO_LOCATION = 4;
    /***中奖限定产品状态 未开始   进行中 在线已购 门店已领*/
    int DETAIL_STATE_PRIZE_LIMIT_NO_START = 5;
    int DETAIL_STATE_PRIZE_LIMIT = 6;
    int DETAIL_STATE_PRIZE_LIMIT_ONLINE_BUY = 7;
    int DETAIL_STATE_PRIZE_LIMIT_STORE_BUY = 8;

    /***
     * 秒杀状态
     */
    int DETAIL_STATE_SPIKE_GOOD = 9;


}
