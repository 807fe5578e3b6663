/*
 * Registers a web-page bridge handler that lets a page ask the app to pick a delivery address,
 * optionally tagged with a prize code and name. The handler parses the page's JSON and passes an
 * AddressParam to the address component's list screen through CC. When that screen returns a
 * chosen address, setResult packs its fields into a JSEntity and answers the page's callback id. A
 * failed or empty pick sends nothing back to the page.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSelectAddressFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView bridgeWebView, Context context) {
        super.registerFunction(bridgeWebView, context);
        // The Context is cast to Activity, so registration needs an Activity-backed context or the
        // cast throws ClassCastException.
        openSearchView(bridgeWebView, (Activity)context);
    }

    //调用收货地址选择界面
    private void openSearchView(BridgeWebView bridgeWebView, Activity activity) {
        bridgeWebView.registerFunction("AddressCURD#selectAddress", (handlerName, data, callbackId, function) -> {

            // Both prize fields default to empty strings, so a missing key or malformed JSON still
            // opens the address list, only with empty prize values.
            String prizeCode = "";
            String prizeName = "";
            try {
                JSONObject jobj = new JSONObject(data);
                if (jobj.has("prizeCode")) {
                     prizeCode = jobj.getString("prizeCode");
                }
                if (jobj.has("prizeName")) {
                    prizeName = jobj.getString("prizeName");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AddressParam addressParam = new AddressParam();
            addressParam.prizeCode = prizeCode;
            addressParam.prizeName = prizeName;
            CC.obtainBuilder("addressComponent")
                    .setContext(activity)
                    .setActionName("addressListInfo")
                    .addParam("param",new Gson().toJson(addressParam))
                    .build()
                    .callAsync(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            // Only a successful result with a non-empty "data" item reaches
                            // setResult; in every other case the page's callback is never invoked.
                            if (result.isSuccess()) {
                                String strJson = result.getDataItem("data");
                                if (!TextUtils.isEmpty(strJson)){
                                    AddressInfoNewBean addressInfoEntitys = new Gson().fromJson(strJson, AddressInfoNewBean.class);
                                    setResult(function, callbackId, addressInfoEntitys);
                                }

                            }
                        }
                    });
        });
    }
    /**
     * Sends the chosen address back as a success JSEntity whose data holds "result", "mobile",
     * "full_adr", "adr_num_id" and "receiver". With org.json a null field value removes that key
     * rather than writing null. Any exception is printed and the page gets no answer.
     */
    final void setResult(IJSCallFunction function, String callId, AddressInfoNewBean addressInfoEntity) {
        try {
            JSEntity result = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", "success");
            jsonObject.put("mobile", addressInfoEntity.mobile);
            jsonObject.put("full_adr", addressInfoEntity.full_adr);
            jsonObject.put("adr_num_id", addressInfoEntity.adr_num_id);
            jsonObject.put("receiver", addressInfoEntity.receiver);
            result.data = jsonObject.toString();
            result.status = "success";
            function.onCall(result, callId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
