/*
 * Handles the JS bridge call "ToolActions#savedImageToPhotosAlbum", saving an image the page sends
 * into the device's media store. The payload is parsed as JSON and may carry imageUrl or
 * base64Image. A URL is loaded as a bitmap through Glide and saved with
 * MediaStoreUtils.saveBitmap, and the page is answered from inside the load callback. A base64
 * string is decoded and saved with MediaStoreUtils.Base64ToImage and answered right away. Both
 * paths reply through setResult, which turns a boolean into a message and a status.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draterio.app.util.MediaStoreUtils;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/** 下载图片 */
public class AppDownloadImgFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        // The cast requires an Activity context, which Glide.with and the MediaStoreUtils calls
        // also receive.
        Activity activity = (Activity) context;
        openUploadIMg(webView, activity);
    }

    private void openUploadIMg(BridgeWebView bridgeWebView, Activity activity) {
        bridgeWebView.registerFunction(
                "ToolActions#savedImageToPhotosAlbum",
                (name, data, callbackId, iJSCallFunction) -> {
                    try {
                        // Malformed JSON throws here and is caught at the end of the handler, so
                        // the page receives no reply. The same happens when neither key holds a
                        // non-empty string, because no branch runs.
                        JSONObject jsonObject = new JSONObject(data);
                        String imageUrl = "";
                        String base64 = "";
                        if (jsonObject.has("imageUrl")) {
                            imageUrl = jsonObject.getString("imageUrl");
                        }
                        if (jsonObject.has("base64Image")) {
                            base64 = jsonObject.getString("base64Image");
                        }

                        // imageUrl wins when both keys are present. For example,
                        // {"imageUrl":"a","base64Image":"b"} takes only the Glide path.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // imageUrl is assigned more than once, so it is not effectively final
                            // and cannot be captured by the anonymous target; this copy can.
                            String finalImageUrl = imageUrl;
                            // The URL branch replies to the page only once the bitmap
                            // has loaded; a failed load never calls back.
                            Glide.with(activity)
                                    .asBitmap()
                                    .load(imageUrl)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // The reply is sent only after saveBitmap returns,
                                            // and tells the page whether the save succeeded.
                                            boolean saved = MediaStoreUtils.saveBitmap(activity, resource, finalImageUrl, null);
                                            setResult(iJSCallFunction, callbackId, saved);
                                        }

                                        // CustomTarget requires this override. The bitmap is used
                                        // only inside onResourceReady and never stored, so there
                                        // is nothing to release here.
                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {

                                        }
                                    });
                        } else if (!TextUtils.isEmpty(base64)){
                            // The base64 branch replies to the page once the image is saved.
                            MediaStoreUtils.Base64ToImage(activity, base64);
                            // On this branch the status is always "success"; the outcome of
                            // Base64ToImage does not change the reply.
                            setResult(iJSCallFunction, callbackId, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Maps the boolean to the reply. true gives data {"msg":"成功"} with status "success"; false
     * gives {"msg":"失败"} with status "fail". An exception while building or sending the reply is
     * printed and swallowed.
     */
    final void setResult(IJSCallFunction iJSCallFunction, String callbackId, boolean saved) {
        try {
            JSEntity jsEntity = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", saved ? "成功" : "失败");
            jsEntity.data = jsonObject.toString();
            jsEntity.status = saved ? "success" : "fail";
            iJSCallFunction.onCall(jsEntity, callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
