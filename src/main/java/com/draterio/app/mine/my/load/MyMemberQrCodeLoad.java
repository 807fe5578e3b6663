/*
 * Requests the member QR-code data as a MineqrCodeResult for a PreLoader group. The body carries
 * the member number from getMemberUsrNo under "usr_no" with the token. The response's "result"
 * string is unwrapped and mapped with Gson.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MineqrCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员二维码
 */

public class MyMemberQrCodeLoad implements GroupedDataLoader<MineqrCodeResult> {

    /**
     * Group key used by listeners and refresh calls for this loader.
     */
    public static final String MY_QR_CODE_LOAD = "MyMemberQrCodeLoad";

    @Override
    public MineqrCodeResult loadData() {

        String transform = NetworkHelperUtil.transform("ykcloud.member.generate.member.code", getParam(), String.class);

        // If unwrapping throws, the exception is printed and Gson parses the raw response; a null
        // response yields null.
        try {
            if (!TextUtils.isEmpty(transform)){
                JSONObject js = new JSONObject(transform);
                transform = (String) js.get("result");
                Log.e("licc","MyMemberQrCodeLoad="+ transform);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(transform,MineqrCodeResult.class);
    }

    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            js.put("usr_no", MemberInfoUtil.getMemberUsrNo());
            js.put("access_token", MemberInfoUtil.getMemberToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    @Override
    public String keyInGroup() {
        return MY_QR_CODE_LOAD;
    }
}
