/*
 * Loads the three region levels one request at a time: provinces, the cities of a province id, and
 * the areas of a city id. Each request is a POST with the member token through
 * NetworkHelperUtil.queryKLCWApi, and Gson parses the reply. Code 0 goes to the view's matching
 * success method; any other code, or a transport failure, goes to its error method. Both paths
 * pass the method constant, so one view can tell the replies apart. The presenter holds no state
 * besides the view, so the caller chooses a level and then asks for the next one.
 */
package com.draterio.app.address.presenter;

import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressAreaBean;
import com.draterio.app.address.bean.AddressCityBean;
import com.draterio.app.address.bean.AddressPrvBean;
import com.draterio.app.address.constant.AddressContent;
import com.draterio.app.address.presenter.iview.ISelectAddressView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区数据: loads the province, city and area lists one level at a time; each answer goes to
 * the view with its method name.
 */
public class AddressCityPresenter {

    private static final String TAG = "AddressCityPresenter";

    /**
     * Receives every result for the life of this presenter; it is never replaced or cleared.
     */
    private ISelectAddressView mAddressView;

    public AddressCityPresenter(ISelectAddressView view) {
        this.mAddressView = view;
    }

    /**
     * 请求省列表
     */
    public void requestPrvAddress() {
        JSONObject object = new JSONObject();
        try {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were put before the failure; the two other requests below behave the same way.
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        NetworkHelperUtil.queryKLCWApi(AddressContent.ADDRESS_PROVINCE_METHOD, object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult success, String response) {
                        // Gson returns null for a null or empty body, and the check below turns
                        // that into an error call with a null message.
                        AddressPrvBean bean = new Gson().fromJson(response, AddressPrvBean.class);
                        // Only code 0 counts as success; any other code passes the server's
                        // message on as the error text.
                        if (bean != null && bean.code == 0) {
                            mAddressView.onPrvSuccess(bean, AddressContent.ADDRESS_PROVINCE_METHOD);
                        } else {
                            mAddressView.onPrvError(bean == null ? null : bean.message, AddressContent.ADDRESS_PROVINCE_METHOD);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // This is a transport or component failure, so the message comes from the
                        // CCResult and not from a server body.
                        mAddressView.onPrvError(result.getErrorMessage(), AddressContent.ADDRESS_PROVINCE_METHOD);
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    /**
     * 请求市列表
     */
    public void requestCityAddress(int prvNumId) {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            // The id is sent as a JSON number, e.g. 11 becomes "prv_num_id":11; it is not checked,
            // so 0 or a negative id is sent as is.
            object.put("prv_num_id", prvNumId);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        NetworkHelperUtil.queryKLCWApi(AddressContent.ADDRESS_CITY_METHOD, object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult success, String response) {
                        AddressCityBean bean = new Gson().fromJson(response, AddressCityBean.class);
                        if (bean != null && bean.code == 0) {
                            mAddressView.onCitySuccess(bean, AddressContent.ADDRESS_CITY_METHOD);
                        } else {
                            mAddressView.onCityError(bean == null ? null : bean.message, AddressContent.ADDRESS_CITY_METHOD);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // Error handling matches the province request, but goes to the city
                        // callbacks.
                        mAddressView.onCityError(result.getErrorMessage(), AddressContent.ADDRESS_CITY_METHOD);
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    /**
     * 请求区列表
     */
    public void requestAreaAddress(int cityNumId) {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            // city_num_id limits the answer to one city's areas; like the other ids it is sent
            // without a check.
            object.put("city_num_id", cityNumId);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        NetworkHelperUtil.queryKLCWApi(AddressContent.ADDRESS_AREA_METHOD, object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult success, String response) {
                        AddressAreaBean bean = new Gson().fromJson(response, AddressAreaBean.class);
                        if (bean != null && bean.code == 0) {
                            mAddressView.onAreaSuccess(bean, AddressContent.ADDRESS_AREA_METHOD);
                        } else {
                            mAddressView.onAreaError(bean == null ? null : bean.message, AddressContent.ADDRESS_AREA_METHOD);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // Failures here go to onAreaError with the area method constant, so the
                        // view can tell which level failed.
                        mAddressView.onAreaError(result.getErrorMessage(), AddressContent.ADDRESS_AREA_METHOD);
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }
}
