/*
 * Builds the full item detail by chaining up to three requests. It first loads the style detail
 * for mParamsBean.styleNumId, then uses the style's ec_style_num_id to load the picture
 * description into mPicInfoBean. Last, it loads either draw data or purchase-limit data for the
 * style's default item, depending on draw_status. conversionResult unwraps each response before
 * Gson parses it, and an empty response at a later step returns the bean built so far.
 * setRefreshGoodsId replaces the style id and raises the static isStyleChange flag, which all
 * instances share.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.PrizeLimitedEntity;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.bean.GoodsPicInfoBean;
import com.draterio.app.goodsdetails.bean.LimitGoodsResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfoDataLoader implements GroupedDataLoader<GoodsInfoBean> {
    public static final String GOODS_INFO_DATA_LOADER = "GoodsInfoDataLoader";
    /**
     * Stays null when the constructor receives empty text, and both setRefreshGoodsId and
     * getParams read it, so non-empty params text is a precondition for loading.
     */
    private GoodsParamsBean mParamsBean;
    /**
     * Static, so a change made through any instance is visible to every GoodsInfoDataLoader; this
     * class only ever sets it to true.
     */
    public static boolean isStyleChange;
    public GoodsInfoDataLoader(String paramsText) {
        if (!TextUtils.isEmpty(paramsText)) {
            mParamsBean = new Gson().fromJson(paramsText, GoodsParamsBean.class);
        }
    }

    /**
     * Changes the style that the next loadData fetches; call it before reloading when a different
     * style is picked.
     */
    public void setRefreshGoodsId(long styleNumId){
        mParamsBean.styleNumId = styleNumId;
        isStyleChange = true;
    }

    @Override
    public GoodsInfoBean loadData() {
        String result = NetworkHelperUtil.transform("xdl.app.goods.style.detail", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                // If conversionResult returns null, Gson yields a null bean and reading .style
                // throws a NullPointerException. The catch below handles it, so the method returns
                // an empty bean.
                GoodsInfoBean goodsInfoBean = new Gson().fromJson(conversionResult(result), GoodsInfoBean.class);
                if (goodsInfoBean.style == null) {
                    return goodsInfoBean;
                }

                String ecStyleNumId = String.valueOf(goodsInfoBean.style.ec_style_num_id);
                if (TextUtils.isEmpty(ecStyleNumId)){
                    return goodsInfoBean;
                }

                // The second request sends the shop id, the ec style id and the type "wap"; its
                // parsed result is stored in mPicInfoBean.
                String searchResult = NetworkHelperUtil.transform("com.gb.soa.omp.cgoods.api.service.styledescbystylenumid.get"
                        , getPicInfoParams(ecStyleNumId), String.class);
                if (TextUtils.isEmpty(searchResult)){
                    return goodsInfoBean;
                }
                goodsInfoBean.mPicInfoBean = new Gson().fromJson(conversionResult(searchResult), GoodsPicInfoBean.class);

                //0 不是，1 是
                if (goodsInfoBean.style.draw_status ==  1) {
                    String limitResult = NetworkHelperUtil.transform("xdl.activity.draw.goods.detail.get", getPrizeLimitedGoodsParams(goodsInfoBean.style.default_item_num_id), String.class);
                    if (TextUtils.isEmpty(limitResult)){
                        return goodsInfoBean;
                    }
                    goodsInfoBean.prizeLimitedEntity = new Gson().fromJson(conversionResult(limitResult), PrizeLimitedEntity.class);
                } else {
                    String limitResult = NetworkHelperUtil.transform("com.ykcloud.soa.omp.cgoods.api.service.GoodsExtendService.listRestricted", getLimitParams(goodsInfoBean.style.default_item_num_id), String.class);
                    if (TextUtils.isEmpty(limitResult)) {
                        return goodsInfoBean;
                    }
                    goodsInfoBean.limitGoodsResult = new Gson().fromJson(conversionResult(limitResult), LimitGoodsResult.class);
                }
                return goodsInfoBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the first response is empty or any step throws; callers then get an empty
        // bean instead of null.
        return new GoodsInfoBean();
    }

    /**
     * Parses the envelope and returns its "result" field as a string, printing the error and
     * returning null on malformed JSON or a missing key. A non-string "result" raises a
     * ClassCastException, which is not a JSONException, so it passes up to loadData's catch.
     */
    public String conversionResult(String result) {
        try {
            JSONObject registObject = new JSONObject(result);
            result = (String) registObject.get("result");
            result = (String) registObject.get("result");
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }
        return result;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("style_num_id", mParamsBean.styleNumId);
            Log.e("licc","mParamsBean.styleNumId="+mParamsBean.styleNumId);
            object.put("shop_id", NetworkConfig.getShopId());
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            // The "_sc" value is the converted current page type, then an underscore, then the
            // converted source type, each passed through StringUtil.changeStrToBase64.
            object.put("_sc", StringUtil.changeStrToBase64(GoodsFromPageData.currentPageType) + "_" + StringUtil.changeStrToBase64(GoodsFromPageData.sourceType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private String getPicInfoParams(String styleNumId) {
        JSONObject object = new JSONObject();
        try {
            object.put("shop_id", NetworkConfig.getShopId());
            object.put("ec_style_num_id", styleNumId);
            object.put("type", "wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Wraps the single item id in an array under item_num_id_list, together with the member's
     * token and id, for the restricted-goods request.
     */
    private String getLimitParams(long itemNumId) {
        JSONObject object = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(itemNumId);
            object.put("item_num_id_list", jsonArray);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private String getPrizeLimitedGoodsParams(long itemNumId) {
        JSONObject object = new JSONObject();
        try {
            object.put("item_num_id", itemNumId);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private String geShopStockParams(long itemNumId) {
        JSONObject object = new JSONObject();
        try {
            object.put("item_num_id", itemNumId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        // Fixed key that identifies this loader's result within its preload group.
        return GOODS_INFO_DATA_LOADER;
    }
}
