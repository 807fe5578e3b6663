/*
 * Builds analytics events for the goods detail page and hands them to TraceUtil. Both methods copy
 * share and source information from the static fields of GoodsFromPageData, so those fields must
 * already hold the current page's values when either method is called. They then add the values
 * passed in, or read from a GoodsStyleBean. Nothing is kept between calls.
 */
package com.draterio.app.goodsdetails.util;

import android.util.Log;

import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

public class GoodsDetailTraceUtils {

    /**
     * 商品详情曝光埋点
     */
    public static void setDetailPageTrace(String styleNumId, GoodsStyleBean styleBean){
        // styleBean must be non-null, because the title, the category names and the stock count
        // are read from it directly.
        TraceModel.Productpageview pageview = new TraceModel.Productpageview();
        pageview.isShare_var = GoodsFromPageData.isFromWeb;
        pageview.shareId_var = GoodsFromPageData.shareId;
        pageview.sourcePage_var = GoodsFromPageData.currentPageType;
        pageview.sourceArea_var = GoodsFromPageData.sourceType;
        pageview.productId_var = styleNumId;
        pageview.productName_var = styleBean.title;
        pageview.shareChannel_var = "";
        pageview.sourcePosition_var = GoodsFromPageData.sourcePosition;
        pageview.category_var = styleBean.div_name;
        pageview.categoryLevel1_var = styleBean.first_category_name;
        pageview.categoryLevel2_var = styleBean.second_category_name;
        pageview.categoryLevel3_var = styleBean.third_category_name;
        // Stock is sent as 是 when style_store is above zero and as 否 otherwise. A style_store of 0
        // or a negative value therefore reports no stock.
        pageview.isStock_var = styleBean.style_store > 0 ? "是" : "否";
        // The whole event is serialised with Gson and logged before it is sent.
        Log.e("gsdebug", "setDetailPageTrace="+new Gson().toJson(pageview));
        TraceUtil.productPageView(pageview);
    }

    /**
     * 商品详情点击埋点
     */
    public static void setDetailBtnTrace(String styleNumId, String buttonPosition, String buttonName, String styleName){
        // Unlike the page view, this event carries no source page, area or category. The product
        // name comes from the caller rather than from a style bean.
        TraceModel.Productlocationclick locationClick = new TraceModel.Productlocationclick();
        locationClick.isShare_var = GoodsFromPageData.isFromWeb;
        locationClick.shareId_var = GoodsFromPageData.shareId;
        locationClick.productId_var = styleNumId;
        locationClick.productName_var = styleName;
        locationClick.flowArea_var = buttonPosition;
        locationClick.buttonName_var = buttonName;
        TraceUtil.productLocationClick(locationClick);
    }
}
