/*
 * Fetches the settled order amount, covering points, coupons and stored-card value, for the
 * confirm-order screen. The constructor parses the optional goods JSON into mParam. getParam
 * combines mParam with member data from MemberInfoUtil, shop ids from NetworkConfig and the user's
 * choices held in CoReqParUtils into one request body. loadData posts that body to the
 * amount-settle service and maps the reply into a CoDisCountResult. loadData skips its first call,
 * so only later loads reach the network.
 */
package com.draterio.app.confirmorder.order.dataload;

import android.content.Context;
import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CoAddressBean;
import com.draterio.app.confirmorder.bean.CoDisCountResult;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralCoDiscountLoader implements GroupedDataLoader<CoDisCountResult> {

    public static final String CONFIRM_DISCOUNT_LOADER = "CoDiscountLoader";
    private CoParam mParam;
    private WeakReference<Context> mContext;

    /**
     * False until the first loadData call and never reset, so only the first call on an instance
     * returns null.
     */
    private boolean mDiscountTag;

    /**
     * mParam stays null when aProductsInfo is empty, and getParam then uses the normal shop id.
     */
    public IntegralCoDiscountLoader(String aProductsInfo , Context context) {
        if (!TextUtils.isEmpty(aProductsInfo)) {
            mParam = new Gson().fromJson(aProductsInfo, CoParam.class);
        }
        // Held weakly; once the Context has been collected, mContext.get() yields null and that
        // null is what CoReqParUtils receives.
        mContext = new WeakReference<>(context);
    }

    @Override
    public CoDisCountResult loadData() {
        // The first call flips the flag and returns null without a request; each call after that
        // hits the service.
        if (mDiscountTag == false) {
            mDiscountTag = true;
            return null;
        }
        String aProductsInfo = NetworkHelperUtil.transform("gb.mall.order.order.amount.settle", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(aProductsInfo)) {
                JSONObject jsonObject = new JSONObject(aProductsInfo);
                // The "result" string, when present, replaces the whole reply before Gson parses
                // it; a parse failure is printed and the raw reply is used.
                if (jsonObject.has("result"))
                    aProductsInfo = jsonObject.getString("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CoDisCountResult aProductsInfoResult = new Gson().fromJson(aProductsInfo, CoDisCountResult.class);
        return aProductsInfoResult;
    }

    public String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // A non-empty groupCode in mParam switches both shop fields to the blind shop id;
            // otherwise both use the regular shop id.
            if(mParam == null || TextUtils.isEmpty(mParam.groupCode)){
                jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
                jsonObject.put("shop_id", NetworkConfig.getShopId());
            }else{
                jsonObject.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
                jsonObject.put("shop_id", NetworkConfig.getBlindShopId());
            }
            CoAddressBean aBean = CoReqParUtils.getInstance().getAddressBean(mContext.get());
            // When is_gift is "1", the points come from mParam.
            if (mParam != null && TextUtils.equals(mParam.is_gift,"1")) {
                jsonObject.put("integral", mParam.integral);
                /**
                 * 选择地址之后 地址id优先
                 */
                if(aBean == null){
                    jsonObject.put("adr_num_id", "");
                }else if(TextUtils.isEmpty(aBean.adr_num_id)){
                    jsonObject.put("prv_num_id", aBean.prv_num_id);
                    jsonObject.put("city_num_id",aBean.city_num_id);
                }else{
                    jsonObject.put("adr_num_id", aBean.adr_num_id);
                }
            } else {
                // Outside the gift case the points come from the shared state, defaulting to "0"
                // when none are set.
                String  aIntegral = CoReqParUtils.getInstance().getIntegral(mContext.get());
                if(TextUtils.isEmpty(aIntegral)){
                    aIntegral = "0";
                }
                jsonObject.put("integral", aIntegral);
                jsonObject.put("adr_num_id", null != aBean ? aBean.adr_num_id : "");
            }
            jsonObject.put("tran_type_num_id","3");
            // Coupon fields are added to the body only when an address bean exists.
            if(null != aBean){
                CoReqParUtils.getInstance().setCouponsData(mContext.get(),jsonObject);
            }

            String aCardId = CoReqParUtils.getInstance().getCardMoneySwitch(mContext.get());
            // Stored-card value is sent only when the switch reads exactly "1" and a non-empty
            // amount is set.
            if(!TextUtils.isEmpty(aCardId) && TextUtils.equals("1",aCardId)){
                String aCardMoney = CoReqParUtils.getInstance().getCardMoney(mContext.get());
                if(!TextUtils.isEmpty(aCardMoney)){
                    jsonObject.put("stored_card_value", aCardMoney);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    @Override
    public String keyInGroup() {
        return CONFIRM_DISCOUNT_LOADER;
    }
}
