/*
 * Builds JSON request bodies for the goods search and personalized recommendation APIs, sends them
 * through NetworkHelperUtil.queryKLCWApi, and hands the parsed HmGoodsResult to an
 * HmBaseGoodsCallBack. Every body carries member and shop identifiers from MemberInfoUtil,
 * NetworkConfig and HomeLocationShopEntity, plus a "_sc" trace value built from the page and
 * widget names. The list-based variants page through a local list of style IDs, so only one page's
 * slice is sent per request. Recommendation paging depends on the static sequence_id saved from
 * the previous response, so page 1 has to be loaded before later pages. A small helper also sets
 * image heights for three fixed layouts.
 */
package com.draterio.app.home.floor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.bean.HmStyleInfo;
import com.draterio.app.home.combines.request.HmBaseGoodsCallBack;
import com.draterio.app.home.combines.request.HmGoodsRqt;
import com.draterio.app.home.floor.rank.NavGoods;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.UnitUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsParse {

    //4item的商品列表页数
    public static final int GOODS_PAGE_SIZE = 10;
    //3item的商品列表页数
    public static final int GOODS_THIRD_PAGE_SIZE = 15;

    /**
     * Shared by every recommendation request in the process: it is overwritten by each non-null
     * response in loadHomeRecommendGoods and sent back on later pages.
     */
    private static String sequence_id;

    //轮播商品查询接口请求参数
    public JSONObject getParam(List<NavGoods> goodsList, int page_size, int page_no, boolean isStgCode, HmDataInfo dataInfo) {
        // Instance method, unlike the other builders. dataInfo must be non-null, because only
        // JSONException is caught, so a null dataInfo throws to the caller. If a put fails, the
        // partly filled object is still returned.
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // Worked slice for page_no=2, page_size=10 and 15 goods: start is 10 and end is
            // min(15,20)=15, so indices 10 to 14 are sent. For page_no=3, start is 20 and end is
            // 15, so the loop is skipped and an empty array is sent. page_no=0 also gives an empty
            // array.
            int startIndex = Math.max(0, (page_no-1)*page_size);
            // 当商品总数量比每页商品数量多的时候
            int endIndex = Math.min(goodsList.size(), page_no*page_size);
            for (int i = startIndex; i < endIndex;i++){
                array.put(goodsList.get(i).getStyle_num_id());
            }

            obj.put("access_token",MemberInfoUtil.getMemberToken());
            obj.put("user_num_id",MemberInfoUtil.getMemberUsrNumId());
            obj.put("shop_num_id",NetworkConfig.getShopId());
            obj.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            obj.put("style_num_ids",array);

            // is_timing is added only when isStgCode is false; the same rule holds in every
            // builder here.
            if(!isStgCode){
                obj.put("is_timing", NetworkConfig.is_timing);
            }

            // The page name and the widget control name are each passed through
            // StringUtil.changeStrToBase64 and joined with an underscore into "_sc".
            String strPageName = StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isStgCode));
            String strControlName = StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign));
            obj.put("_sc",strPageName + "_" + strControlName);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return obj;
    }

    //轮播商品查询接口
    public static String getGoodsParam(HmGoodsParam param, String htnt_type, String htnt_code,
                                       boolean isStgCode, int page_no, int page_size, HmDataInfo dataInfo){
        // Unlike getParam, this catches every Exception, so a null dataInfo or param still returns
        // whatever was put before the failure.
        JSONObject obj = new JSONObject();
        try {

            obj.put("shop_num_id", NetworkConfig.getShopId());
            obj.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);

            obj.put("access_token", MemberInfoUtil.getMemberToken());
            obj.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());

            // Only the htnt_type values "108" and "109" add a category filter: "108" wraps
            // htnt_code in a one-element cat1_ids array and "109" sends it as cat_id. Any other
            // type sends no category at all.
            if (TextUtils.equals("108", htnt_type)) {

                JSONArray array = new JSONArray();
                array.put(htnt_code);
                obj.put("cat1_ids", array);

            } else if (TextUtils.equals("109", htnt_type)) {

                obj.put("cat_id", htnt_code);
            }

            // When nublayout is "yes", the fixed count param.nubnub replaces the caller's paging,
            // and page_no is always the string "1".
            if (TextUtils.equals("yes", param.nublayout)) {
                obj.put("page_no", "1");
                obj.put("page_size", param.nubnub);
            } else {

                obj.put("page_no", page_no);
                obj.put("page_size", page_size);
            }

            if(!isStgCode){
                obj.put("is_timing", NetworkConfig.is_timing);
            }

            String strPageName = StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isStgCode));
            String strControlName = StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign));
            obj.put("_sc",strPageName + "_" + strControlName);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return obj.toString();
    }

    //轮播商品查询接口请求参数(实体)
    private static String getGoodsParam(HmGoodsParam param, HmDataInfo dataInfo, int page_no, int page_size, boolean isStgCode) {
        // The branch is chosen by param.select_type. "goods" sends explicit style IDs taken from
        // dataInfo.style, the other known values each add one filter flag, and an unknown value
        // adds no filter.
        JSONObject obj = new JSONObject();
        try {
            String select_type = param.select_type;
            obj.put("access_token",MemberInfoUtil.getMemberToken());
            obj.put("user_num_id",MemberInfoUtil.getMemberUsrNumId());
            obj.put("shop_num_id", NetworkConfig.getShopId());
            obj.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);

            String strPageName = StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isStgCode));
            String strControlName = StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign));
            obj.put("_sc",strPageName + "_" + strControlName);

            List<HmStyleInfo> style = dataInfo.style; //商品数据集合
            if (TextUtils.equals("goods",select_type)){

                if (null!= style && style.size()>0) {
                    //只有当select_type即选择方式为商品列表时才需传此数据
                    JSONArray array = new JSONArray();
                    // A page_size of 0 means no paging: every style ID in dataInfo.style is sent.
                    if (page_size != 0){
                        int startIndex = Math.max(0, (page_no-1)*page_size);
                        // 当商品总数量比每页商品数量多的时候
                        int endIndex = Math.min(style.size(), page_no*page_size);
                        for (int i = startIndex; i < endIndex;i++){
                            array.put(String.valueOf(style.get(i).style_num_id));
                        }
                    }else{
                        for (int i = 0; i < style.size();i++){
                            array.put(String.valueOf(style.get(i).style_num_id));
                        }
                    }
                    obj.put("style_num_ids",array);
                }
            }else if (TextUtils.equals("cat",select_type)){
                //分类
                obj.put("cat_id",param.cat_id);
            }else if (TextUtils.equals("custom",select_type)){
                //根据recommend请求
                obj.put("is_recommend","1");
            }else if (TextUtils.equals("hot",select_type)){
                //根据hot请求
                obj.put("is_hot","1");
            }else if (TextUtils.equals("new",select_type)){
                //根据new请求
                obj.put("is_new","1");
            }else if (TextUtils.equals("great",select_type)){
                //根据好物推荐请求tenant_num_id=6
                obj.put("tenant_num_id","6");
            }

            // This branch sends the key page_num, not page_no, with the string "1".
            if (TextUtils.equals("yes",param.nublayout)){
                obj.put("page_num","1");
                obj.put("page_size",param.nubnub);
            }else{
                // For "goods" the server always gets page 1, because the paging already happened
                // in the ID slice above, which uses the real page_no.
                if (TextUtils.equals("goods",select_type)){
                    //按商品筛选，无分页概念，页码传1
                    obj.put("page_no",1);
                }else {
                    obj.put("page_no",page_no);
                }
                //这里添加3列样式判断
                if(TextUtils.equals("3",param.cols)){
                    // The page size sent depends only on cols ("3" gives 15, anything else gives
                    // 10). The page_size argument affects only the style-ID slice.
                    obj.put("page_size", GoodsParse.GOODS_THIRD_PAGE_SIZE);
                }else{
                    obj.put("page_size", GoodsParse.GOODS_PAGE_SIZE);
                }

            }
            if(!isStgCode){
                obj.put("is_timing", NetworkConfig.is_timing);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("lcc","param pageNum="+page_no);
        return obj.toString();
    }

    //轮播商品查询接口
    public void getGoods(List<NavGoods> goodsList, int page_size,
                         final int page_no, boolean isStgCode, HmDataInfo dataInfo,final HmBaseGoodsCallBack callBack){

        // The body is kept as a JSONObject rather than a String so that onSuccess can read back
        // the exact style_num_ids that were requested.
        final JSONObject jsonObject = getParam(goodsList, page_size, page_no, isStgCode, dataInfo);

        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {

                try {

                    // getJSONArray throws JSONException if getParam failed before style_num_ids
                    // was put; the catch below absorbs that.
                    HmGoodsResult finalGoodsResult = HmGoodsRqt.onChannelData(data, jsonObject.getJSONArray("style_num_ids"));
                    HmBaseGoodsCallBack promCallBack = new HmBaseGoodsCallBack(){

                        @Override
                        public void onSuccess(Object object) {

                            callBack.onSuccess(finalGoodsResult);
                        }
                        @Override
                        public void onFailed(String s) {

                            callBack.onSuccess(finalGoodsResult);
                        }
                    };
                    // The caller's onSuccess fires only after requestPromotion answers through
                    // promCallBack; any exception here means the caller never hears back.
                    // requestPromotion answers nothing for an empty list, so that goes straight back.
                    if (finalGoodsResult != null && finalGoodsResult.lists != null && !finalGoodsResult.lists.isEmpty()){

                        HmGoodsRqt.requestPromotion(finalGoodsResult, promCallBack);
                    } else {

                        callBack.onSuccess(finalGoodsResult);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

                // Only network failures reach callBack.onFailed; promotion failures still deliver
                // the goods through promCallBack.
                callBack.onFailed(ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    //首页推荐商品查询接口
    public static void loadHomeRecommendGoods(String scene_id, int page_no, boolean isStgCode,
                                              HmDataInfo dataInfo, final HmBaseGoodsCallBack callBack){
        // Unlike the search builders, this body always uses GOODS_PAGE_SIZE and adds member fields
        // only for a logged-in user.
        JSONObject obj = new JSONObject();
        try {
            obj.put("scene_id", scene_id);
            obj.put("channel_num_id", "99");
            obj.put("imei", LwJumpUtil.getDeviceId());
            obj.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            obj.put("page_size", GoodsParse.GOODS_PAGE_SIZE);

            // Example: the page 1 request omits sequence_id, and its response stores one; the page
            // 2 request then sends that stored value. An empty stored value is never sent.
            if (!TextUtils.isEmpty(GoodsParse.sequence_id) && page_no != 1)
                obj.put("sequence_id", GoodsParse.sequence_id);

            obj.put("page_no", page_no);

            if (MemberInfoUtil.isLogin()){

                obj.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
                obj.put("access_token", MemberInfoUtil.getMemberToken());
            }

            String strPageName = StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isStgCode));
            String strControlName = StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign));
            obj.put("_sc",strPageName + "_" + strControlName);
        } catch (Exception e){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.user.personalized.recommend.items", obj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // Gson returns null for an empty body, so goodsResult can be null: sequence_id is
                // then left unchanged, and the callback receives null.
                Gson gson = new Gson();
                HmGoodsResult goodsResult = gson.fromJson(data,HmGoodsResult.class);
                if (goodsResult != null) {
                    GoodsParse.sequence_id = goodsResult.sequence_id;
                }
                // The caller first receives the unpriced result, then callBack itself is handed to
                // requestPromotion, so the same callback may be reached again from that call.
                callBack.onSuccess(goodsResult);

                if (goodsResult != null){
                    HmGoodsRqt.requestPromotion(goodsResult, callBack);
                }

            }

            @Override
            public void onFailed(CCResult ccResult) {
                callBack.onFailed(ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }



    //全部商品查询接口
    public static void loadGoods(final Context context, HmGoodsParam param, final String htnt_type, final String htnt_code,
                                 boolean isStgCode, HmDataInfo dataInfo, final HmBaseGoodsCallBack callBack,
                                 int page_no, int page_size, final boolean isCalculation){

        // Routing by htnt_type: "107" goes to the blind-box request and "custom" goes to
        // recommendations with scene "1". Both skip the style search and ignore param and
        // isCalculation.
        if (TextUtils.equals("107", htnt_type)){ //自定义盲盒类型参数
            HmGoodsRqt.rqtBlindBoxCustom(htnt_code,isStgCode,page_no,page_size,dataInfo,callBack);
        } else if(TextUtils.equals("custom", htnt_type)){
            //默认场景ID
            loadHomeRecommendGoods("1", page_no, isStgCode, dataInfo, callBack);
        } else {
            //参数请求
            String param_requstParam = getGoodsParam(param, htnt_type, htnt_code, isStgCode, page_no, page_size, dataInfo);

            // The body comes from the public getGoodsParam, so only the "108" and "109" category
            // filters and nublayout affect it.
            NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", param_requstParam, "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String data) {

                    HmGoodsResult goodsResult;
                    // A null result from an empty body still reaches onSuccess, but it skips the
                    // promotion request.
                    goodsResult = new Gson().fromJson(data, HmGoodsResult.class);

                    if (!isCalculation){ //外面有二次回调活动信息的就不需要计价

                        callBack.onSuccess(goodsResult);

                    } else {

                        // With isCalculation set, the unpriced result is delivered first and the
                        // promotion request follows it, using the same callback.
                        callBack.onSuccess(goodsResult);
                        if (goodsResult != null){
                            HmGoodsRqt.requestPromotion(goodsResult, callBack);
                        }
                    }
                }

                @Override
                public void onFailed(CCResult ccResult) {

                    callBack.onFailed(ccResult.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult ccResult) {

                }
            });
        }
    }

    //按楼层配置查询商品
    public static void loadGoods(Context context, final HmGoodsParam param, HmDataInfo dataInfo, boolean isStgCode,
                          final HmBaseGoodsCallBack callBack, int page_no, final boolean isCalculation, int page_size){
        //参数请求
        final String param_requstParam = getGoodsParam(param, dataInfo, page_no, page_size, isStgCode);

        // The body comes from the private builder, so select_type decides both the filters sent
        // and how the response is parsed.
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", param_requstParam, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {

                HmGoodsResult goodsResult;
                // For "goods", onChannelData is given dataInfo along with the response; other
                // select types are plain Gson parses.
                if(TextUtils.equals("goods",param.select_type)){
                    goodsResult = HmGoodsRqt.onChannelData(data, dataInfo);
                }else{
                    Gson gson = new Gson();
                    goodsResult = gson.fromJson(data,HmGoodsResult.class);
                }

                // Both branches make a single onSuccess call with goodsResult; this overload never
                // calls requestPromotion.
                if (!isCalculation){

                    callBack.onSuccess(goodsResult);
                } else {

                    callBack.onSuccess(goodsResult);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

                callBack.onFailed(ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    public static void loadGoods(Context context,final HmGoodsParam param, HmDataInfo dataInfo, int page_size ,boolean isStgCode,
                          HmBaseGoodsCallBack callBack, int page_no){
        // Convenience overload: it reorders the arguments and fixes isCalculation to true.
        loadGoods(context, param, dataInfo, isStgCode, callBack, page_no, true, page_size);
    }

    /**
     * Flags 1, 2 and 3 set heights of 260, 180 and 120 dp, converted by UnitUtil.dip2px; any other
     * flag leaves the view unchanged. The view must already have layout params.
     */
    public static void setImgSize(View v, int flag) {
        if (flag == 1){
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = UnitUtil.dip2px(260f);
            v.setLayoutParams(layoutParams);
        } else if (flag == 2){
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = UnitUtil.dip2px(180f);
            v.setLayoutParams(layoutParams);
        } else if (flag == 3){
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = UnitUtil.dip2px(120f);
            v.setLayoutParams(layoutParams);
        }
    }
}
