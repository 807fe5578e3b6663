/*
 * Searches goods styles in a category through the style search API and passes the parsed
 * HmGoodsResult on. getCatParam builds the body from member, shop, category, paging and a trace
 * tag, rqtCatGoods posts it, and blindBoxData stamps the request's select_type onto every returned
 * item. A non-zero code or a parse error arrives as an empty HmGoodsResult through onSuccess;
 * onFailed is reached only when the network call fails.
 */
package com.draterio.app.home.combines.request;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.bean.HmNavigateInfo;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe :目录接口
 */

public class HmCatRqt {

    private static JSONObject getCatParam(HmGoodsParam hmGoodsParam, HmNavigateInfo navigateInfo, boolean isPreView
            , int refresh, int pageSize, HmDataInfo dataInfo) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("access_token", MemberInfoUtil.getMemberToken());
            mJSONObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            mJSONObject.put("shop_num_id", NetworkConfig.getShopId());
            mJSONObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            // A "cat1" select type sends the link target as a one-element cat1_ids array, "cat2"
            // sends it as a plain cat_id, and any other type sends no category.
            if (TextUtils.equals("cat1", hmGoodsParam.select_type)) {
                JSONArray mJSONArray = new JSONArray();
                mJSONArray.put(navigateInfo.linktarget);
                mJSONObject.put("cat1_ids", mJSONArray);
            } else if (TextUtils.equals("cat2", hmGoodsParam.select_type)) {
                mJSONObject.put("cat_id", navigateInfo.linktarget);
            }
            // refresh is the page number, sent as a string.
            mJSONObject.put("page_no", String.valueOf(refresh));
            // An explicit pageSize wins only for the last floor: pageSize 20 with isLast sends
            // "20"; otherwise show_count "8" sends "8", and an empty or "0" show_count sends "10".
            if (pageSize != 0 && hmGoodsParam.isLast)
                mJSONObject.put("page_size", String.valueOf(pageSize));
            else if (!TextUtils.isEmpty(navigateInfo.show_count) && !TextUtils.equals("0", navigateInfo.show_count))
                mJSONObject.put("page_size", navigateInfo.show_count);
            else
                mJSONObject.put("page_size", "10");
            if (!isPreView)
                mJSONObject.put("is_timing", NetworkConfig.is_timing);
            // _sc joins the Base64 of the page name and of the control name with an underscore; a
            // null dataInfo throws a NullPointerException that this catch does not take, so it
            // reaches the catch in rqtCatGoods.
            mJSONObject.put("_sc", StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isPreView))
                    + "_" + StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }


    public static void rqtCatGoods(final HmGoodsParam hmGoodsParam, HmNavigateInfo navigateInfo, boolean isPreView
            , int refresh, int pageSize, HmDataInfo dataInfo, final HmBaseGoodsCallBack hmBaseCallBack) {
        try {
            NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search",
                    getCatParam(hmGoodsParam, navigateInfo, isPreView, refresh, pageSize, dataInfo).toString(),
                    "post", new NetworkCallback<String>() {
                        @Override
                        public void onFailed(CCResult mccResult) {
                            hmBaseCallBack.onFailed(mccResult.getErrorMessage());
                        }

                        @Override
                        public void onSuccess(CCResult mccResult, String s) {
                            try {
                                // Gson yields null for an empty body, so the code check throws and
                                // the catch gives an empty result.
                                HmGoodsResult hmGoodsResult = new Gson().fromJson(s, HmGoodsResult.class);
                                if (hmGoodsResult.code == 0)
                                    hmBaseCallBack.onSuccess(blindBoxData(hmGoodsParam, hmGoodsResult));
                                else
                                    hmBaseCallBack.onSuccess(new HmGoodsResult());
                            } catch (Exception e) {
                                hmBaseCallBack.onSuccess(new HmGoodsResult());
                            }
                        }

                        @Override
                        public void onFinally(CCResult mccResult) {

                        }
                    });
        } catch (Exception e) {
            // Exceptions before dispatch, including those from getCatParam, are printed and no
            // callback is called.
            e.printStackTrace();
        }
    }

    /**
     * Changes the items in place and returns the same object; a null or empty result is returned
     * unchanged.
     */
    private static Object blindBoxData(HmGoodsParam hmGoodsParam, HmGoodsResult hmGoodsParamResult) {
        if (null != hmGoodsParamResult && hmGoodsParamResult.lists != null && hmGoodsParamResult.lists.size() > 0) {
            List<HmGoodsInfo> blindInfoList = hmGoodsParamResult.lists;
            for (HmGoodsInfo blindInfo : blindInfoList) {
                blindInfo.select_type = hmGoodsParam.select_type;
            }
        }
        return hmGoodsParamResult;
    }
}
