/*
 * Serves component calls from other modules, choosing by action name to open the picker or publish
 * screens, return the stored draft list, download a file, start uploading a draft or mark a photo
 * task as cancelled. Before it opens a shooting or draft screen, isUploading reads the stored
 * draft list, and the call is refused with a toast when a draft still needs uploading. Most
 * branches send their result at once and return false. The download branch returns true and
 * answers from its callback, while addWater and unknown actions return without sending a result.
 */
package com.aliyun.svideo.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.svideo.base.Entity.EnterParmaBean;
import com.aliyun.svideo.base.activity.PhotoPublishActivity;
import com.aliyun.svideo.base.activity.PicVideoSelectActivity;
import com.aliyun.svideo.base.activity.VideoPublishActivity;
import com.aliyun.svideo.base.downloadmanager.FileDownloaderCallback;
import com.aliyun.svideo.base.music.DownLoader;
import com.aliyun.svideo.base.utils.PublishImgUtils;
import com.aliyun.svideo.base.utils.PublishVideoUtils;
import com.aliyun.svideo.base.utils.SpListDataSave;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.baseresource.draftBean.DraftListBean;
import com.draterio.app.lib.widget.BLToast;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class ShortVideoComponent implements IComponent {
    @Override
    public String getName() {
        // Callers reach this component by this exact string, so it must match the name they pass
        // to CC.
        return "shortVideoComponent";
    }

    @Override
    public boolean onCall(CC cc) {

        String actionName = cc.getActionName();
        if (actionName.equals("enterShooting")) {
            Log.e("svideo", "enterShooting");
            // A pending upload blocks a new shoot, and the caller gets an error result with no
            // message.
            if (isUploading(cc)) {
                BLToast.showToast(cc.getContext(), "当前正有作品上传中，请稍后再试！");
                CC.sendCCResult(cc.getCallId(), CCResult.error(null));
                return false;
            }
            EnterParmaBean enterParmaBean = new EnterParmaBean();
            enterParmaBean.setTopic_code((String) cc.getParamItem("topicCode"));
            enterParmaBean.setTopic_title((String) cc.getParamItem("topicTitle"));
            enterParmaBean.setCircle_code((String) cc.getParamItem("circleCode"));
            enterParmaBean.setCircle_title((String) cc.getParamItem("circleName"));
            enterParmaBean.setType((String) cc.getParamItem("type"));

            Intent chooseVideo = new Intent(cc.getContext(), PicVideoSelectActivity.class);

            chooseVideo.putExtra("shootingParam", enterParmaBean);
            // Both extras are optional and are only added when the caller supplied them; their
            // values are turned into strings.
            if (cc.getParamItem("videoFilePath") != null){
                chooseVideo.putExtra("videoFilePath", cc.getParamItem("videoFilePath").toString());
            }
            if (cc.getParamItem("coverImg") != null){
                chooseVideo.putExtra("coverImg", cc.getParamItem("coverImg").toString());
            }


            // A context that is not an Activity, such as the application context, cannot start an
            // activity without FLAG_ACTIVITY_NEW_TASK.
            if (!(cc.getContext() instanceof Activity)) {
                chooseVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            cc.getContext().startActivity(chooseVideo);
            // Success means only that the screen was launched, not that the user finished anything
            // in it.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        } else if (actionName.equals("draftInfo")) {
            SpListDataSave spListDataSave =new SpListDataSave(cc.getContext());
            // The stored draft list is returned as its raw string under "data". After either
            // result this branch falls through to the final return false.
            String listDataStr = spListDataSave.getDataStringList();
            if (listDataStr !=null){
                CC.sendCCResult(cc.getCallId(), CCResult.success("data", listDataStr));
            }else {
                CC.sendCCResult(cc.getCallId(), CCResult.error(null));
            }

        } else if (actionName.equals("downloadVideo")) {
            // The "url" parameter is passed to downloadVideo as its second argument and
            // "videoName" as the third.
            String id = cc.getParamItem("url");
            String name = cc.getParamItem("videoName");
            // The number passed to DownLoader is kept as given; the call is answered when the
            // download finishes or fails.
            DownLoader downLoader =new DownLoader(cc.getContext(), 4);
            // The call id is copied into a final local so the anonymous callbacks can answer the
            // call after onCall has returned.
            final String callId = cc.getCallId();
            downLoader.downloadVideo(cc.getContext(), id, name, new FileDownloaderCallback() {
                @Override
                public void onProgress(int downloadId, long sofarBytes, long totalBytes, long speed, int percent) {
                    super.onProgress(downloadId, sofarBytes, totalBytes, speed, percent);
                }

                @Override
                public void onFinish(int result, String path) {
                    super.onFinish(result, path);
                    // The caller receives the saved file path under "path" and the finish code
                    // under "result".
                    CC.sendCCResult(callId, CCResult.success("path", path).addData("result", result));
                }

                @Override
                public void onError(BaseDownloadTask task, Throwable e) {
                    super.onError(task, e);
                    // When no throwable is given, the error result carries a null message.
                    CC.sendCCResult(callId, CCResult.error(e == null ? null : e.getMessage()));
                }
            });
            // Returning true makes CC wait for one of the callbacks above to send the result.
            return true;
        } else if (actionName.equals("addWater")) {
            // This action returns without sending any result.
            return false;
        } else if (actionName.equals("draftInfoDetail")) {
            //已经在制作中不允许制作
            if (isUploading(cc)) {
                BLToast.showToast(cc.getContext(), "当前正有作品上传中，请稍后再试！");
                CC.sendCCResult(cc.getCallId(), CCResult.error(null));
                return false;
            }

            String data = cc.getParamItem("data");

            Intent intent = new Intent(cc.getContext(), VideoPublishActivity.class);
            // The publish screen receives the draft string as given under "data", along with
            // enterType 1.
            intent.putExtra("enterType", 1);
            intent.putExtra("data", data);

            if (!(cc.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            cc.getContext().startActivity(intent);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        } else if (actionName.equals("draftPicsDetail")) {
            //已经在制作中不允许制作
            if (isUploading(cc)) {
                BLToast.showToast(cc.getContext(), "当前正有作品上传中，请稍后再试！");
                CC.sendCCResult(cc.getCallId(), CCResult.error(null));
                return false;
            }
            String data = cc.getParamItem("data");

            Intent intent = new Intent(cc.getContext(), PhotoPublishActivity.class);
            intent.putExtra("enterType", 1);
            intent.putExtra("data", data);

            if (!(cc.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            cc.getContext().startActivity(intent);

            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        } else if (actionName.equals("fileConnectUpload")) {
            String data = cc.getParamItem("data");
            // A null or empty draft string skips the upload but is still answered with success.
            if (!TextUtils.isEmpty(data)) {
                DraftBean bean = new Gson().fromJson(data, DraftBean.class);

                // Only resourceType "1" takes the video path. Any other value, including null, is
                // sent to the photo checks.
                if (TextUtils.equals(bean.resourceType, "1")) {
                    PublishVideoUtils.videoConnection(cc.getContext(), bean);
                } else {
                    PublishImgUtils.toCheckPhotos(cc.getContext(), bean);
                }
            }
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        } else if (actionName.equals("cancelCompose")) {
            // Nothing is done here beyond acknowledging the call.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        }else if (actionName.equals("cancelPhotoTask")){
            // This sets a static flag shared through PublishImgUtils. This branch only ever sets
            // it to true.
            PublishImgUtils.isCancel =true;
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        }
        // Unknown action names return here without sending a result.
        return false;
    }

    /**
     * 是否存在上传中的视频
     */
    private boolean isUploading(CC cc) {
        // A missing or empty stored list means nothing is uploading.
        SpListDataSave spListDataSave =new SpListDataSave(cc.getContext());
        String listDataStr = spListDataSave.getDataStringList();
        if (!TextUtils.isEmpty(listDataStr)) {
            DraftListBean draftListBean = new Gson().fromJson(listDataStr, DraftListBean.class);
            // The loop stops at the first draft with showHome "1" and state "0" and returns that
            // draft's needUpload value, so later drafts are not checked. For example, with drafts
            // (showHome "1", state "1"), then (showHome "1", state "0", needUpload false), then
            // (showHome "1", state "0", needUpload true), the second draft decides and the result
            // is false.
            if (draftListBean.getDraftBeanList() != null && draftListBean.getDraftBeanList().size() > 0) {
                for (int i = 0; i < draftListBean.getDraftBeanList().size(); i++) {
                    if (TextUtils.equals(draftListBean.getDraftBeanList().get(i).showHome, "1")) {
                        if (TextUtils.equals(draftListBean.getDraftBeanList().get(i).state, "0")) {
                            return draftListBean.getDraftBeanList().get(i).needUpload;
                        }
                    }

                }
            }
        }

        // No draft matched both showHome "1" and state "0".
        return false;
    }

}
