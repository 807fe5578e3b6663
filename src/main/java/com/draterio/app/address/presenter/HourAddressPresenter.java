/*
 * Posts the member's token and user id, plus an optional store name, to the hour-delivery address
 * list method, asking for up to 100 entries in one page. Gson parses the reply into
 * AddressListResult, and only its data list reaches the view. Non-zero codes, null data and
 * transport failures produce no callback, so the view is never told a request failed.
 */
package com.draterio.app.address.presenter;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressListResult;
import com.draterio.app.address.constant.AddressContent;
import com.draterio.app.address.presenter.iview.HourAddressView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

/**
 * 小时达地址列表: the member's addresses, each marked usable or not for the store's hour delivery.
 */
public class HourAddressPresenter {

    private HourAddressView mView;

    public HourAddressPresenter(HourAddressView view) {
        this.mView = view;
    }

    public void getHourAddressList(String subUnitName) {
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // A null or empty name leaves sub_unit_name out of the body entirely instead of
            // sending it blank.
            if (!TextUtils.isEmpty(subUnitName)) {
                jsObject.put("sub_unit_name", subUnitName);
            }
            // page_size goes as the string "100", and no page_num key is sent.
            jsObject.put("page_size", "100");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(AddressContent.KEY_HOUR_ADDRESS_LIST, jsObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        AddressListResult entity = new Gson().fromJson(response, AddressListResult.class);
                        // A null bean, a non-zero code or null data all end here silently, just
                        // like onFailed below.
                        if (entity != null && entity.code == 0 && entity.data != null) {
                            mView.getListSuccess(entity.data);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }
}
