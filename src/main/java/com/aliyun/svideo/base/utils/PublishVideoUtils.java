/*
 * Publishes a video post: it fetches temporary upload credentials, uploads the local video and its
 * cover image together through the VOD short-video upload client, then sends the content record
 * with the returned resource id and asks the system to scan the video file. Each step runs from
 * the previous step's callback, in the order videoConnection, getSecurityToken, startUploadLocal,
 * publishVideos. Outcomes go out as PublishEvent posts on the default EventBus: upload percentage
 * 0–100, -1 on failures, and 200 with the video URL on success. updateDraftBean separately
 * rewrites the saved publish draft through SpPublishDataSave.
 */
package com.aliyun.svideo.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.svideo.base.Entity.BaseEntity;
import com.aliyun.svideo.base.Entity.SecurityBean;
import com.aliyun.svideo.base.event.PublishEvent;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishVideoUtils {

    /**
     * Reassigned by each startUploadLocal call, so it refers to the client of the most recent
     * upload.
     */
    public static VODSVideoUploadClient vodsVideoUploadClient;


    /**
     * 连接服务端
     *
     * @param context
     * @param draftBean
     */
    public static void videoConnection(Context context, DraftBean draftBean) {
        // The draft's own videoPath is the file uploaded.
        getSecurityToken(context, draftBean, draftBean.videoPath);
    }

    /**
     * 获取 签名信息
     */
    public static void getSecurityToken(Context context, DraftBean draftBean, String videoPath) {
        // Without a network only a toast is shown; the token request below is still sent.
        if (!Utils.isNetworkConnected(context)) {
            BLToast.showToast(context, "请检查网络是否可用！");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the image flow, this token request carries the member's access token in its
            // body.
            String accessToken = MemberInfoUtil.getMemberToken();
            jsonObject.put("access_token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.AliFileService.getSecurityToken",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String msg) {
                        SecurityBean bean = new Gson().fromJson(msg, SecurityBean.class);
                        // A non-zero code posts a failure event, so listeners are told the publish
                        // ended.
                        if (bean.getCode() == 0) {
                            startUploadLocal(context, bean, draftBean, videoPath);
                        } else {
                            EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 通过本地图片上传 视频及图片
     *
     * @param context
     * @param bean
     * @param draftBean
     * @param videoPath
     */
    public static void startUploadLocal(Context context, SecurityBean bean, DraftBean draftBean, String videoPath) {

        // A fresh client is built and initialised for every upload, with the application context
        // rather than the caller's context.
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(context.getApplicationContext());
        vodsVideoUploadClient.init();
        // 实例化httpConfig
        VodHttpClientConfig httpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2) // 重试次数
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000).build();

        SvideoInfo svideoInfo = new SvideoInfo();
        svideoInfo.setTitle(draftBean.imgPath); // 设置视频标题
        svideoInfo.setDesc(""); // 设置视频描述
        // The category id depends on whether the network environment type is "prd".
        if (TextUtils.equals("prd", NetworkConfig.getNetworkEnvType())) {
            svideoInfo.setCateId(1000011444);
        } else {
            svideoInfo.setCateId(1000011445);
        }


        // The temporary key id, secret, security token and expiration all come from the token
        // response's data.
        VodSessionCreateInfo vodInfo = new VodSessionCreateInfo.Builder()
                // 本地封面图片
                .setImagePath(draftBean.imgPath)
                // 本地视频path
                .setVideoPath(videoPath)
                // ak/sk/token 使用临时账号的AK/SK/Token
                .setAccessKeyId(bean.getData().getAccess_key_id())
                .setAccessKeySecret(bean.getData().getAccess_key_secret())
                .setSecurityToken(bean.getData().getSecurity_token())
                .setExpriedTime(bean.getData().getExpiration())
                // 设置是否开启转码
                .setIsTranscode(false)
                // 设置视频属性，标题，描述，cateid
                .setSvideoInfo(svideoInfo)
                // 设置分片大小
                .setPartSize(1048576L)// 单位为byte
                // 高级配置HttpClient参数
                .setVodHttpClientConfig(httpClientConfig)
                .build();

        // The resource id and URL returned on success feed the content record in publishVideos.
        vodsVideoUploadClient.uploadWithVideoAndImg(vodInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String resourceId, String videoUrl) {
                publishVideos(context, resourceId, draftBean, videoUrl);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // 更新进度条
                int uploadProgress = (int) (uploadedSize * 100 / totalSize);
                // Unlike the image flow, the upload uses the full 0–100 range, e.g. 3 MB of 12 MB
                // sent gives 25.
                EventBus.getDefault().post(new PublishEvent(uploadProgress, draftBean.resourceType));
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onSTSTokenExpried() {

            }
        });
    }

    /**
     * 发布视频信息 需要广播
     */
    public static void publishVideos(Context context, String resourceCode, DraftBean draftBean, String videoUrl) {
        // As in publishImgs, a JSONException is caught and the request is still sent with the
        // fields added so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 0);
            jsonObject.put("content", draftBean.content);
            // resource_code is the id returned by the finished upload.
            jsonObject.put("resource_code", resourceCode);
            jsonObject.put("access_token", draftBean.access_token);
            jsonObject.put("release_code", draftBean.userId);
            JSONArray topicArray = new JSONArray();
            // The topic array is attached only when the draft has topics.
            if (!draftBean.topicList.isEmpty()) {
                //话题
                for (int i = 0; i < draftBean.topicList.size(); i++) {
                    JSONObject topicJson = new JSONObject();
                    topicJson.put("topic_title", draftBean.topicList.get(i).topic_title);
                    topicJson.put("is_new", draftBean.topicList.get(i).is_new);
                    if ((draftBean.topicList.get(i).topic_code) != null) {
                        topicJson.put("topic_code", draftBean.topicList.get(i).topic_code);
                    }
                    topicArray.put(topicJson);
                }
                jsonObject.put("app_topic_content_vo", topicArray);
            }
            // Here goods fields need a non-empty goodsCode, not just a non-null one as in
            // publishImgs.
            if (!TextUtils.isEmpty(draftBean.goodsCode)) {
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
            jsonObject.put("longitude", String.valueOf(draftBean.longitude));
            jsonObject.put("latitude", String.valueOf(draftBean.latitude));
            // circle_code is sent only when both the circle and its code are non-null.
            if (draftBean.circleItemEntity != null && draftBean.circleItemEntity.circle_code != null) {
                jsonObject.put("circle_code", draftBean.circleItemEntity.circle_code);
            }
            // Videos are sent as resource type "1" with a fixed "1:1" proportion, where images use
            // "2" and the first image's proportion.
            jsonObject.put("resource_type", "1");
            jsonObject.put("picture_proportion", "1:1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppContentService.insertContent",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String msg) {
                        BaseEntity bean = new Gson().fromJson(msg, BaseEntity.class);
                        // On code 0 the points hook runs, a 200 event carries the draft, response
                        // data and video URL with a null image list, then the local video file is
                        // scanned.
                        if (bean.code == 0) {
                            LwJumpUtil.onPublishIntegral(context);
                            EventBus.getDefault().post(new PublishEvent(200, draftBean.resourceType, null, draftBean, bean.data, videoUrl));
                            updateMedia(context, draftBean.videoPath);
                        } else {
                            EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        EventBus.getDefault().post(new PublishEvent(-1, draftBean.resourceType));
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * Acts only when a publish draft is already stored; it then replaces it with this draft after
     * setting editPublishVideoPath on the passed object itself. With nothing stored, neither the
     * bean nor storage changes.
     */
    public static void updateDraftBean(Context context, DraftBean draftBean, String publishVideoPath) {
        SpPublishDataSave mSpPublishDataSave = new SpPublishDataSave(context);
        if (mSpPublishDataSave.isPublishExitSp()) {
            mSpPublishDataSave.clear();
            draftBean.editPublishVideoPath = publishVideoPath;
            mSpPublishDataSave.savePublishDraft(draftBean);
        }
    }

    private static void updateMedia(Context context, String path) {
        // The scan-file broadcast asks the system media scanner to index the file at this path.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri localUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(localUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
