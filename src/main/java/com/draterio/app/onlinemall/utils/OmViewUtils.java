/*
 * Static helpers for the online mall: launching its screens, loading images with Glide, mapping
 * goods beans to display entities and a few small UI and date utilities. Screen launchers take
 * either a CC component call, reading its "param" (and sometimes "source") items, or a plain
 * Context and arguments. They build a parameter bean, serialize it with Gson and start the target
 * Activity with the JSON under the "param" extra. Each Intent-building method adds
 * FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity. The class keeps no state between
 * calls.
 */
package com.draterio.app.onlinemall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.assort.MallAssortActivity;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.bean.MallGoodsItem;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.floor.MallGoodsEntity;
import com.draterio.app.onlinemall.goodlist.MallTypeInfoActivity;
import com.draterio.app.onlinemall.goodlist.title.MallTypeListActivity;
import com.draterio.app.onlinemall.home.activity.OnlineSortHomeActivity;
import com.draterio.app.onlinemall.search.OnlineSearchActivity;
import com.draterio.app.onlinemall.search.OnlineSearchParam;
import com.draterio.app.onlinemall.searchgood.MallSearchActivity;
import com.draterio.app.onlinemall.suitable.allgoods.MallApplyAllGoods;
import com.draterio.app.onlinemall.suitable.coupon.MallSuitableActivity;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.SearchData;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;

/**
 * 线上商城视图帮助类
 */
public class OmViewUtils {

    /**
     * 打开线上分类首页
     */
    public static void openOnlineSort(CC cc, String mType) {
        // The CC caller's context may be an application or service context rather than an
        // Activity, which is why the flag check below is needed.
        Context context = cc.getContext();
        MallTypeParamBean mallTypeParamBean = new MallTypeParamBean();
        mallTypeParamBean.mType = mType;

        // The CC call id goes into the parameter only when the type is "OnlineMallResult"; for any
        // other type mCallId stays unset in the JSON.
        if (TextUtils.equals(mType, "OnlineMallResult")) {
            mallTypeParamBean.mCallId = cc.getCallId();
        }
        Intent intent = new Intent(context, OnlineSortHomeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context, and throws otherwise; every launcher here repeats this check.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The receiving screen gets the whole bean as one JSON string under "param", not as
        // separate extras.
        intent.putExtra("param",new Gson().toJson(mallTypeParamBean));
        context.startActivity(intent);
    }

    /**
     * 打开分类页面（商城分类 / 礼物分类，由 mType 区分）
     */
    public static void openAssort(CC cc, String mType) {
        Context context = cc.getContext();
        MallTypeParamBean mallTypeParamBean = new MallTypeParamBean();
        mallTypeParamBean.mType = mType;
        Intent intent = new Intent(context, MallAssortActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", new Gson().toJson(mallTypeParamBean));
        context.startActivity(intent);
    }

    /**
     * 无标题商品推荐列表
     */
    public static void openNotTitleGoodsList(CC cc){
        // The "param" item must be a String or this cast throws; a null or empty value returns
        // without opening anything.
        String strings = (String) cc.getParamItem("param");
        if(TextUtils.isEmpty(strings)){
            return ;
        }

        Context context = cc.getContext();
        MallTableInfoEntity mallTableInfoEntity = new MallTableInfoEntity();
        JSONArray jsonArray = new JSONArray();
        // A comma means a list of category ids: "12,34" becomes catIds ["12","34"] with cat_name
        // "全部". Without a comma, such as "12", the value is a single cat_id and catIds and
        // cat_name keep their defaults.
        if(strings.contains(",")){
            // String.split drops trailing empty parts but keeps leading ones, so "12," gives
            // ["12"] while ",12" gives ["", "12"].
            String[] strArray = strings.split(",");
            List<String> stringList = Arrays.asList(strArray);
            // The size can be zero: "," splits into an empty array, leaving catIds as an empty
            // JSON array.
            if(stringList.size() > 0){
                for(int i = 0;i<stringList.size();i++){
                    jsonArray.put(stringList.get(i));
                }
            }
            mallTableInfoEntity.catIds = jsonArray;
            mallTableInfoEntity.cat_name = "全部";
        }else{
            mallTableInfoEntity.cat_id = strings;
        }

        String strParam = new Gson().toJson(mallTableInfoEntity);
        Intent intent = new Intent(context, MallTypeListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",strParam);
        context.startActivity(intent);
    }

    /**
     * 打开适用商品列表
     */
    public static void openSuitableGoods(CC cc, String typeChannel) {
        String paramItem = (String) cc.getParamItem("param");
        if(TextUtils.isEmpty(paramItem)){
            return ;
        }
        // The param JSON is parsed into MallSuitablePar so TypeChannel can be overwritten with the
        // caller's channel before the bean is serialized again.
        MallSuitablePar mallSuitablePar = new Gson().fromJson(paramItem, MallSuitablePar.class);
        mallSuitablePar.TypeChannel = typeChannel;
        // Delegates to the Context overload below, which checks emptiness again and starts
        // MallSuitableActivity.
        OmViewUtils.openSuitableGoods(cc.getContext(), new Gson().toJson(mallSuitablePar));
    }

    /**
     * 打开适用的全部商品列表
     */
    public static void openApplyAllGoods(CC cc, String typeChannel) {
        Context context = cc.getContext();
        String paramItem = (String) cc.getParamItem("param");
        if(TextUtils.isEmpty(paramItem)){
            return ;
        }
        // Same parse-and-override step as openSuitableGoods(CC), but this variant starts
        // MallApplyAllGoods directly instead of delegating.
        MallSuitablePar mallSuitablePar = new Gson().fromJson(paramItem, MallSuitablePar.class);
        mallSuitablePar.TypeChannel = typeChannel;

        Intent intent = new Intent(context, MallApplyAllGoods.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",new Gson().toJson(mallSuitablePar));
        context.startActivity(intent);
    }

    /**
     *  查看全部商品推荐列表
     * @param context
     * @param paramItem
     */
    public static void openApplyAllGoods(Context context, String paramItem) {
        // The string is forwarded as is, with no parsing or channel override, so the caller must
        // already have built the full parameter JSON.
        if(TextUtils.isEmpty(paramItem)){
            return ;
        }
        Intent intent = new Intent(context, MallApplyAllGoods.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",paramItem);
        context.startActivity(intent);
    }

    /**
     * 打开适用商品列表
     * @param context
     * @param strParam
     */
    public static void openSuitableGoods(Context context, String strParam) {
        if(TextUtils.isEmpty(strParam)){
            return ;
        }
        Intent intent = new Intent(context, MallSuitableActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",strParam);
        context.startActivity(intent);
    }


    /**
     *  原始-无标题商品推荐列表
     */
    public static void openNotTitleGoodsList(Context context){
        Intent intent;
        MallTableInfoEntity mallTableInfoEntity = new MallTableInfoEntity();
        // Unlike the CC overload, no category ids are set; the list is opened with a fixed type
        // and mIsRec 1.
        mallTableInfoEntity.mType = "OnlineMallGiftInfo";
        mallTableInfoEntity.mIsRec = 1;

        String strParam = new Gson().toJson(mallTableInfoEntity);
        intent = new Intent(context, MallTypeListActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",strParam);
        context.startActivity(intent);
    }

    /**
     * 全局默认搜索
     *
     * @param cc
     */
    public static void openSearchView(CC cc) {
        // Both items are forwarded unchanged; an empty or null "param" becomes a null extra in the
        // three-argument overload.
        String source = (String) cc.getParamItem("source");
        Context context = cc.getContext();
        String searchInfo = (String) cc.getParamItem("param");
        openSearchView(source, context, searchInfo);
    }

    /**
     * 全局搜索
     *
     * @param context
     * @param callId
     */
    public static void openSearchView(Context context, String callId, String enterTitle) {
        OnlineSearchParam searchParam = new OnlineSearchParam();
        searchParam.mCallId = callId;
        searchParam.mEnterTitle = enterTitle;

        // SearchData.enterSC() runs before currentEnter is read, and that same value is stored in
        // the param's enter field and also passed as the "source" extra.
        SearchData.enterSC();
        searchParam.enter = SearchData.currentEnter;
        String searchInfo = new Gson().toJson(searchParam);
        openSearchView(SearchData.currentEnter, context, searchInfo);
    }

    /**
     * 搜索指定的类目ID
     *
     * @param context
     * @param callId
     * @param catIDs
     */
    public static void openSearchCatIds(Context context, String callId, List<String> catIDs, String catNme, String enter, String type) {
        OnlineSearchParam searchParam = new OnlineSearchParam();
        searchParam.mCallId = callId;
        searchParam.mCatIds = catIDs;
        searchParam.mTitle = catNme;
        searchParam.enter = enter;
        searchParam.type = type;
        String searchParamStr = new Gson().toJson(searchParam);
        // The enter value also serves as the "source" extra, so both carry the same string.
        openSearchView(enter, context, searchParamStr);
    }


    /**
     * Shared launcher for OnlineSearchActivity; the CC, callId and category-id entry points above
     * all end here.
     */
    public static void openSearchView(String source, Context context, String searchInfo) {
        Intent intent = new Intent(context, OnlineSearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("source", source);
        // An empty searchInfo is stored as a null extra, so the receiver reads null for both a
        // missing and an empty parameter.
        intent.putExtra("param", TextUtils.isEmpty(searchInfo)? null : searchInfo);
        context.startActivity(intent);
    }

    /**
     * 搜索商品列表
     *
     * @param context
     * @param callId
     */
    public static void openSearchGoodsView(Context context, String callId, String title, List<String> catIds, String subsequentView, String type) {
        OnlineSearchParam searchParam = new OnlineSearchParam();
        searchParam.mCallId = callId;
        searchParam.mTitle = title;
        searchParam.mCatIds = catIds;
        searchParam.enter = subsequentView;
        searchParam.type = type;

        String searchParams = new Gson().toJson(searchParam);
        // Unlike openSearchView, this opens MallSearchActivity and sets no "source" extra;
        // subsequentView travels only inside the JSON as enter.
        Intent intent = new Intent(context, MallSearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", TextUtils.isEmpty(searchParams)? null : searchParams);
        context.startActivity(intent);
    }

    /*
     商品详情
     */
    public static void openMallTypeInfo(Context context, String param) {
        Intent intent = new Intent(context, MallTypeInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An empty param becomes a null extra, the same convention used by the search launchers.
        intent.putExtra("param", TextUtils.isEmpty(param)? null : param);
        context.startActivity(intent);
    }

    public static String converyPrices(double price) {
        // Price formatting is delegated entirely to LwToolUtil.colverPrices.
        return LwToolUtil.colverPrices(price);
    }

    public static void hideSoftInput(Activity activity) {
        // Returns quietly if the input method service is unavailable.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new detached View is used so that getWindowToken can be called
        // without a null receiver.
        if (view == null) view = new View(activity);
        IBinder iBinder = view.getWindowToken();
        imm.hideSoftInputFromWindow(iBinder, 0);
    }

    public static void startShop(Context activity) {
        // Delegates to LwJumpUtil.startAppShopLogin with the given context.
        LwJumpUtil.startAppShopLogin(activity);
    }

    public static void setStatusBar(Activity activity) {
        // The color resource is resolved through ContextCompat before it is passed to
        // LwStatusBarUtil.
        LwStatusBarUtil.setTranslateColor(activity, ContextCompat.getColor(activity, R.color.mall_FFFFFF), 0);
    }

    public static void setImagePic(ImageView imageView, String url) {
        // The URL is first rewritten through ImUrlUtil for this view; mall_F7F7F7 serves as both
        // placeholder and error image.
        setImagePic(imageView, isUrlInvolve(url, imageView), R.color.mall_F7F7F7);
    }

    public static String isUrlInvolve(String url, ImageView imageView) {
        // Returns whatever ImUrlUtil.onChangeUrl produces for this URL and view; the name does not
        // describe a boolean.
        return ImUrlUtil.onChangeUrl(url, imageView);
    }

    public static void setGoodsDefPic(ImageView imageView, String url) {
        // Same as setImagePic(ImageView, String) except that c_F7F7F7 is used as placeholder and
        // error.
        setImagePic(imageView, isUrlInvolve(url, imageView), R.color.c_F7F7F7);
    }

    /**
     * This overload loads the URL exactly as given with no ImUrlUtil rewrite, so callers that need
     * the rewrite must apply it first, as the two wrappers above do.
     */
    public static void setImagePic(ImageView imageView, String url, int defPic) {
        Context context = imageView.getContext();
        // The same resource is shown while loading and on failure, followed by a 1000 ms
        // cross-fade once the image arrives.
        Glide.with(context)
                .load(url)
                .placeholder(defPic)
                .error(defPic)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    public static void setAllRoundedImagePic(ImageView imageView, String url) {
        // Rounds every corner with a radius of 5, which the next method treats as dp.
        setRoundedImagePic(imageView, url, 5, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void setRoundedImagePic(ImageView imageView, String url, int radius, RoundedCornersTransformation.CornerType cornerType) {
        Context context = imageView.getContext();
        // Glide.with(context) is bound to the ImageView's context, so the request follows that
        // context's lifecycle.
        Glide.with(context)
                .load(isUrlInvolve(url, imageView))
                .placeholder(R.mipmap.mall_def_bann)
                .error(R.mipmap.mall_def_bann)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(UnitUtil.dip2px(radius), 0, cornerType)))
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    public static List<MallGoodsEntity> getSuitableGoodsData(List<MallGoodsItem> data, String couponTitle) {
        List<MallGoodsEntity> dataList = new ArrayList<MallGoodsEntity>();
        for (int i = 0; i < data.size(); i++) {
            MallGoodsItem goodItem = data.get(i);

            // Only items whose app_approve_status equals "onsale" are kept, so the result can be
            // shorter than the input; an empty list yields an empty list.
            if (TextUtils.equals(goodItem.app_approve_status, "onsale")) {
                MallGoodsEntity m = new MallGoodsEntity();
                m.name = goodItem.item_title;
                m.price = String.valueOf(goodItem.price);
                m.mkt_price = String.valueOf(goodItem.mkt_price);
                m.pic = goodItem.image_default_id;

                //用于获取商品详情的参数
                m.styleNumId = goodItem.style_num_id;
                m.ecStyleNumId = goodItem.ec_item_num_id;
                m.default_item_num_id = goodItem.item_num_id;
                // style_store is fixed at 1 here, whereas getGoodsData copies it from the bean.
                m.style_store = 1;
                m.couponTitle = couponTitle;
                dataList.add(m);
            }
        }
        return dataList;
    }

    public static List<MallGoodsEntity> getGoodsData(String componName, List<MallGoodsInfoBean> data, String couponTitle) {
        List<MallGoodsEntity> list = new ArrayList<>();
        // Every bean maps to exactly one entity in the same order; componName is stamped on each
        // as its type and couponTitle is copied to all.
        for (int i = 0; i < data.size(); i++) {
            MallGoodsInfoBean infoBean = data.get(i);
            MallGoodsEntity m = new MallGoodsEntity();
            m.type = componName;
            m.name = infoBean.title;
            m.price = String.valueOf(infoBean.price);
            m.mkt_price = String.valueOf(infoBean.mkt_price);
            m.pic = infoBean.image_default_id;
            //用于获取商品详情的参数
            m.styleNumId = infoBean.style_num_id;
            m.ecStyleNumId = infoBean.ec_style_num_id;
            m.shopNumId = infoBean.shop_num_id;
            m.brandId = infoBean.brand_id;
            m.default_item_num_id = infoBean.default_item_num_id;
            m.style_store = infoBean.style_store;
            m.approve_status = infoBean.approve_status;

            //赠品信息
            m.activity_gift_goods_item_num_id = infoBean.activity_gift_goods_item_num_id;
            m.activity_gift_goods_name = infoBean.activity_gift_goods_name;
            m.activity_gift_goods_type = infoBean.activity_gift_goods_type;
            m.activity_gift_type_name = infoBean.activity_gift_type_name;
            m.activity_gift_goods_integral = infoBean.activity_gift_goods_integral;
            m.activity_gift_goods_amount = infoBean.activity_gift_goods_amount;
            m.activity_gift_goods_rec = infoBean.activity_gift_goods_rec;
            m.activity_gift_goods_sales = infoBean.activity_gift_goods_sales;

            //秒杀
            m.tagBean = infoBean.tagBean;
            m.is_seckill = infoBean.is_seckill;
            m.seckill_begin = infoBean.seckill_begin;
            m.seckill_end = infoBean.seckill_end;
            m.seckill_price = infoBean.seckill_price;
            m.seckill_is_effective = infoBean.seckill_is_effective;

            m.restricted = infoBean.restricted;
            m.have_buy_qualification = infoBean.have_buy_qualification;
            m.collect = infoBean.collect;
            m.collect_num = infoBean.collect_num;
            m.tags = infoBean.tags;
            m.offline_in_stock = infoBean.offline_in_stock;
            m.rush_available = infoBean.rush_available;
            m.current_shop_in_stock = infoBean.current_shop_in_stock;
            m.couponTitle = couponTitle;

            list.add(m);
        }
        return list;
    }

    /**
     * Returns epoch milliseconds on success and -1 when parsing fails; DateFormat.parse may stop
     * before the end of the text, and a shared DateFormat instance is not safe to use across
     * threads.
     */
    public static long stringMillis(String formatTime, DateFormat format) {
        try {
            Date date = format.parse(formatTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
