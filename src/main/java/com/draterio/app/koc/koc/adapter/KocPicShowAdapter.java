/*
 * Shows material items full width. Images are loaded as bitmaps and sized to the screen width at
 * their own aspect ratio. Video items (material_type 2) get a looping IjkVideoView with a cover
 * image that hides once the controller reports a state change. Downloads can start from the
 * download icon, a long press on the image, or a long press relayed by the video controller. Each
 * path first checks read and write external storage permission; if it is missing, the path
 * requests it, posts RequestPermissionEvents and shows a toast. Videos go through downLoaderVideo,
 * which queues a task in the shared DownloaderManager, shows progress in the holder's
 * rl_downloader overlay and registers the finished file with the media store.
 */
package com.draterio.app.koc.koc.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.downloadmanager.DownloaderManager;
import com.aliyun.svideo.base.downloadmanager.FileDownloaderCallback;
import com.aliyun.svideo.base.downloadmanager.FileDownloaderModel;
import com.aliyun.svideo.base.utils.PermissionUtils;
import com.aliyun.svideo.base.utils.UploadImageUtil;
import com.aliyun.vod.common.utils.CommonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImageUtils;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocMaterialDetailEntity;
import com.draterio.app.koc.koc.util.KocUtils;
import com.draterio.app.koc.koc.view.KocDetailVideoController;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.event.RequestPermissionEvents;
import com.draterio.app.lib.widget.imageviewer.SelectDownloadImagePopup;
import com.draterio.app.util.MediaStoreUtils;
import com.draterio.app.util.ScreenUtil;
import com.draterio.app.util.SdcardUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KocPicShowAdapter extends RecyclerView.Adapter<KocPicShowAdapter.MyViewHolder> {

   private List<KocMaterialDetailEntity> mList;
   /**
    * Must be an Activity, because every permission request casts it to one.
    */
   private Context mContext;


   public KocPicShowAdapter(Context mContext, List<KocMaterialDetailEntity> mList) {
       this.mContext = mContext;
       this.mList = mList;

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pic_show, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
       KocMaterialDetailEntity detailEntity = mList.get(position);
       // Cancels the Glide load left from the holder's previous binding, so a late bitmap cannot
       // land in a recycled row.
       Glide.with(mContext).clear(holder.imageTarget);
       // Resets the views that earlier bindings or download clicks may have changed: download
       // icon, cover and start button are shown, and the progress overlay is hidden.
       holder.iv_download.setVisibility(View.VISIBLE);
       holder.iv_cover.setVisibility(View.VISIBLE);
       holder.start.setVisibility(View.VISIBLE);
       holder.rl_downloader.setVisibility(View.GONE);
       // Each visibility change on rl_downloader and rl_video is paired with a
       // VdsAgent.onSetViewVisibility call carrying the same value.
       VdsAgent.onSetViewVisibility(holder.rl_downloader, View.GONE);

       if (detailEntity.material_type==2){
           holder.rl_video.setVisibility(View.VISIBLE);
           VdsAgent.onSetViewVisibility(holder.rl_video, View.VISIBLE);
           holder.image.setVisibility(View.GONE);

           holder.video_view.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
           // A new controller is built on every bind. Its state-change callback hides the cover
           // and start button, and its long-press callback opens the download popup for this
           // entity.
           KocDetailVideoController videoController = new KocDetailVideoController(mContext, new KocDetailVideoController.OnPlaySateChangeListener() {
               @Override
               public void stateChange() {
                   holder.iv_cover.setVisibility(View.GONE);
                   holder.start.setVisibility(View.GONE);
               }

               @Override
               public void onLongClick() {
                   downLoadPre(holder,detailEntity);

               }
           });
           holder.video_view.setVideoController(videoController);
           holder.video_view.setUrl(detailEntity.resource_url);
           // Looping makes the video restart when it reaches the end.
           PlayerConfig playerConfig = new PlayerConfig.Builder().setLooping().build();
           holder.video_view.setPlayerConfig(playerConfig);

           // The same resource_url given to the player is loaded as a bitmap and shown as the
           // cover.
           holder.imageTarget = Glide.with(mContext)
                   .asBitmap()
                   .load(detailEntity.resource_url)
                   .into(new SimpleTarget<Bitmap>() {
                       @Override
                       public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                           int w = resource.getWidth();
                           int h = resource.getHeight();
                          // Scales the height to the screen width while keeping the aspect ratio.
                          // For example, a 720x1280 bitmap on a 1080-wide screen gives
                          // 1080*1280/720 = 1920. Multiplying before dividing avoids losing
                          // precision to integer division.
                          int maxH=  ScreenUtil.getScreenWidth(mContext)*h/w;

                           holder.iv_cover.getLayoutParams().height = maxH;
                           holder.iv_cover.setImageBitmap(resource);
                       }
                   });

       } else {
           holder.rl_video.setVisibility(View.GONE);
           VdsAgent.onSetViewVisibility(holder.rl_video, View.GONE);
           holder.image.setVisibility(View.VISIBLE);
           // Image rows load the URL that KocUtils.getStringUrl returns for resource_url and 500,
           // while the cover and the downloads use the raw resource_url.
           String resource = KocUtils.getStringUrl(detailEntity.resource_url, 500);

           holder.imageTarget = Glide.with(mContext)
                   .asBitmap()
                   .load(resource)
                   .into(new SimpleTarget<Bitmap>() {
                       @Override
                       public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                           int w = resource.getWidth();
                           int h = resource.getHeight();

                           int maxH=  ScreenUtil.getScreenWidth(mContext) *h/w;
                           holder.image.getLayoutParams().height = maxH;
                           // If setting the full bitmap throws, a copy reduced by
                           // UploadImageUtil.compressBySampleSize with 400 by 400 is shown
                           // instead, and the height computed above is kept.
                           try {
                               holder.image.setImageBitmap(resource);
                           }catch (Exception e){
                               holder.image.setImageBitmap(UploadImageUtil.compressBySampleSize(resource,400,400));
                           }

                       }
                   });
       }

       // Set for every row, but the image view is GONE for videos, so it fires only on image rows;
       // video long presses arrive through the controller instead.
       holder.image.setOnLongClickListener(new View.OnLongClickListener() {
           @Override
           public boolean onLongClick(View v) {
               new XPopup.Builder(mContext)
                       .enableDrag(false)
                       .asCustom(new SelectDownloadImagePopup(mContext, new SelectDownloadImagePopup.SelectDownloadCallBack() {
                           @RequiresApi(api = Build.VERSION_CODES.M)
                           @Override
                           public void onDownClick() {
                               if (!PermissionUtils.checkPermissionsGroup(mContext, permissions)) {
                                   EventBus.getDefault().post(new RequestPermissionEvents());
                                   PermissionUtils.requestPermissions((Activity) mContext, permissions, 0);
                                   BLToast.showToast(mContext,"请开启读取储存卡权限");
                               }else {
                                   // This path saves through ImageUtils, while the download icon
                                   // saves images through MediaStoreUtils.
                                   ImageUtils.downloadImageToPhotoNoToast(mContext,detailEntity.resource_url,true);
                               }


                           }
                       }))
                       .show();

               // Returning false reports the long press as not consumed.
               return false;
           }
       });

       holder.iv_download.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               VdsAgent.onClick(this, v);
               // When permission is missing, the handler returns before the visibility check
               // below, so the download icon stays visible.
               if (!PermissionUtils.checkPermissionsGroup(mContext, permissions)) {
                   PermissionUtils.requestPermissions((Activity) mContext, permissions, 0);
                   EventBus.getDefault().post(new RequestPermissionEvents());
                   BLToast.showToast(mContext,"请开启读取储存卡权限");
                   return;
               }else {
                   if (detailEntity.material_type==2){
                       downLoaderVideo(detailEntity.resource_url,holder);
                   }else {
                       MediaStoreUtils.downloadImageToPhotoNoToast(mContext,detailEntity.resource_url,true);
                   }

               }
               // Images always hide the icon after a save starts. Videos hide it only if
               // downLoaderVideo showed the overlay. When the file already exists or there is no
               // network, that method returns early with the overlay still hidden, so the icon
               // stays for another try.
               if (detailEntity.material_type!=2 || holder.rl_downloader.getVisibility()==View.VISIBLE) {
                   holder.iv_download.setVisibility(View.GONE);
               }
           }
       });

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private IjkVideoView video_view;
        private RelativeLayout rl_video;
        private ImageView iv_cover;
        private ImageView start;
        private ProgressBar video_progress;
        private TextView tv_cancel;
        private TextView tv_progress;
        private RelativeLayout rl_downloader;
        private ImageView iv_download;
        /**
         * Holds the latest Glide target so the next bind of this holder can cancel it.
         */
        private SimpleTarget<Bitmap> imageTarget;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            video_view = (IjkVideoView) itemView.findViewById(R.id.video_view);
            rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            start = (ImageView) itemView.findViewById(R.id.start);
            video_progress = (ProgressBar) itemView.findViewById(R.id.video_progress);
            tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            rl_downloader = (RelativeLayout) itemView.findViewById(R.id.rl_downloader);
            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);
        }
    }


    /**
     * The file name is everything after the last slash of the URL; a URL ending in /b/clip.mp4
     * gives clip.mp4, and any query string stays part of the name.
     */
    public void downLoaderVideo(String resource,MyViewHolder holder) {
        DownloaderManager.getInstance().getDbController().getResourceByType(4);

//        视频名称
        String[] split =  resource.split("/");
        String videoName = split[split.length-1];

        Log.e("KocPicShow", "Build.VERSION.SDK_INT ="+ Build.VERSION.SDK_INT);
       final String videoPath;
         // Directory choice uses <=29; the file checked below is the one written into this folder.
         if (Build.VERSION.SDK_INT<=29){
               videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "klcw";
         }else {
               videoPath= SdcardUtils.getCoverImgPath(mContext.getPackageName());
         }
        // mkdir creates only the last directory, so the parent path must already exist for the
        // folder to be made.
        File file = new File(videoPath);
        if (!file.exists()) {
            file.mkdir();
        }


        String videoNamePath =  videoPath+ "/" + videoName;
        final File videoFile;
        if (Build.VERSION.SDK_INT<29){
           videoFile =new File(videoNamePath);
        }else {
            videoFile =new File(videoNamePath);
        }
        // An existing file ends the call with a toast and no overlay, which keeps the download
        // icon visible in the click handler.
        if (videoFile.exists()){
            BLToast.showToast(mContext,"已下载到相册");
            return;
        }
        if (!CommonUtil.hasNetwork(mContext)) {
            BLToast.showToast(mContext," 网络没有连接，请检查网络");
            return;
        }


        // Shown before the task is queued; this is the visibility the click handler checks right
        // after this method returns.
        holder.rl_downloader.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rl_downloader, View.VISIBLE);

        FileDownloaderModel fileDownloaderModel = new FileDownloaderModel();
        fileDownloaderModel.setUrl(resource);
        fileDownloaderModel.setName(videoName);
        fileDownloaderModel.setIsunzip(0);
        // The downloader writes to videoNamePath regardless of API level, the same file as
        // videoFile checked above.
        fileDownloaderModel.setPath(videoNamePath);
        fileDownloaderModel.setEffectType(4);

        DownloaderManager manager = DownloaderManager.getInstance();
        if (manager != null) {
            // The returned model carries the task id and path used by every later call and
            // callback.
            FileDownloaderModel model = manager.addTask(fileDownloaderModel, resource);
            // A task that is already running returns without attaching a second callback, leaving
            // the overlay visible.
            if (manager.isDownloading(model.getTaskId(), model.getPath())) {
                return;
            }
            manager.startTask(model.getTaskId(), new FileDownloaderCallback() {
                @Override
                public void onStart(int taskId, long soFarBytes, long totalBytes, int percent) {

                }

                @Override
                public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
                    // The same percent drives both the progress bar and the label.
                    holder.video_progress.setProgress(percent);
                    holder.tv_progress.setText("正在保存到相册("+percent+"%)");
                }

                @Override
                public void onError(BaseDownloadTask task, Throwable e) {
                    Log.e("KocPicShow","Throwable="+e.getMessage());

                    BLToast.showToast(mContext,"下载失败");
                    // Removes the task from the manager and from its database, then hides the
                    // overlay and restores the icon so the download can be retried.
                    manager.deleteTaskByTaskId(model.getTaskId());
                    manager.getDbController().deleteTask(model.getTaskId());
                    holder.rl_downloader.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.rl_downloader, View.GONE);
                    holder.iv_download.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(int taskId, String filePath) {

                    BLToast.showToast(mContext,"下载成功");
                    holder.rl_downloader.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.rl_downloader, View.GONE);

                    // Up to API 29, the file is announced with a media-scanner broadcast so the
                    // gallery indexes it. Later levels hand the path to
                    // MediaStoreUtils.saveVideoToAlbumAfterQ. The threshold matches the directory
                    // choice above.
                    if (Build.VERSION.SDK_INT<=29){
                        Uri uri = Uri.fromFile(videoFile);
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }else {
                        MediaStoreUtils.saveVideoToAlbumAfterQ(mContext,videoNamePath);
                    }


                }
            });


            // Cancel pauses and then deletes the task before hiding the overlay.
            holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    DownloaderManager.getInstance().pauseTask(model.getTaskId());
                    DownloaderManager.getInstance().deleteTask(model.getTaskId());
                    holder.rl_downloader.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.rl_downloader, View.GONE);
                }
            });
        }
    }

    /**
     * Shared by all three download paths.
     */
    String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs from the video controller's long press and applies the same permission guard as the
     * download icon. It does not hide the icon afterward.
     */
    private void downLoadPre(MyViewHolder myViewHolder, KocMaterialDetailEntity materialDetailEntity) {
        new XPopup.Builder(mContext)
                .enableDrag(false)
                .asCustom(new SelectDownloadImagePopup(mContext, new SelectDownloadImagePopup.SelectDownloadCallBack() {
                    @Override
                    public void onDownClick() {
                        if (!PermissionUtils.checkPermissionsGroup(mContext, permissions)) {
                            PermissionUtils.requestPermissions((Activity) mContext, permissions, 0);
                            EventBus.getDefault().post(new RequestPermissionEvents());
                            BLToast.showToast(mContext,"请开启读取储存卡权限");
                        }else {
                            downLoaderVideo(materialDetailEntity.resource_url,myViewHolder);
                        }


                    }
                }))
                .show();
    }
}
