/*
 * Fetches the order's payment status as one loader in a grouped preload. A caller first hands over
 * the CfPayPrmInfo; loadData then posts the member token, the order id and the member id to the
 * checkStatus service, unwraps the response's result field and maps it to CfDetailInfo with Gson.
 * keyInGroup returns the constant that names this loader within the group.
 */
package com.draterio.app.confirmorder.payresult.load;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CfDetailInfo;
import com.draterio.app.confirmorder.bean.CfPayPrmInfo;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CfOrderDtlLoad implements GroupedDataLoader<CfDetailInfo> {

    private CfPayPrmInfo mPrmInfo;
    public static final String CF_ORDER_DTL_LOAD = "CfOrderDtlLoad";

    public void setCfPayPrmInfo(CfPayPrmInfo info) {
        mPrmInfo = info;
    }

    @Override
    public CfDetailInfo loadData() {
        // Without parameters no request is made and the loader yields null.
        if (mPrmInfo == null) {
            return null;
        }
        String result = NetworkHelperUtil.transform("xdl.app.pay.checkStatus", getParam(), String.class);
        // An empty response skips unwrapping. A body that is not JSON, or a result entry that is
        // not a String, throws here and is caught. In both cases result keeps its earlier value,
        // so Gson then parses either null (giving null) or the whole raw body.
        try {
            if (!TextUtils.isEmpty(result)) {
                result = (String) new JSONObject(result).get("result");
                Log.e("lcc", "CfDetailInfo===" + result);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return new Gson().fromJson(result, CfDetailInfo.class);
    }

    @Override
    public String keyInGroup() {
        return CF_ORDER_DTL_LOAD;
    }


    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            // order_id is read from mTmlNumId, so mPrmInfo must be set; loadData checks this
            // before calling getParam.
            object.put("order_id", mPrmInfo.mTmlNumId);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
