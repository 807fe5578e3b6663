/*
 * Builds JSON request bodies for activation-code operations, posts them through
 * NetworkHelperUtil.queryKLCWApi, and hands the parsed replies to the PlusCardExchangeView given
 * at construction. getDtlByActivationCode looks up the details behind a code, and activationCode
 * redeems one. The two calls share no state, so the caller decides their order. Each reply is
 * parsed into an XEntity wrapper. A transport failure or a parse exception reaches the view as
 * null rather than being thrown.
 */
package com.draterio.app.storeinfo.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.constract.view.PlusCardExchangeView;
import com.draterio.app.storeinfo.entity.ActivationCodeEntity;
import com.draterio.app.baseresource.XEntity;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class PlusCardExchangePresenter {

    /**
     * Receives every result from this presenter; it is set once in the constructor and never
     * replaced.
     */
    private PlusCardExchangeView mPlusCardExchangeView;

    public PlusCardExchangePresenter(PlusCardExchangeView exchangeView) {
        mPlusCardExchangeView = exchangeView;
    }

    /**
     * Sends the code with the member's id and token. The view later gets the parsed detail
     * together with the same code, so it can tell which lookup answered.
     */
    public void getDtlByActivationCode(String code) {

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("activation_code", code);
            jsObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            return;
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppEquityCardOrderService.getDtlByActivationCode", jsObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        // The anonymous TypeToken subclass keeps the generic arguments, so the
                        // parser yields XEntity<ActivationCodeEntity> instead of a raw map.
                        Type type = new TypeToken<XEntity<ActivationCodeEntity>>() {
                        }.getType();

                        XEntity<ActivationCodeEntity> entity;

                        try {
                            entity = JsonConvertUtils.jsonToObject(convertedResult, type);

                            mPlusCardExchangeView.returnActivationCodeDetail(entity, code);
                        } catch (Exception e) {
                            // A reply that fails to parse reaches the view the same way as a
                            // network failure: a null entity paired with the code.
                            mPlusCardExchangeView.returnActivationCodeDetail(null, code);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mPlusCardExchangeView.returnActivationCodeDetail(null, code);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Redeems the code for the current member. Unlike the lookup, the body carries no access
     * token, and it passes a fixed activation_channel of 99.
     */
    public void activationCode(String code) {

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsObject.put("activation_code", code);
            jsObject.put("activation_channel", 99);
        } catch (JSONException e) {
            return;
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.CouponServiceForApp.useActivationCode", jsObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {

                        Type type = new TypeToken<XEntity<String>>() {
                        }.getType();

                        XEntity<String> entity;
                        try {
                            // The payload type is a plain string, so the view receives
                            // XEntity<String> and must read its code and data itself.
                            entity = JsonConvertUtils.jsonToObject(convertedResult, type);

                            mPlusCardExchangeView.returnActivationCode(entity);
                        } catch (Exception e) {

                            mPlusCardExchangeView.returnActivationCode(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mPlusCardExchangeView.returnActivationCode(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }
}
