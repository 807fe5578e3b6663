/*
 * Lets a page open the gift component's greeting-card image upload screen and get back the
 * uploaded image URL. The handler starts the "UploadCardImg" action through CC. Its callback
 * passes the component's "imageUrl", or an empty string on failure, to setResult, which builds the
 * page's reply.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

public class AppUploadGreetingCardFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView bridgeWebView, Context context) {
        super.registerFunction(bridgeWebView, context);
        openUploadIMg(bridgeWebView, (Activity)context);
    }

    //调用贺卡图片上传界面
    private void openUploadIMg(BridgeWebView bridgeWebView, Activity activity) {
        bridgeWebView.registerFunction("GreetingCard#payInOrderConfigureView", (handlerName, data, callbackId, function) -> {

            // Unlike callAsyncCallbackOnMainThread used for login, callAsync does not promise the
            // main thread for onResult, so setResult must not touch views.
            CC.obtainBuilder("giftComponent")
                    .setActionName("UploadCardImg")
                    .setContext(activity)
                    .build()
                    .callAsync(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {

                            if (result.isSuccess()) {
                                String imageUrl = result.getDataItem("imageUrl");
                                setResult(function, callbackId, imageUrl);
                            }else{
                                // A failed component result becomes the empty string, which
                                // setResult reports as msg 失败.
                                setResult(function, callbackId,"");
                            }
                        }
                    });

        });
    }

    /**
     * The JSEntity status is "success" in both cases, so the page tells the outcome apart by msg
     * and by whether greetingCardImageUrl is present, e.g. "u.jpg" gives
     * {"msg":"成功","greetingCardImageUrl":"u.jpg"}. A null imagerUrl makes isEmpty throw; the catch
     * prints it and no reply is sent.
     */
    final void setResult(IJSCallFunction function, String callId, String imagerUrl) {
        try {
            JSEntity result = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            if (imagerUrl.isEmpty()) {
                jsonObject.put("msg", "失败");
            } else {
                jsonObject.put("msg", "成功");
                jsonObject.put("greetingCardImageUrl", imagerUrl);
            }

            result.data = jsonObject.toString();
            result.status = "success";
            function.onCall(result, callId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
