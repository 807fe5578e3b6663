/*
 * Builds one JSON body from an AddressInfoBean plus the member's token and user id, then posts it
 * either to the add method or to the update method, chosen by the type string. Gson parses the
 * reply into AddressResultBean. Code 0 goes to onSuccess; anything else goes to onError with the
 * code and message as strings. The type passed in is handed back on every path, so one form can
 * handle both add and edit replies.
 */
package com.draterio.app.address.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.address.bean.AddressResultBean;
import com.draterio.app.address.constant.AddressContent;
import com.draterio.app.address.presenter.iview.IAddressView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/修改地址: sends the address form to the member address service and reports the answer to
 * the form. The type "Add" adds a new address; any other type ("update") modifies the address
 * with the bean's adr_num_id.
 */
public class AddressEditPresenter {

    /**
     * Matched case-sensitively with TextUtils.equals, so "add", "ADD" or null all select update.
     */
    public static final String TYPE_ADD = "Add";

    private Context mContext;
    private IAddressView mAddressView;

    public AddressEditPresenter(Context context, IAddressView view) {
        this.mContext = context;
        this.mAddressView = view;
    }

    public void requestEditAddress(AddressInfoBean infoBean, final String type) {
        boolean isAdd = TextUtils.equals(TYPE_ADD, type);
        JSONObject data = new JSONObject();
        try {
            data.put("access_token", MemberInfoUtil.getMemberToken());
            data.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            // Only an update body carries adr_num_id; an add body has no such key at all.
            if (!isAdd) {
                data.put("adr_num_id", infoBean.adr_num_id);
            }
            data.put("receiver", infoBean.cont_empe);
            data.put("mobile", infoBean.contact_no);
            data.put("adr", infoBean.adr);
            data.put("location_summary", infoBean.location_summary);
            data.put("default_sign", infoBean.default_sign);
            data.put("selfpick_sign", infoBean.selfpick_sign);
            // A fixed channel id, sent the same on every request from this presenter.
            data.put("channel_num_id", 90);
            data.put("tag", infoBean.tag);
            // maplocation_x is sent as longitude and maplocation_y as latitude.
            data.put("longitude", infoBean.maplocation_x);
            data.put("latitude", infoBean.maplocation_y);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = isAdd ? AddressContent.ADDRESS_ADD_METHOD : AddressContent.ADDRESS_UPDATE_METHOD;
        NetworkHelperUtil.queryKLCWApi(method, data.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String response) {
                AddressResultBean bean = new Gson().fromJson(response, AddressResultBean.class);
                if (bean != null && bean.code == 0) {
                    mAddressView.onSuccess(bean, type);
                } else {
                    // With no parsed bean both code and message are null; otherwise the code is
                    // turned into a string, e.g. 5 becomes "5".
                    mAddressView.onError(bean == null ? null : String.valueOf(bean.code),
                            bean == null ? null : bean.message, type);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // Failure codes come from the CCResult and are turned into a string the same way,
                // so the view always gets text or null.
                mAddressView.onError(String.valueOf(result.getCode()), result.getErrorMessage(), type);
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }
}
