/*
 * Fetches the member's balance data as a MineBalanceResult for a PreLoader group. The request body
 * carries the member's card number under "CardNo", taken from getMemberUsrNo rather than the
 * numeric id, plus the token. The response's "result" string is unwrapped and mapped with Gson.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MineBalanceResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额数据
 */

public class MyBalanceDataLoad implements GroupedDataLoader<MineBalanceResult> {

    /**
     * Key under which this loader is registered and refreshed inside its group.
     */
    public final static String MINE_BALANCE_LOAD = "MineBalanceLoad";

    @Override
    public MineBalanceResult loadData() {

        String transform = NetworkHelperUtil.transform("com.xdl.cn.service.CmsCardToYkProductService.rechargeRecordQuery", getParam(), String.class);

        // A failed unwrap only prints the exception, so Gson then parses the whole raw response. A
        // null response gives a null result.
        try {
            if (!TextUtils.isEmpty(transform)){
                JSONObject js = new JSONObject(transform);
                transform = (String) js.get("result");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(transform,MineBalanceResult.class);
    }

    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            js.put("CardNo", MemberInfoUtil.getMemberUsrNo());
            js.put("access_token", MemberInfoUtil.getMemberToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_BALANCE_LOAD;
    }
}
