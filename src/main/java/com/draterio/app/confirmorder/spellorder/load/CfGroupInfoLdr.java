/*
 * Loads the group-buy order settlement for a preloader group. The constructor parses the group
 * parameters JSON into a CfGroupPrm. setAdrNumId optionally stores an address id, and it must be
 * called before loadData for that id to be sent. loadData builds the request with getParam, calls
 * the ykcloud.cart.group.buy.order.settle method through NetworkHelperUtil, and parses the reply
 * into a ConfirmOrderResult. The group finds this loader by the key CF_GROUP_INFO_LDR.
 */
package com.draterio.app.confirmorder.spellorder.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CfGroupPrm;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团订单参数
 */

public class CfGroupInfoLdr implements GroupedDataLoader<ConfirmOrderResult> {
    public static final String CF_GROUP_INFO_LDR = "CfGroupInfoLdr";
    private CfGroupPrm mGroupPrm;
    private String mAdrNumId;
    /**
     * A null or empty string is replaced by parsing an empty object instead of leaving mGroupPrm
     * unset. Malformed JSON makes Gson throw out of the constructor.
     */
    public CfGroupInfoLdr(String groupPrm){
        if (!TextUtils.isEmpty(groupPrm)) {
            Gson gson = new Gson();
            mGroupPrm = gson.fromJson(groupPrm, CfGroupPrm.class);
        } else {
            mGroupPrm = new Gson().fromJson("{}", CfGroupPrm.class);
        }
    }

    @Override
    public ConfirmOrderResult loadData() {
        String orderJson = NetworkHelperUtil.
                transform("ykcloud.cart.group.buy.order.settle", getParam(), String.class);
        try {
            // When the reply has a result key, only that key's string value is parsed. Otherwise
            // the whole reply is parsed. A reply that is not a JSON object is caught and passed to
            // Gson unchanged.
            if (!TextUtils.isEmpty(orderJson)) {
                JSONObject json = new JSONObject(orderJson);
                if (json.has("result")) {
                    orderJson = json.getString("result");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // A null or empty orderJson makes Gson return null, so callers can get null back.
        ConfirmOrderResult confirmResult = gson.fromJson(orderJson, ConfirmOrderResult.class);
        return confirmResult;
    }

    public String getParam() {
        JSONObject json = new JSONObject();
        try {
            json.put("shop_id", NetworkConfig.getShopId());
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // mGroupPrm holds unset fields when the constructor got an empty string, so these
            // reads then give default values.
            json.put("g_buy_id", mGroupPrm.gBuyId);
            // tran_type_num_id, tenant_num_id and channel_num_id are fixed strings and do not come
            // from mGroupPrm.
            json.put("tran_type_num_id", "3");
            json.put("norm_qty", mGroupPrm.normQty);
            json.put("tenant_num_id", "8");
            json.put("channel_num_id", "99");
            // g_buy_apply_id is always sent, as an empty string when unset. g_buy_norm_num_id and
            // adr_num_id are left out entirely when empty.
            if(!TextUtils.isEmpty(mGroupPrm.gBuyApplyId)){
                json.put("g_buy_apply_id", mGroupPrm.gBuyApplyId);
            } else {
                json.put("g_buy_apply_id", "");
            }
            if(!TextUtils.isEmpty(mGroupPrm.gBuyNormNumId)){
                json.put("g_buy_norm_num_id", mGroupPrm.gBuyNormNumId);
            }
            if(!TextUtils.isEmpty(mAdrNumId)){
                json.put("adr_num_id", mAdrNumId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void setAdrNumId(String adrNumId) {
        mAdrNumId = adrNumId;
    }

    @Override
    public String keyInGroup() {
        return CF_GROUP_INFO_LDR;
    }

}
