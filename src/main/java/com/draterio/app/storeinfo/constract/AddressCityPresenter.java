/*
 * Fetches the province, city and area lists for an address picker and reports each result to an
 * ISelectAddressView. Each request method builds a JSON body with the member access token, plus
 * the parent id for cities and areas. It posts the body through NetworkHelperUtil.queryKLCWApi,
 * parses the reply with Gson and calls the matching success or error method on the view. The
 * caller drives the order: an id from the province result feeds requestCityAddress, and a city id
 * feeds requestAreaAddress. The only state is the view reference set in the constructor.
 */
package com.draterio.app.storeinfo.constract;

import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.constant.MethodConstant;
import com.draterio.app.storeinfo.entity.AddressAreaBean;
import com.draterio.app.storeinfo.entity.AddressCityBean;
import com.draterio.app.storeinfo.entity.AddressPrvBean;
import com.draterio.app.storeinfo.ui.dialog.ISelectAddressView;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressCityPresenter {

    private static final String TAG = "xp";

    /**
     * Receives every result; each callback also gets the method constant, so one view can route
     * province, city and area answers.
     */
    private ISelectAddressView mAddressView;

    public AddressCityPresenter(ISelectAddressView view) {
        this.mAddressView = view;
    }

    /**
     * @desc: desc:请求省列表
     */
    public void requestPrvAddress() {
        JSONObject object = new JSONObject();
        try {
            // A JSONException here is only logged, and the request is still sent with whatever
            // keys were added before the failure.
            object.put("access_token",  MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            Log.e(TAG,e.getMessage());
        }
        NetworkHelperUtil.queryKLCWApi(MethodConstant.ADDRESS_PROVINCE_METHOD,  object.toString(),
                "post",
                new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult success, String response) {
                        AddressPrvBean addressPrvBean = new Gson().fromJson(response, AddressPrvBean.class);
                        // A reply with code 0 counts as success; any other code passes the
                        // server's message to onPrvError, so the view sees server rejections and
                        // transport failures through the same error method.
                        if (addressPrvBean.code == 0) {
                            mAddressView.onPrvSuccess(addressPrvBean, MethodConstant.ADDRESS_PROVINCE_METHOD);
                        } else {
                            mAddressView.onPrvError(addressPrvBean.message, MethodConstant.ADDRESS_PROVINCE_METHOD);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // Transport failures arrive here with the CCResult error message instead
                        // of a parsed body.
                        if (mAddressView != null) {
                            mAddressView.onPrvError(result.getErrorMessage(), MethodConstant.ADDRESS_PROVINCE_METHOD);
                        }
                    }


                    // No work is done after either outcome, so any end-of-request handling must
                    // happen in the view's success and error methods.
                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }
    /**
     * @desc: desc:请求市列表
     */
    public void requestCityAddress(int prvNumId) {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token",  MemberInfoUtil.getMemberToken());
            // For example, requestCityAddress(11) posts {"access_token": <token>, "prv_num_id":
            // 11}.
            object.put("prv_num_id", prvNumId);
        } catch (JSONException e) {
            Log.e(TAG,e.getMessage());
        }

        NetworkHelperUtil.queryKLCWApi(MethodConstant.ADDRESS_CITY_METHOD, object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult success, String response) {
                        AddressCityBean addressPrvBean = new Gson().fromJson(response, AddressCityBean.class);
                        if (addressPrvBean.code == 0) {
                            mAddressView.onCitySuccess(addressPrvBean, MethodConstant.ADDRESS_CITY_METHOD);
                        } else {
                            mAddressView.onCityError(addressPrvBean.message, MethodConstant.ADDRESS_CITY_METHOD);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (mAddressView != null) {
                            mAddressView.onCityError(result.getErrorMessage(), MethodConstant.ADDRESS_CITY_METHOD);
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * @desc: desc:请求区列表
     */
    public void requestAreaAddress(int cityNumId) {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token",  MemberInfoUtil.getMemberToken());
            // Same body shape as the city request, with city_num_id carrying the city chosen in
            // the previous step.
            object.put("city_num_id", cityNumId);
        } catch (JSONException e) {
            Log.e(TAG,e.getMessage());
        }

        NetworkHelperUtil.queryKLCWApi(MethodConstant.ADDRESS_AREA_METHOD, object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult success, String response) {
                        AddressAreaBean addressAreaBean = new Gson().fromJson(response, AddressAreaBean.class);
                        if (addressAreaBean.code == 0) {
                            mAddressView.onAreaSuccess(addressAreaBean, MethodConstant.ADDRESS_AREA_METHOD);
                        } else {
                            mAddressView.onAreaError(addressAreaBean.message, MethodConstant.ADDRESS_AREA_METHOD);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (mAddressView != null) {
                            mAddressView.onAreaError(result.getErrorMessage(), MethodConstant.ADDRESS_AREA_METHOD);
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

}
