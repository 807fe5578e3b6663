/*
 * Grouped preloader loader that fetches the coupons usable on a multi-order settlement. The
 * constructor parses the page's CoParam JSON; getParam combines it with the member token and the
 * per-order shop data held in the shared CoReqParUtils singleton to build one request, and
 * loadData unwraps the response into a CoCouponResult whose map is keyed by the entries of the
 * response's data object. The first loadData call only sets mCouponTag and returns null, so a
 * request is made from the second call on.
 */
package com.draterio.app.confirmorder.order.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CoCouponListBean;
import com.draterio.app.confirmorder.bean.CoCouponResult;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券
 */

public class CoCouponLoader implements GroupedDataLoader<CoCouponResult> {
    public static final String CO_COUPON_LOADER = "CoCouponLoader";
    /**
     * False until the first loadData call; from then on every call performs the network request.
     */
    private boolean mCouponTag;
    private CoParam mParam;

    /**
     * An empty or null param leaves mParam null.
     */
    public CoCouponLoader(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParam = new Gson().fromJson(param, CoParam.class);
        }
    }

    @Override
    public CoCouponResult loadData() {
        if (!mCouponTag) {
            mCouponTag = true;
            return null;
        }

        CoCouponResult bean = new CoCouponResult();

        // getParam reads mOrderPayList at this moment, so the coupons asked for match the orders
        // present when the request is sent.
        String repMsg = NetworkHelperUtil.transform("xdl.app.order.settle.coupon.multiple.select", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(repMsg)) {
                JSONObject jsonObject = new JSONObject(repMsg);
                if (jsonObject.has("result")) {
                    // The response's result field is itself JSON text holding a code and a data
                    // object, so it is parsed a second time.
                    String result = jsonObject.getString("result");
                    Log.e("lcc", CO_COUPON_LOADER + result);
                    JSONObject resJsonObject = new JSONObject(result);
                    String data = resJsonObject.getString("data");
                    // code is set before data is parsed, so if data is not a JSON object the
                    // exception is caught and the bean is returned with its code but no mapList.
                    bean.code = Integer.valueOf(resJsonObject.getString("code"));
                    JSONObject dataJsonObject = new JSONObject(data);

                    Map<String, CoCouponListBean> mapList = new HashMap<String, CoCouponListBean>();
                    // Each key of data becomes a map entry whose value is that key's JSON text
                    // parsed as a CoCouponListBean; an empty data object gives an empty map.
                    Iterator it = dataJsonObject.keys();
                    if (it != null) {
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String value = dataJsonObject.getString(key);
                            Gson gson = new Gson();
                            mapList.put(key,gson.fromJson(value, CoCouponListBean.class));
                        }
                    }
                    bean.mapList = mapList;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With an empty response or no result field, the bean is returned with its defaults and no
        // mapList.
        return bean;
    }

    //订单优惠券
    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("use_platform", "2");
            // The gift flag adds so_sign "123"; a null mParam skips this check.
            if (mParam != null && mParam.is_good_gift) {
                jsonObject.put("so_sign", "123");
            }

            JSONArray jsonArray = new JSONArray();
            // One shop_info_list entry is built per order in mOrderPayList, in list order; an
            // empty list sends an empty array.
            for (int i = 0; i < CoReqParUtils.getInstance().mOrderPayList.size(); i++) {
                JSONObject jsonArrayJSONObject = new JSONObject();
                // Orders flagged isOnlineHourChange add emp_num_id "999" and, unless shop_flag is
                // 1, take the shop from the hour pick-up model; other orders use the regular
                // pick-up model, and shop_flag 1 selects the nationwide model in both cases.
                if (CoReqParUtils.getInstance().mOrderPayList.get(i).isOnlineHourChange) {
                    jsonArrayJSONObject.put("emp_num_id", "999");
                    if (mParam.shop_flag == 1) {
                        jsonArrayJSONObject.put("shop_id", CoReqParUtils.getInstance().mOrderPayList.get(i).car_nation_wide_shop_model.sub_unit_num_id);
                        jsonArrayJSONObject.put("shop_type", CoReqParUtils.getInstance().mOrderPayList.get(i).car_nation_wide_shop_model.shop_flag);

                    } else {
                        jsonArrayJSONObject.put("shop_id", CoReqParUtils.getInstance().mOrderPayList.get(i).cart_hour_shop_of_pick_up_model.sub_unit_num_id);
                        jsonArrayJSONObject.put("shop_type", CoReqParUtils.getInstance().mOrderPayList.get(i).cart_hour_shop_of_pick_up_model.shop_flag);

                    }
                } else {
                    if (mParam.shop_flag == 1) {
                        jsonArrayJSONObject.put("shop_id", CoReqParUtils.getInstance().mOrderPayList.get(i).car_nation_wide_shop_model.sub_unit_num_id);
                        jsonArrayJSONObject.put("shop_type", CoReqParUtils.getInstance().mOrderPayList.get(i).car_nation_wide_shop_model.shop_flag);
                    } else {
                        jsonArrayJSONObject.put("shop_id", CoReqParUtils.getInstance().mOrderPayList.get(i).cart_shop_of_pick_up_model.sub_unit_num_id);
                        jsonArrayJSONObject.put("shop_type", CoReqParUtils.getInstance().mOrderPayList.get(i).cart_shop_of_pick_up_model.shop_flag);
                    }
                }
                // tran_type_num_id is 3 whenever the regular pick-up shop has shop_flag 1;
                // otherwise it is 5 for a self-pickup order and 3 for delivery. Example: pick-up
                // shop_flag 0 with is_ziti true gives 5.
                if (CoReqParUtils.getInstance().mOrderPayList.get(i).cart_shop_of_pick_up_model.shop_flag == 1) {
                    jsonArrayJSONObject.put("tran_type_num_id", 3);
                } else {
                    if (CoReqParUtils.getInstance().mOrderPayList.get(i).is_ziti) {
                        jsonArrayJSONObject.put("tran_type_num_id", 5);
                    } else {
                        jsonArrayJSONObject.put("tran_type_num_id", 3);
                    }
                }

                jsonArray.put(jsonArrayJSONObject);
            }
            jsonObject.put("shop_info_list", jsonArray);
            Log.e("lcc", CO_COUPON_LOADER + " param" + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return CO_COUPON_LOADER;
    }
}
