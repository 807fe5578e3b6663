/*
 * Queries the raffle ticket check service for a paid order as one loader in a grouped preload.
 * setCfPayPrmInfo must be called first. loadData then sends the order's mTmlNumId with the
 * member's id and token, takes the response's result field and converts it to OrderRaffleResult
 * through JsonConvertUtils with a TypeToken. keyInGroup names this loader's data ORDER_PRIZES_LOAD
 * within the group.
 */
package com.draterio.app.confirmorder.payresult.load;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.confirmorder.bean.CfPayPrmInfo;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.OrderRaffleResult;

import org.json.JSONObject;

public class OrderRaffleLoad implements GroupedDataLoader<OrderRaffleResult> {

    public static final String ORDER_PRIZES_LOAD = "OrderResultPrizesLoad";
    private CfPayPrmInfo mPrmInfo;


    public void setCfPayPrmInfo(CfPayPrmInfo info) {
        mPrmInfo = info;

    }

    @Override
    public OrderRaffleResult loadData() {
        // No parameters means no request and a null result.
        if (mPrmInfo == null) {
            return null;
        }
        String result = NetworkHelperUtil.transform("xdl.app.raffle.ticket.check", getParams(), String.class);
        // A failure while unwrapping is caught, for example a non-JSON body or a result entry that
        // is not a String. result then still holds the raw response, and that is what gets
        // converted below.
        try {
            if (!TextUtils.isEmpty(result)) {
                result = (String) new JSONObject(result).get("result");
                Log.e("licc", "OrderRaffleLoad=" + result);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return (OrderRaffleResult)
                JsonConvertUtils.jsonToObject(result, new TypeToken<OrderRaffleResult>() {
                }.getType());
    }

    @Override
    public String keyInGroup() {
        return ORDER_PRIZES_LOAD;
    }


    private String getParams() {
        JSONObject params = new JSONObject();
        try {
            // is_pos is always sent as false. The order is keyed as tml_num_id here, unlike the
            // order_id key that CfOrderDtlLoad sends for the same mTmlNumId.
            params.put("is_pos", false);
            params.put("tml_num_id", mPrmInfo.mTmlNumId);
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
            Log.e("licc", "-----抽奖---3333--" + mPrmInfo.mTmlNumId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params.toString();
    }
}
