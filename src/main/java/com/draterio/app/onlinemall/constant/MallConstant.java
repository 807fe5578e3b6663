/*
 * Gathers the module's fixed values in one interface, so each field is implicitly public, static
 * and final and can be read without an instance. Most are string keys: dotted service and method
 * identifiers, result and info key names, and sort order values for goods search. Two are int page
 * sizes, and one is an image format suffix. Nothing here holds state or runs logic, so changing a
 * value changes every place that reads it.
 */
package com.draterio.app.onlinemall.constant;

/**
 * Because Java inlines string and primitive compile-time constants into the classes that read
 * them, editing a value here also requires recompiling those classes.
 */
public interface MallConstant {

    //首页
    String KEY_ONLINE_INFO = "OnlineMallInfo";
    //首页结果返回
    String KEY_ONLINE_RESULT = "OnlineMallResult";
    //组件数据
    String KEY_ONLINE_COMPONENT = "OnlineMallComponent";
    //赠品数据
    String KEY_GIFT_ONLINE_INFO = "OnlineMallGiftInfo";
    //广告接口
    String KEY_ADVERTISEMENT_METHOD = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement";
    //首页搜索
    String KEY_SEARCH_GOODS = "yiako.basicdata.item.info.search";
    //首页热搜
    String KEY_HOT_SEARCH_METHOD = "com.gb.soa.omp.cgoods.api.service.gethotwordbytype";
    //首页热门排行
    String KEY_HOT_RANK = "xdl.portal.goods.hotranking.appGoodHotRanking";
    //请求的数字
    String KEY_PAGE_SIZE = "10";
    //搜索分页大小
    int KEY_GOODS_PAGE_SIZE = 18;
    //获取所有的商品
    String SEARCH_GOODS_ALL = "";
    //最新
    String SEARCH_GOODS_NEW = "newDesc";
    //按价格升序
    String SEARCH_GOODS_PRICE = "priceAsc";
    //按价格降序
    String SEARCH_GOODS_PRICE_DESC = "priceDesc";
    //获取热门商品
    String SEARCH_GOODS_HOT = "soldQuantityDesc";
    //获取商品列表
    String KEY_GOODS_LIST_METHOD = "xdl.app.goods.style.search";
    //搜索商品结果返回
    String KEY_GOODS_LIST_RESULT = "OnGoodsListResult";
    //商品分类
    String KEY_GOODS_TYPE_METHOD = "com.gb.soa.omp.masterdata.api.service.EcSyscategoryCatService.get";
    //分类商品数量
    String KEY_SEARCH_CAT_COUNT_METHOD = "com.gb.soa.omp.cgoods.api.service.searchCatCount";

    //请求的参数
    String KRY_PARAM = "param";
    //商品加入购物车
    String KEY_GOODS_ADDCART_METHOD = "xdl.app.cart.add";

    //推荐
    String KEY_RELATED_SEARCH_LIST_METHOD = "xdl.app.goods.style.related.search";

    //==============>最新上架============>
    String KEY_NEW_SHOP = "gb.mall.cart.item.new.get";
    //最新每页的大小
    int KEY_NEW_PAGE_SIZE = 20;
    //图片的格式
    String KEY_PIC_SUFFIX = "?x-oss-process=image/format,webp";


    //===============>圈子======================>
    String METHOD_FIND_HOME_CIRCLE_LIST_NEW = "com.xdl.cn.appservice.AppCirCleService.findhomeCircleListNew";

    String METHOD_GET_CONTENT_BY_CIRCLE_NEW = "com.xdl.cn.service.ContentServiceForApp.getContentByCircleNew";

    String ONLINE_SP_SEARCH_NAME = "online_search_info";


    //===============>圈子======================>
    //商铺圈
    String KEY_SHOP_CIRCLE = "com.xdl.cn.appservice.AppCirCleService.queryAppShopCircleList";



    //===================>车===========================>
    String KEY_GOODS_CAR_METHOD = "xdl.app.cart.total";


    //===================>标签   ========================>
    String KEY_PROMOTION_METHOD = "ykcloud.basicdata.item.tag.list.get";

    /**
     * These three keys and KEY_APPLY_ALL_GOOD below use short camel-case values rather than dotted
     * identifiers, forming one family of promotion goods keys.
     */
    String KEY_PROM_SUITABLE_GOOD = "promSuitableGood";
    String KEY_PROM_CASH_GOOD = "promCashGood";
    String KEY_SUITABLE_GOOD = "suitableGood";
    String KEY_PROMOTION_LABLE = "promotion.promotion.lable.get";


    //===================>赠品活动 ========================>
    String KEY_GIFT_GOODS_LIST_METHOD = "com.xdl.cn.appservice.AppActivityGiftService.getActivityGiftGoods";
    String KEY_APPLY_ALL_GOOD = "promApplyAllGood";


    String KRY_GIFT_TAG = "gift_activity_01";


    String KEY_CATEGORY_SEARCH = "xdl.app.goods.style.category.search";

    String KEY_COUPON_APPLY_GOODS_LIST_METHOD = "xdl.app.coupon.apply.item.query";

    String KEY_CATEGORY_QUERY = "xdl.app.coupon.apply.category.query";


    /**
     * Like KEY_SEARCH_VIEW_RESULT below, this value is a short camel-case name rather than a
     * dotted identifier.
     */
    String KEY_SORT_FRAGMENT = "getSortFragment";
    String KEY_SEARCH_VIEW_RESULT = "OnSearchView";


    String METHOD_CIRCLE_CONTAIN_TOPICS = "com.xdl.cn.appservice.AppTopicService.queryTopicDetailByCircleCode";

    /**
     * Follows the same online_*_info value pattern as ONLINE_SP_SEARCH_NAME above.
     */
    String ONLINE_BOX_INFO = "online_box_info";


}
