/*
 * Queues file downloads through the shared DownloaderManager and fetches pages of online music.
 * loadOnlinMusic posts a paging request through NetworkHelper, parses the reply with Gson and
 * hands the songs plus a last-page flag to the LoadCallback given to setCallback. downloadVideo
 * and downloadFile check network and free space, build a FileDownloaderModel with a target path,
 * register it with the manager and start it, relaying events to the caller's
 * FileDownloaderCallback. On error they remove the task from the manager and its database.
 * cancelDownLoad and pauseTask act on the task kept by the last downloadVideo call.
 */
package com.aliyun.svideo.base.music;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.aliyun.svideo.base.downloadmanager.DownloaderManager;
import com.aliyun.svideo.base.downloadmanager.FileDownloaderCallback;
import com.aliyun.svideo.base.downloadmanager.FileDownloaderModel;
import com.aliyun.vod.common.utils.CommonUtil;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.util.SdcardUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoader {


    /**
     * Resource type codes: file 3, video 4, music 5; downloadVideo tags its tasks with
     * EFFECT_VIDEO.
     */
    public static final int EFFECT_FILE = 0x3;
    public static final int EFFECT_VIDEO = EFFECT_FILE + 1;
    public static final int EFFECT_MUSIC = EFFECT_VIDEO + 1;
    private static final String URL_MUSIC_DETAIL = "https://demo-vod.cn-shanghai.aliyuncs.com/voddemo/XiamiApiMltpMusicPlayinfo?BusinessType=vodsdk&TerminalType=pc&" +
            "DeviceModel=iPhone9,2&UUID=59ECA-4193-4695-94DD-7E1247288&AppVersion=1.0.0&play_info_get={\"music_id\":\"%s\"}";
    /**
     * Taken from the DownloaderManager singleton in the constructor; downloadFile fetches the
     * singleton again into a local of its own.
     */
    private DownloaderManager manager;
    private final Context mContext;
    /**
     * Task of the most recent downloadVideo call; downloadFile keeps its task in a local, so model
     * stays null until downloadVideo has registered a task.
     */
    private FileDownloaderModel model;
    /**
     * Receiver for loadOnlinMusic results; while it is null a fetched page is dropped.
     */
    private LoadCallback callback;

    public DownLoader(Context context, int fileType) {
        mContext = context;
        manager = DownloaderManager.getInstance();
        // Any fileType other than EFFECT_MUSIC or EFFECT_VIDEO falls back to the EFFECT_FILE
        // query.
        if (fileType == EFFECT_MUSIC) {
            manager.getDbController().getResourceByType(EFFECT_MUSIC);
        } else if (fileType == EFFECT_VIDEO) {
            manager.getDbController().getResourceByType(EFFECT_VIDEO);
        } else {
            manager.getDbController().getResourceByType(EFFECT_FILE);
        }
    }

    public void loadCacheMusic() {
    }

    public interface LoadCallback {
        void onLoadNetMusicCompleted(List<MusicInfoBean> musicFacesList, boolean flag);
    }


    /**
     * Requests one page of 15 songs, sending pageNum as page_num; the answer arrives
     * asynchronously through callback, while a failure is only logged and callback hears nothing.
     */
    public void loadOnlinMusic(final int pageNum) {
        // A new list per call, so each callback receives only the songs of this page.
        final List<MusicInfoBean> musicList = new ArrayList<>();
        JSONObject object = new JSONObject();
        try {
            object.put("page_size", 15);
            object.put("page_num", pageNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppMusicService.selectMusics", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                MusicFileBean music = new Gson().fromJson(data, MusicFileBean.class);
                // flag marks the last page: with pages 3, pageNum 3 gives true and pageNum 2 gives
                // false.
                boolean flag = pageNum == music.getData().getPages();
                musicList.addAll(music.getData().getList());
                if (callback != null) {
                    callback.onLoadNetMusicCompleted(musicList, flag);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                Log.e("lcc", result.toString());
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });


    }


    /**
     * Saves url as an .mp4 named fileName; the callback argument must be non-null since every
     * event is forwarded to it. Without network or enough free space it shows a toast and returns
     * with no callback at all.
     */
    public void downloadVideo(Context context, final String url, String fileName, FileDownloaderCallback callback) {

        if (!CommonUtil.hasNetwork(mContext)) {
            BLToast.showToast(mContext, "网络没有连接，请检查网络");
            return;
        }
        // Stops when CommonUtil.SDFreeSize reports less than 10,000,000.
        if (CommonUtil.SDFreeSize() < (10 * 1000 * 1000)) {
            BLToast.showToast(mContext, "剩余磁盘空间不足");
            return;
        }
        FileDownloaderModel info = new FileDownloaderModel();
        info.setUrl(url);
        info.setName(fileName);
        info.setIsunzip(0);
        // Up to API 29 (Q) the file goes under SdcardUtils.getVideoFile(), above it under
        // getCoverImgPath for this package; fileName "clip" becomes <dir>/clip.mp4.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            info.setPath(SdcardUtils.getVideoFile() + "/" + fileName + ".mp4");
        } else {
            info.setPath(SdcardUtils.getCoverImgPath(context.getPackageName()) + "/" + fileName + ".mp4");
        }
        info.setEffectType(EFFECT_VIDEO);

        if (manager != null) {
            model = manager.addTask(info, url);
            // If the manager already reports this task id and path as downloading, no second start
            // is made and callback receives nothing from this call.
            boolean downloading = manager.isDownloading(model.getTaskId(), model.getPath());
            if (downloading) {
                return;
            }
            // Final copy so the error handler deletes the task started here even if model is
            // replaced by a later call.
            final FileDownloaderModel taskModel = model;
            manager.startTask(taskModel.getTaskId(), new FileDownloaderCallback() {

                @Override
                public void onFinish(int taskId, String path) {
                    callback.onFinish(taskId, path);
                }

                @Override
                public void onStart(int taskId, long soFarBytes, long totalBytes, int currentSubTask) {
                    callback.onStart(taskId, soFarBytes, totalBytes, currentSubTask);
                }

                @Override
                public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int currentSubTask) {
                    callback.onProgress(taskId, soFarBytes, totalBytes, speed, currentSubTask);
                }

                @Override
                public void onError(BaseDownloadTask task, Throwable e) {
                    // The task is removed from both the manager and its database before the caller
                    // is told of the error.
                    BLToast.showToast(mContext, "下载失败");
                    manager.deleteTaskByTaskId(taskModel.getTaskId());
                    manager.getDbController().deleteTask(taskModel.getTaskId());
                    callback.onError(task, e);
                }
            });
        }
    }

    /**
     * Same checks and event relay as downloadVideo, but the target ends in .apk, no effect type is
     * set, the task is not stored in model and there is no already-downloading check.
     */
    public void downloadFile(final String url, String fileName, FileDownloaderCallback callback) {
        if (!CommonUtil.hasNetwork(mContext)) {
            BLToast.showToast(mContext, "网络没有连接，请检查网络");
            return;
        }
        if (CommonUtil.SDFreeSize() < (10 * 1000 * 1000)) {
            BLToast.showToast(mContext, "剩余磁盘空间不足");
            return;
        }
        FileDownloaderModel model = new FileDownloaderModel();
        model.setUrl(url);
        model.setName(fileName);
        model.setIsunzip(0);
        // fileName is appended straight after getVideoCachePath's result with no separator added
        // here.
        model.setPath(SdcardUtils.getVideoCachePath(mContext.getPackageName()) + fileName + ".apk");

        final DownloaderManager manager = DownloaderManager.getInstance();
        if (manager != null) {
            final FileDownloaderModel taskModel = manager.addTask(model, url);
            manager.startTask(taskModel.getTaskId(), new FileDownloaderCallback() {

                @Override
                public void onFinish(int taskId, String path) {
                    callback.onFinish(taskId, path);
                }

                @Override
                public void onStart(int taskId, long soFarBytes, long totalBytes, int currentSubTask) {
                    callback.onStart(taskId, soFarBytes, totalBytes, currentSubTask);
                }

                @Override
                public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int currentSubTask) {
                    callback.onProgress(taskId, soFarBytes, totalBytes, speed, currentSubTask);
                }

                @Override
                public void onError(BaseDownloadTask task, Throwable e) {
                    BLToast.showToast(mContext, "下载失败");
                    manager.deleteTaskByTaskId(taskModel.getTaskId());
                    manager.getDbController().deleteTask(taskModel.getTaskId());
                    callback.onError(task, e);
                }
            });
        }
    }


    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Deletes the task held in model, so it needs an earlier downloadVideo call.
     */
    public void cancelDownLoad() {
        manager.deleteTask(model.getTaskId());
    }

    /**
     * Pauses the task held in model, with the same precondition as cancelDownLoad.
     */
    public void pauseTask() {
        manager.pauseTask(model.getTaskId());
    }
}
