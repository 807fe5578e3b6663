/*
 * Fetches the member's last receiver address for the item page. Once setItemNumId has given a
 * non-empty id, loadData sends the member's user id and token to
 * "xdl.app.rush.last.receiver.address.get". It then takes the "result" string out of the response
 * envelope and turns it into a GoodHourAddressResult with Gson.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodHourAddressResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

/**
 * 时时达默认地址
 */
public class GoodsDefaultHourAddressLoader implements GroupedDataLoader<GoodHourAddressResult> {

    public static final String GOODS_HOUR_ADDRESS_DATA = "GoodsDefaultHourAddressDataLoader";
    private String itemNumId;

    @Override
    public GoodHourAddressResult loadData() {
        // The item id only gates the call and is not put into the request, so a loader whose id
        // was never set returns null without any network use.
        if (TextUtils.isEmpty(itemNumId) ) {
            return null;
        }
        String result = NetworkHelperUtil.transform("xdl.app.rush.last.receiver.address.get", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                // If the envelope cannot be parsed or "result" is not a string, the exception is
                // caught and result keeps the raw response text, which Gson then parses instead; a
                // null or empty response makes Gson return null.
                result = (String) object.get("result");
                Log.e("licc", "GoodsDefaultHourAddressLoader =" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(result, GoodHourAddressResult.class);
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return object.toString();
    }

    public void setItemNumId(String itemNumId) {
        this.itemNumId = itemNumId;
    }

    @Override
    public String keyInGroup() {
        // Fixed key that identifies this loader's result within its preload group.
        return GOODS_HOUR_ADDRESS_DATA;
    }
}
