/*
 * Builds tracking models for home-floor clicks, add-to-cart and coupon claims, and sends them
 * through TraceUtil. For each event it picks the TraceUtil method from viewType using
 * HmPageStateUtil. Most click helpers fill a BaseTraceModel.Jsclick with a fixed area label, a
 * 1-based position, ids and a name, then hand it to upload. The onPuzzles overloads first write
 * the goods source type and area into GoodsFromPageData, so later goods tracking can read it. The
 * class holds no state of its own.
 */
package com.draterio.app.home.util;

import android.text.TextUtils;

import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.floor.coupon.CouponData;
import com.draterio.app.util.track.BaseTraceModel;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.app.util.track.data.HmData;

import java.math.BigDecimal;

public class HmTraceUtil {

    public static void onBannerClick(int viewType, int position, String flowName_var){
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "轮播控件";
        // Positions arrive 0-based and are reported 1-based, so index 0 becomes "1". The same
        // conversion is used by the other int-position helpers.
        model.position_var = String.valueOf(position+1);
        model.flowName_var = flowName_var;
        upload(viewType, model);
    }

    public static void onNavigate(int viewType, int position, String flowName_var,String isMiddle){
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "快捷导航";
        model.position_var = String.valueOf(position+1);
        // TextUtils.isEmpty treats both null and "" as empty, and in either case isMiddle is
        // reported as the flow name.
        model.flowName_var = TextUtils.isEmpty(flowName_var) ? isMiddle : flowName_var;
        upload(viewType, model);
    }

    public static void onPuzzles(int viewType, String flowName_var,String place){
        // On the home page the source area is the fixed puzzle label. On any other page the
        // caller's place is used instead. All of this is written before the click is uploaded.
        if(HmPageStateUtil.isHome(viewType)){
            GoodsFromPageData.setTypeMarket();
            GoodsFromPageData.setFromArea("拼图热区");
        }else {
            GoodsFromPageData.setTypeActivity();
            GoodsFromPageData.setFromArea(place);
        }
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "拼图热区";
        model.flowName_var = flowName_var;
        upload(viewType, model);
    }

    /**
     * This overload also reports a position, but it takes the caller's string as it is, with no
     * 1-based conversion.
     */
    public static void onPuzzles(int viewType, String position,String flowName_var,String place){
        if(HmPageStateUtil.isHome(viewType)){
            GoodsFromPageData.setTypeMarket();
            GoodsFromPageData.setFromArea("拼图热区");
        }else {
            GoodsFromPageData.setTypeActivity();
            GoodsFromPageData.setFromArea(place);
        }
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "拼图热区";
        model.position_var = position;
        model.flowName_var = flowName_var;
        upload(viewType, model);
    }


    public static void onGoods(int viewType, int position, HmGoodsInfo info){
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "商品控件";
        // info must not be null, because its product id and title are read directly.
        model.productId_var = info.getProductId();
        model.position_var = String.valueOf(position+1);
        model.flowName_var = info.title;
        upload(viewType, model);
    }

    public static void onTopic(int viewType, int position, String contentId, String title){
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "话题控件";
        model.position_var = String.valueOf(position+1);
        model.contentId_var = contentId;
        model.flowName_var = title;
        upload(viewType, model);
    }

    public static void onNavigateListContent(int viewType, int position, HmGoodsInfo type, String themeCode){
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "专题导航";
        model.position_var = String.valueOf(position+1);
        model.productId_var = type.getProductId();
        model.contentId_var = themeCode;
        model.flowName_var = type.title;
        upload(viewType, model);
    }

    public static void onPubuList(int viewType, int position, String productId, String contentId, String title){
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "瀑布流";
        model.position_var = String.valueOf(position+1);
        model.productId_var = productId;
        model.contentId_var = contentId;
        model.flowName_var = title;
        upload(viewType, model);
    }



    public static void onCircleList(int viewType, int position, String contentId, String title){
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "圈子控件";
        model.position_var = String.valueOf(position+1);
        model.contentId_var = contentId;
        model.flowName_var = title;
        upload(viewType, model);
    }

    public static void onRank(int viewType,String contentId, HmGoodsInfo type,int position){
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "文字榜单";
        model.position_var = String.valueOf(position+1);
        model.productId_var = type.getProductId();
        model.flowName_var = type.title;
        model.contentId_var = contentId;
        upload(viewType, model);
    }

    public static void upload(int viewType, BaseTraceModel.Jsclick model) {

        // The three checks are tried in order and the first match wins. A viewType that is none of
        // home, blind box or feature page sends nothing at all.
        if(HmPageStateUtil.isHome(viewType)){
            TraceUtil.jsClick(model);//集市
        } else if (HmPageStateUtil.isBlind(viewType)){
            TraceUtil.chClick(model);//盲盒
        }else if(HmPageStateUtil.isFeature(viewType)){
            TraceUtil.hdNoHomeClick(model);//店铺装修活动页
        }
    }

    public static void homeAddCardTrace(int viewType, String goodsName, String price, String skuCode, int indexPosition) {

        if(HmPageStateUtil.isHome(viewType)){
            // Only the home branch reports the SKU code and a 1-based position. In every branch
            // the quantity is the constant 1.
            TraceUtil.productAddCart("集市",skuCode,goodsName,price,1,String.valueOf(indexPosition+1));//集市
        }else if (HmPageStateUtil.isBlind(viewType)){
            // 盲盒页不上报加购
        }else if(HmPageStateUtil.isFeature(viewType)){
            // This branch passes HmData.featureName in the argument slot where the home branch
            // passes skuCode, and sends an empty position.
            TraceUtil.productAddCart("店铺装修活动页",HmData.featureName,goodsName,price,1,"");//店铺装修活动页
        }else {
            // Any viewType not matched above, including one that isn't a home, blind box or
            // feature page, is reported as a product-list add-to-cart with empty SKU and position.
            TraceUtil.productAddCart("商品列表","",goodsName,price,1,"");
        }
    }



    /**
     * The two branches fill the coupon fields the same way. Only the non-home branch records
     * floorName and containerName as source area and position, so on the home page those arguments
     * are ignored.
     */
    public static void getCouponTrace(int viewType, CouponData couponData,String floorName,String containerName) {
        if(HmPageStateUtil.isHome(viewType)){
            TraceModel.Kqreceive model = new TraceModel.Kqreceive();
            model.sourcePage_var  = "集市页";

            // The coupon type is compared as a string. Any type other than "2", "0" or "1" falls
            // to the last label, and card_price is never set for it.
            if(TextUtils.equals(couponData.getCoupontype(),"2")){
                model.card_type = "包邮券";
            }else if (TextUtils.equals(couponData.getCoupontype(),"0")){
                model.card_type = "折扣券";
                // The face value is truncated to int and then divided by 10 with BigDecimal. For
                // example, 85 gives "8.5", 80 gives "8", and 85.9 is first cut to 85. Dividing by
                // 10 always terminates, so divide without rounding cannot throw here.
                model.card_price = ""+new BigDecimal(String.valueOf((int)couponData.getFace_value())).divide(new BigDecimal("10"));
            }else if (TextUtils.equals(couponData.getCoupontype(),"1")){
                model.card_type = "代金券";
                // For this type the face value is reported as it is, with no scaling.
                model.card_price = String.valueOf(couponData.getFace_value());
            }else {
                model.card_type = "兑换券";
            }
            model.card_method = "手动领取";
            model.couponName_var = couponData.getTitle();
            model.card_number= String.valueOf(couponData.getSeries());

            TraceUtil.kqReceive(model);//集市
        }else {
            TraceModel.Kqreceive model = new TraceModel.Kqreceive();
            model.sourcePage_var  = "活动页";
            model.sourceArea_var = floorName;
            model.sourcePosition_var = containerName;
            if(TextUtils.equals(couponData.getCoupontype(),"2")){
                model.card_type = "包邮券";
            }else if (TextUtils.equals(couponData.getCoupontype(),"0")){
                model.card_type = "折扣券";
                model.card_price = ""+new BigDecimal(String.valueOf((int)couponData.getFace_value())).divide(new BigDecimal("10"));
            }else if (TextUtils.equals(couponData.getCoupontype(),"1")){
                model.card_type = "代金券";
                model.card_price = String.valueOf(couponData.getFace_value());
            }else {
                model.card_type = "兑换券";
            }
            model.card_method = "手动领取";
            model.couponName_var = couponData.getTitle();
            model.card_number= String.valueOf(couponData.getSeries());

            TraceUtil.kqReceive(model);//活动页
        }
    }

    /**
     * Unlike the floor helpers, this skips upload and always reports through jsClick, whatever
     * page is showing. onHomeBottomClick works the same way.
     */
    public static void onHomeTopicClick(String flowName) {
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "顶部菜单";
        model.flowName_var = flowName;
        TraceUtil.jsClick(model);
    }

    public static void onHomeBottomClick(String position, String flowName) {
        BaseTraceModel.Jsclick model = new BaseTraceModel.Jsclick();
        model.flowArea_var = "弹窗";
        model.position_var = position;
        model.flowName_var = flowName;
        TraceUtil.jsClick(model);
    }

    /**
     * Maps numeric control type codes to the same area labels the click helpers use. Codes not
     * listed here, such as 5 or 11, return an empty string.
     */
    public static String getControlName(int type){
        String name = "";
        if(type == 1){
            name = "轮播控件";
        }else if(type == 2){
            name = "快捷导航";
        }else if(type == 3){
            name = "拼图热区";
        }else if(type == 4){
            name = "商品控件";
        }else if(type == 10){
            name = "话题控件";
        }else if(type == 12){
            name = "圈子控件";
        }else if(type == 13){
            name = "专题导航";
        }else if(type == 14){
            name = "文字榜单";
        }else if(type == 15){
            name = "优惠券";
        }else if(type == 16){
            name = "瀑布流";
        }

        return name;
    }


    /**
     * 埋点页面名称
     */
    public static String getPageName(boolean isHome) {
        // true gives the home label and false gives the feature-page label, matching the names
        // used in homeAddCardTrace.
        return isHome ? "集市" : "店铺装修活动页";
    }

}
