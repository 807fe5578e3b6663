/*
 * Publishes an image post in four asynchronous steps, each started from the previous step's
 * callback: toCheckPhotos runs a content check on the local images, getSecurityToken fetches
 * temporary storage credentials, updateImage uploads every image, and publishImgs sends the
 * content record. Progress and outcome reach callers only as PublishEvent posts on the default
 * EventBus: 0–80 during the check, 80–100 during uploads, -2 when the check rejects, -1 on
 * failures, and 200 with the uploaded URLs on success. The static isCancel flag is read only once
 * all uploads have finished. uploadImageToYun is a separate single-image path that hands back the
 * URL through UploadImageCallback.
 */
package com.aliyun.svideo.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.aliyun.svideo.base.Entity.BaseEntity;
import com.aliyun.svideo.base.Entity.PicTokenProvider;
import com.aliyun.svideo.base.Entity.SecurityBean;
import com.aliyun.svideo.base.event.PublishEvent;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.network.callback.CheckWxCallback;
import com.draterio.app.lib.network.callback.ChekWxProgressCallback;
import com.draterio.app.lib.network.util.check.CheckData;
import com.draterio.app.lib.network.util.check.CheckUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishImgUtils {

    //发布是否取消
    public static boolean isCancel;

    /**
     * oss 上传图片获取地址
     *
     * @param context
     * @param filepath
     * @param callback
     */
    public static void uploadImageToYun(Context context, String filepath, UploadImageCallback callback) {
        // The callback fires only when the token response has code 0 and the upload succeeds;
        // token failures, non-zero codes and upload failures never reach it.
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.AliImgService.getSecurityToken", new JSONObject().toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String msg) {
                Log.e("licc", "getSecurityToken onSuccess");
                // The token response is parsed into SecurityBean, and code 0 is the only value
                // that leads on to an upload.
                SecurityBean bean = new Gson().fromJson(msg, SecurityBean.class);
                if (bean.getCode() == 0) {
                    // PicTokenProvider wraps the parsed credentials so they can be passed wherever
                    // an OSSCredentialProvider is expected, as updateImage does.
                    PicTokenProvider mFederationCredentialProvider = new PicTokenProvider(bean);
                    UploadImageUtil.uploadImage(context, mFederationCredentialProvider, filepath, new UploadImageUtil.OnUploadListener() {
                        @Override
                        public void onSuccess(String requestId, String url) {
                            //上传成功
                            Log.e("licc", "uploadImage  onSuccess=" + url);
                            callback.onCallBack(url);
                        }

                        @Override
                        public void onProgress(long currentSize, long totalSize) {

                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }


    public static void toCheckPhotos(Context context, DraftBean draftBean) {
        Log.e("licc", "toCheckPhotos draftBean=" + new Gson().toJson(draftBean));
        // A draft whose state is "-1" skips the content check and goes straight to fetching
        // credentials and uploading.
        if (TextUtils.equals(draftBean.state, "-1")) {
            getSecurityToken(context, draftBean);
            return;
        }
        ArrayList list = new ArrayList<>();
        // The member token is stored on the shared CheckData static before the image models are
        // built and the check starts.
        CheckData.accessToken = MemberInfoUtil.getMemberToken();
        for (int i = 0; i < draftBean.imgs.size(); i++) {
            list.add(CheckData.getImgModel(draftBean.imgs.get(i).picPath, ""));
        }
        Log.e("licc", "toCheckPhotos list=" + new Gson().toJson(list));
        // On a passing result the flow continues to the credential request; a failing result posts
        // -2 and stops.
        CheckUtil.check(context, list, new CheckWxCallback() {
            @Override
            public void callback(boolean success, String msg) {
                Log.e("licc", "toCheckPhotos success msg=" + success);
                if (success) {
                    getSecurityToken(context, draftBean);
                } else {
                    EventBus.getDefault().post(new PublishEvent(-2, draftBean.resourceType));
                }
            }
        }, new ChekWxProgressCallback() {
            @Override
            public void callback(boolean isRun, int progress, int total) {
                Log.e("licc", "toCheckPhotos error msg=" + total);
                // Maps check progress onto 0–80 of the overall bar, e.g. progress 3 of total 4
                // gives 0.75 × 0.8 × 100 = 60.
                EventBus.getDefault().post(new PublishEvent((int) (((float) progress / (float) total * (float) 0.8) * 100f), draftBean.resourceType));
            }
        });
    }

    /**
     * 获取 签名信息
     */
    public static void getSecurityToken(Context context, DraftBean draftBean) {
        // The request body is an empty JSON object; the response is handled the same way as in
        // uploadImageToYun, but here failures are reported as -1 events.
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.AliImgService.getSecurityToken", new JSONObject().toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String msg) {

                Log.e("licc", "getSecurityToken onSuccess");
                SecurityBean bean = new Gson().fromJson(msg, SecurityBean.class);
                if (bean.getCode() == 0) {
                    PicTokenProvider mFederationCredentialProvider = new PicTokenProvider(bean);
                    // Credentials are passed on only for code 0; any other code, or a failed
                    // request, posts -1 and no upload starts.
                    updateImage(context, draftBean, mFederationCredentialProvider);
                } else {
                    EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                Log.e("licc", "getSecurityToken error msg=" + ccResult);
                EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 上传图片信息 需要广播
     */
    public static void updateImage(Context context, DraftBean draftBean, OSSCredentialProvider mFederationCredentialProvider) {
        // A one-element array so the anonymous listeners can change the count. It is a float, so
        // each += keeps the fractional step.
        float[] upNum = {0};
        // 上传阶段占总进度的 80~100
        float tampDec = 20f / draftBean.imgs.size();
        // Uploaded URLs collect here in the order their uploads finish, which is why each entry
        // carries its image index.
        ArrayList<String> imgsPath = new ArrayList<>();
        for (int i = 0; i < draftBean.imgs.size(); i++) {
            int finalI = i;
            // One upload is started per image without waiting for the previous one. With an empty
            // image list nothing starts and publishImgs is never reached.
            UploadImageUtil.uploadImage(context, mFederationCredentialProvider, draftBean.imgs.get(i).picPath, new UploadImageUtil.OnUploadListener() {
                @Override
                public void onSuccess(String requestId, String url) {
                    Log.e("licc", "updateImage=" + url);
                    // Each success adds one equal share of the 20-point upload range, e.g. 4
                    // images give steps of 5, posting 85, 90, 95 and 100.
                    upNum[0] += tampDec;
                    EventBus.getDefault().post(new PublishEvent(Math.round(upNum[0] + 80), draftBean.resourceType));
                    // The "?" plus index suffix records which draft image the URL belongs to, e.g.
                    // the third image's URL ends in "?2".
                    imgsPath.add(url + "?" + finalI);
                    // Publishing starts only when every image has succeeded; a failed upload posts
                    // -1 and is never added, so the sizes never match and publishImgs is not
                    // called.
                    if (draftBean.imgs.size() == imgsPath.size()) {
                        // isCancel is read only at this point, so a cancel set earlier does not
                        // stop uploads already running, only the final publish.
                        if (isCancel) {
                            return;
                        }
                        //图片全部上传完毕
                        publishImgs(context, draftBean, imgsPath);
                    }
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {

                }

                @Override
                public void onFailure(String msg) {
                    Log.e("licc", "updateImage msg=" + msg);
                    EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
                }
            });
        }
    }

    /**
     * 发布图片信息
     */
    public static void publishImgs(Context context, DraftBean draftBean, ArrayList<String> imgs) {
        // A JSONException is caught and printed, and the request is still sent with whatever
        // fields were added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 0);
            jsonObject.put("content", draftBean.content);
            jsonObject.put("access_token", draftBean.access_token);
            jsonObject.put("release_code", draftBean.userId);
            jsonObject.put("resource_type", "2");
            // The proportion comes from the first draft image, so this line needs at least one
            // image in draftBean.imgs.
            jsonObject.put("picture_proportion", draftBean.imgs.get(0).proportion);
            // content_imgs holds the suffixed URLs from updateImage in completion order.
            if (!imgs.isEmpty()) {
                JSONArray contentImgs = new JSONArray();
                for (int i = 0; i < imgs.size(); i++) {
                    contentImgs.put(imgs.get(i));
                }
                jsonObject.put("content_imgs", contentImgs);
            }
            if (!draftBean.topicList.isEmpty()) {
                //话题
                JSONArray topicArray = new JSONArray();
                for (int i = 0; i < draftBean.topicList.size(); i++) {
                    JSONObject topicJson = new JSONObject();
                    topicJson.put("topic_title", draftBean.topicList.get(i).topic_title);
                    topicJson.put("is_new", draftBean.topicList.get(i).is_new);
                    // topic_code is sent only when present, so it is omitted rather than sent as
                    // null.
                    if ((draftBean.topicList.get(i).topic_code) != null) {
                        topicJson.put("topic_code", draftBean.topicList.get(i).topic_code);
                    }
                    topicArray.put(topicJson);
                }
                jsonObject.put("app_topic_content_vo", topicArray);
            }
            // goods_code and item_num_id are added together, only when goodsCode is not null.
            if (draftBean.goodsCode != null) {
                jsonObject.put("goods_code", draftBean.goodsCode);
                jsonObject.put("item_num_id", draftBean.item_num_id);
            }
            if (!TextUtils.isEmpty(draftBean.atUserCodeStr)) {
                //@人的code
                jsonObject.put("at_user_codes", draftBean.atUserCodeStr);
            }
            if (!TextUtils.isEmpty(draftBean.receiving_address)) {
                jsonObject.put("receiving_address", draftBean.receiving_address);
            }
            if (!TextUtils.isEmpty(draftBean.decAddress)) {
                jsonObject.put("show_address", draftBean.decAddress);
            }
            if (draftBean.circleItemEntity != null) {
                jsonObject.put("circle_code", draftBean.circleItemEntity.circle_code);
            }
            // Coordinates are sent as strings.
            jsonObject.put("longitude", String.valueOf(draftBean.longitude));
            jsonObject.put("latitude", String.valueOf(draftBean.latitude));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("licc", "publishImgs param=" + jsonObject.toString());
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppContentService.insertContent", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String msg) {
                Log.e("licc", "publishImgs rawResult=" + ccResult);
                BaseEntity bean = new Gson().fromJson(msg, BaseEntity.class);
                // Code 0 triggers the points hook and a 200 event carrying the URL list, the draft
                // and the response data with an empty video URL; any other code posts -1.
                if (bean.code == 0) {
                    LwJumpUtil.onPublishIntegral(context);
                    EventBus.getDefault().post(new PublishEvent(200, draftBean.resourceType, imgs, draftBean, bean.data, ""));
                } else {
                    EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
                }

            }

            @Override
            public void onFailed(CCResult ccResult) {
                Log.e("licc", "publishImgs onFailed=" + ccResult);
                EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}
