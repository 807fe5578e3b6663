/*
 * Loads the coupons for one item for the logged-in member, as a keyed loader in a preloader group.
 * setID supplies the item id. loadData returns null when there is no id or no login. Otherwise it
 * posts shop id, item id, token and member vip type, then unwraps "result" and parses it into
 * GoodsCouponsResult. An empty response or an exception during handling yields an empty
 * GoodsCouponsResult rather than null.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsCouponsResult;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.constant.GoodsMethod;
import com.draterio.app.goodsdetails.floor.coupons.GoodsCouponsEntity;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCouponsDataLoader implements GroupedDataLoader<GoodsCouponsResult> {

    public static final String GOODS_COUPONS_LOADER = "GoodsCouponsDataLoader";

    private GoodsParamsBean mParamsBean;
    private String defaultItemId;

    public GoodsCouponsDataLoader(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamsBean = new Gson().fromJson(param, GoodsParamsBean.class);
        }
    }

    @Override
    public String keyInGroup() {
        return GOODS_COUPONS_LOADER;
    }

    @Override
    public GoodsCouponsResult loadData() {

        // Three outcomes follow: null here, the parsed result, or a new empty result.
        if (defaultItemId == null || !MemberInfoUtil.isLogin()) {
            return null;
        }
        String couponList = NetworkHelperUtil.transform(GoodsMethod.KEY_LIST_COUPONS, getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(couponList)) {
                // When conversionResult returns null, Gson also returns null, so loadData returns
                // null in that case, not the empty fallback.
                GoodsCouponsResult result = new Gson().fromJson(conversionResult(couponList), GoodsCouponsResult.class);
                if (result != null) {
                    List<GoodsCouponsEntity> couponsList = result.card_tickets;
                }
                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new GoodsCouponsResult();
    }

    /**
     * Returns the "result" string. It returns null if data is not a JSON object or has no
     * "result", because JSONObject.get throws for a missing key. A non-string "result" throws
     * ClassCastException, which this catch does not handle, so it reaches loadData's catch and
     * gives the empty result.
     */
    public String conversionResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            data = (String) jsonObject.get("result");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    private String getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(defaultItemId);
            // The shop id is read from NetworkConfig each time the request is built.
            jsonObject.put("sub_unit_num_id", NetworkConfig.getShopId());
            jsonObject.put("item_num_id", defaultItemId);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * loadData returns null until this has set a non-null id.
     */
    public void setID(String itemNumId) {
        this.defaultItemId = itemNumId;
    }
}
