/*
 * Uploads a local picture in two asynchronous steps. First, a post to the security-token API
 * fetches temporary upload credentials. Then UploadImageUtil sends the file at path using those
 * credentials, wrapped in a CircleProvider. The caller gets no return value; it hears the
 * picture's address or a message to show through OnUploadListener, from inside the network
 * callbacks.
 */
package com.draterio.app.circle.upload;

import android.content.Context;

import com.aliyun.svideo.base.utils.UploadImageUtil;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

/**
 * 上传图片: asks the server for temporary OSS credentials (STS), then puts the picture on OSS and
 * answers its address. Used by the circle forms (attest, create circle, topics, vote options).
 */
public class CircleUploadUtil {

    /**
     * API name of the token request; it is posted with an empty JSON object as its body.
     */
    public static final String KEY_SECURITY_TOKEN = "com.xdl.cn.service.AliImgService.getSecurityToken";

    public static void onUploadPic(Context context, String path, OnUploadListener listener) {
        NetworkHelperUtil.queryKLCWApi(KEY_SECURITY_TOKEN, new JSONObject().toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        CircleTokenResult tokenResult = null;
                        try {
                            // A malformed reply is only logged here; tokenResult stays null and
                            // the check below reports the failure.
                            tokenResult = new Gson().fromJson(data, CircleTokenResult.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The upload needs a parsed reply, code 0 and a data block. Otherwise the
                        // server's message is shown when there is one, else the generic
                        // upload-failed text.
                        if (tokenResult == null || tokenResult.code != 0 || tokenResult.data == null) {
                            listener.onFailure(tokenResult != null && tokenResult.message != null
                                    ? tokenResult.message : "图片上传失败");
                            return;
                        }
                        UploadImageUtil.uploadImage(context, new CircleProvider(tokenResult.data), path,
                                new UploadImageUtil.OnUploadListener() {
                                    @Override
                                    public void onSuccess(String requestId, String url) {
                                        listener.onSuccess(url);
                                    }

                                    @Override
                                    public void onProgress(long currentSize, long totalSize) {
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        // The uploader's own message is dropped and the generic
                                        // text is shown instead.
                                        listener.onFailure("图片上传失败");
                                    }
                                });
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // The request failed before any upload, so the callback's error message is
                        // passed on as it is.
                        listener.onFailure(result.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    public interface OnUploadListener {
        void onSuccess(String result);

        void onFailure(String message);
    }
}
