/*
 * Shares one content item to the channel chosen by an integer target. shareContent first builds
 * the shared pieces: a cover image, a title cut from the content text, a summary naming the
 * author, an H5 target URL and a mini-program path. It then branches: 54 goes through
 * shareWbImage, 56 does nothing, 71 sends a link through the WWAPI client, and 57 passes a JSON
 * payload to LwShareUtil. Any other target goes to ShareManager via shareWithObject. On success
 * the user sees a toast and a trace event is recorded from the ShareEntity; on failure a toast
 * appears unless the error mentions a missing file.
 */
package com.draterio.app.recommend.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.AppResourceDto;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;
import com.allevia.socialsdk.util.FileUtil;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * @param v              当前activity
     * @param videoObj       视频对象
     * @param targetPlatform 分享渠道
     * @param shareType      分享渠道名，用于埋点
     */
    public static void shareContent(Activity v, VideoContentEntity videoObj, int targetPlatform, String shareType) {

        // Resource type "1" takes the video cover. Any other type takes the image-text cover,
        // which is "" when the item has no resources.
        String netImagePath;
        if (TextUtils.equals("1", videoObj.getResource_type())) {
            netImagePath = getVideoCover(v, videoObj);
        } else {
            netImagePath = getImageTextCover(v, videoObj);
        }
        Log.e("share_debug","netImagePath=="+netImagePath);

        String contentSummary = getContentSummary(videoObj);
        String contentTitle = getContentTitle(videoObj);
        String targetUrl;
        // Type "1" links to the H5 root with content_code, and other types link to share-details.
        // Example: code abc with type 2 gives <h5>share-details?content_code=abc, and a logged-in
        // member's id is then appended as &usr_num_id.
        if ("1".equals(videoObj.getResource_type())) {
            targetUrl = NetworkConfig.getH5Url() + "?content_code=" + videoObj.getContent_code();
        } else {
            targetUrl = NetworkConfig.getH5Url() + "share-details?content_code=" + videoObj.getContent_code();
        }
        if (MemberInfoUtil.isLogin()) {
            targetUrl += "&usr_num_id=" + MemberInfoUtil.getMemberUsrNumId();
        }
        // The Uri builder encodes the content code into the code parameter, for example
        // pages/index/contentDetail?code=abc. Only the target 55 branch uses it.
        String miniProgramPath = Uri.parse("pages/index/contentDetail").buildUpon()
                .appendQueryParameter("code", videoObj.getContent_code())
                .build().toString();
        // This entity feeds the success trace event. The 54 branch below builds an equal new one
        // instead of passing this one.
        ShareEntity shareEntity = new ShareEntity("内容详情", videoObj.getContent_code(), videoObj.getContent());
        // Target 54 returns early, so none of the JSON or ShareObj paths below run for it.
        if (targetPlatform == 54) {
            shareWbImage(v, contentTitle, contentSummary, netImagePath, targetUrl, new ShareEntity("内容详情", videoObj.getContent_code(), videoObj.getContent()), shareType);
            return;
        }
        // 渠道 56 不做处理
        if (targetPlatform == 56) {
            return;
        }
        if (targetPlatform == 71) {
            // The installed check comes first; when the app is missing, the user gets a toast and
            // no message is built or sent.
            IWWAPI api = WWAPIFactory.createWWAPI(v);
            if (!api.isWWAppInstalled()) {
                BLToast.showToast(v, "未安装企业微信");
                return;
            }
            WWMediaLink mediaLink = new WWMediaLink();
            mediaLink.webpageUrl = targetUrl;
            mediaLink.thumbUrl = netImagePath;
            mediaLink.title = contentTitle;
            // The description uses the full content text rather than the title cut to 60
            // characters.
            mediaLink.description = videoObj.getContent();
            mediaLink.appPkg = v.getPackageName();
            mediaLink.appName = "示例应用";
            mediaLink.appId = "YOUR_WEWORK_APP_ID";
            mediaLink.agentId = "YOUR_WEWORK_AGENT_ID";
            api.sendMessage(mediaLink);
            return;
        }
        // Platform 57 sends a JSON payload to the in-app share. A missing getUser_info() leaves
        // the author fields out.
        if (targetPlatform == 57) {
            try {
                JSONObject json = new JSONObject();
                json.put("messageType", "share");
                json.put("type", "9");
                json.put("title", videoObj.getContent());
                json.put("summary", videoObj.getContent());
                json.put("linkValue", videoObj.getContent_code());
                json.put("linkType", "9");
                json.put("thumbImage", netImagePath);
                if (videoObj.getUser_info() != null) {
                    json.put("nickName", videoObj.getUser_info().getUser_nick_name());
                    json.put("userLogo", videoObj.getUser_info().getUser_head_img());
                }
                json.put("resource_type", videoObj.getResource_type());
                LwShareUtil.startShareKyPsn(v, json.toString(), shareEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ShareObj shareObj;
            if (targetPlatform == 55) {

                // Target 55 gets a mini-program object that carries miniProgramPath and the
                // configured program type. Every other target gets a web-link object with the same
                // title, summary, image and URL.
                shareObj = ShareObj.buildAppletsObj(contentTitle, contentSummary, netImagePath, targetUrl, miniProgramPath, NetworkConfig.getMiniProgramType(), 2);
            } else {
                shareObj = ShareObj.buildWebObj(contentTitle, contentSummary, netImagePath, targetUrl);
            }
            shareWithObject(v, targetPlatform, shareObj, shareEntity, shareType);
        }
    }

    /**
     * 新浪微博分享图片
     */
    public static void shareWbImage(Activity v, final String title, final String des, final String mediaUrl, final String targetUrl, final ShareEntity shareEntity, final String shareType) {

        // The downloaded copy and the fallback image are both written into the klcw folder under
        // external storage, which is created here if it is absent.
        File sdcard = Environment.getExternalStorageDirectory();
        final File file = new File(sdcard, "klcw");
        if (!file.exists()) {
            file.mkdirs();
        }

        // The Glide download runs on an io thread, and get() blocks until the file is ready. On
        // ExecutionException or InterruptedException the bundled icon is written out instead, so
        // the stream emits one file before it completes.
        Observable.<File>create(emitter -> {
            // 通过 glide 下载图片并返回本地文件，失败时使用本地默认图
            FutureTarget<File> futureTarget = Glide.with(v)
                    .asFile()
                    .load(mediaUrl)
                    .submit();
            try {
                emitter.onNext(futureTarget.get());
            } catch (ExecutionException e) {
                emitter.onNext(bitmapToFile(v, file, "share.jpg"));
            } catch (InterruptedException e) {
                emitter.onNext(bitmapToFile(v, file, "share.jpg"));
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File files) throws Exception {
                        // Whatever file arrived is copied to klcw/share.jpg, so the image share
                        // always reads from the same path.
                        File image = new File(file, "share.jpg");
                        copy(files, image);
                        // The text is title, description and target URL, each only if non-empty,
                        // followed by the download line. They are joined with no separators.
                        String str = "（更多好玩都在@示例应用 立即下载：" + NetworkConfig.getH5Url() + "app_download）";
                        StringBuffer sb =new StringBuffer();;
                        if (!TextUtils.isEmpty(title)){
                            sb.append(title);
                        }
                        if (!TextUtils.isEmpty(des)){
                            sb.append(des);
                        }
                        if (!TextUtils.isEmpty(targetUrl)){
                            sb.append(targetUrl);
                        }
                        sb.append(str);
                        ShareObj shareObj = ShareObj.buildImageObj(image.getAbsolutePath(),sb.toString());
                        shareObj.setSinaWithPicture(true);
                        ShareManager.share(v, 54, shareObj, new OnShareListener() {
                            @Override
                            public void onStart(int target, ShareObj shareObj) {
                            }

                            @Override
                            public ShareObj onPrepareInBackground(int target, ShareObj shareObj) throws Exception {
                                return shareObj;
                            }

                            @Override
                            public void onSuccess() {
                                BLToast.showToast(v,"分享成功");
                                TraceUtil.shareSuccess(shareType, shareEntity.getSource(), shareEntity.getContent(), shareEntity.getData());
                            }

                            @Override
                            public void onFailure(SocialError e) {
                                // An error message containing 文件不存在 ends silently, and any other
                                // failure shows a toast. Cancel does nothing.
                                if (e.getErrorMsg().contains("文件不存在")) {
                                    return;
                                }
                                Toast.makeText(v, "分享失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
    }

    /**
     * 本地bitmap 转化为file
     */
    public static File bitmapToFile(Context context, File dir, String name) {
        // Decodes the bundled icon and writes it as a quality-100 JPEG to dir/bitmaps.jpg. It
        // returns that File even when writing fails, because the IOException is only printed.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.setting_aboutus_icon, null);
        File file = new File(dir, "bitmaps.jpg");
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 将文件复制到另一个文件
     */
    public static void copy(File in, File out) {
        // Copies in 1 KB chunks until read reports the end of the stream. Any exception stops the
        // copy and is only printed, which can leave out partly written. The streams are closed in
        // finally.
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(in);
            fileOutputStream = new FileOutputStream(out);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享
     * @param v              当前activity
     * @param targetPlatform 分享渠道
     * @param shareObj       分享实体
     */
    public static void shareWithObject(Activity v, int targetPlatform, ShareObj shareObj, final ShareEntity shareEntity, final String type) {
        // onPrepareInBackground returns the object unchanged. On success the listener shows a
        // toast and traces type with the ShareEntity fields, so shareEntity must not be null here.
        ShareManager.share(v, targetPlatform, shareObj, new OnShareListener() {
            @Override
            public void onStart(int target, ShareObj shareObj) {
            }

            @Override
            public ShareObj onPrepareInBackground(int target, ShareObj shareObj) throws Exception {
                return shareObj;
            }

            @Override
            public void onSuccess() {
                BLToast.showToast(v, "分享成功");
                TraceUtil.shareSuccess(type, shareEntity.getSource(), shareEntity.getContent(), shareEntity.getData());
            }

            @Override
            public void onFailure(SocialError e) {
                // The error message is logged before the missing-file check, so silent failures
                // still appear in the log.
                Log.e("share_debug", "e====" + e.getErrorMsg());
                if (e.getErrorMsg().contains("文件不存在")) {
                    return;
                }
                Toast.makeText(v, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Null or empty content gives "". Text longer than 64 characters becomes its first 60: a
     * 64-character text stays whole, while a 65-character one becomes 60.
     */
    private static String getContentTitle(VideoContentEntity videoObj) {
        if (TextUtils.isEmpty(videoObj.getContent())) {
            return "";
        }
        if (videoObj.getContent().length() > 64) {
            return videoObj.getContent().substring(0, 60);
        } else {
            return videoObj.getContent();
        }
    }

    /**
     * An author with a non-empty nick name gets the 【name】 summary. A missing user info or an
     * empty name gets the fixed 用户已重置 text.
     */
    private static String getContentSummary(VideoContentEntity videoObj) {
        if (videoObj.getUser_info() != null && !TextUtils.isEmpty(videoObj.getUser_info().getUser_nick_name())) {
            return "【" + videoObj.getUser_info().getUser_nick_name() + "】在此发布一条有趣的潮玩攻略,快来围观!";
        } else {
            return "【用户已重置 】在此发布一条有趣的潮玩攻略,快来围观!";
        }
    }

    /**
     * 封面图，没有时使用本地默认图
     */
    private static String getVideoCover(Activity activity, VideoContentEntity videoObj) {
        // Follows the chain from play-info dto to video base dto to cover URL. Any null link or an
        // empty URL falls back to the bundled icon, mapped to a local path by FileUtil.
        if (videoObj != null) {
            if (videoObj.getGet_play_info_response_dto() != null) {
                if (videoObj.getGet_play_info_response_dto().getVideo_base_dto() != null) {
                    if (!TextUtils.isEmpty(videoObj.getGet_play_info_response_dto().getVideo_base_dto().getCover_url())) {
                        return videoObj.getGet_play_info_response_dto().getVideo_base_dto().getCover_url();
                    }
                }
            }
        }

        return FileUtil.mapResId2LocalPath(activity, R.mipmap.setting_aboutus_icon);
    }


    /**
     * Returns the first resource URL that contains http. A non-empty list with no such URL gives
     * the bundled icon path, but a null or empty list gives "", unlike getVideoCover.
     */
    private static String getImageTextCover(Activity activity, VideoContentEntity videoObj) {
        if (videoObj.getResources() != null && !videoObj.getResources().isEmpty()) {
            for (AppResourceDto appResourceDto : videoObj.getResources()) {
                if (appResourceDto.getResource_url() != null && appResourceDto.getResource_url().contains("http")) {
                    return appResourceDto.getResource_url();
                }
            }
            return FileUtil.mapResId2LocalPath(activity, R.mipmap.setting_aboutus_icon);
        } else {
            return "";
        }
    }

    /**
     * Uses the same URL rule as shareContent but without the usr_num_id suffix. An empty code
     * returns "" instead of a URL.
     */
    public static String getContentShareTargetUrl(String contentCode, String type) {
        if (TextUtils.isEmpty(contentCode)) {
            return "";
        }
        String targetUrl;
        if (TextUtils.equals("1", type)) {
            targetUrl = NetworkConfig.getH5Url() + "?content_code=" + contentCode;
        } else {
            targetUrl = NetworkConfig.getH5Url() + "share-details?content_code=" + contentCode;
        }
        return targetUrl;
    }

    /**
     * Builds a type 10 payload from the logged-in member's nick name and logo and passes it to
     * LwShareUtil with no ShareEntity. Example: poolTitle X with prizeName Y gives
     * 我在示例应用抽盒机X系列抽中了Y, and an empty prizeName gives the 等你哟～ variant.
     */
    public static void openShareDialog(Context context,String contentCode,String poolTitle,String prizeName,String thumbImage){

        final String summary = TextUtils.isEmpty(prizeName) ? "我在示例应用抽盒机" + poolTitle + "系列等你哟～" : "我在示例应用抽盒机" + poolTitle + "系列抽中了" + prizeName;
        LoginMemberInfo loginMemberInfo = MemberInfoUtil.getMemberInfo(context);
        try {
            JSONObject json = new JSONObject();
            // An exception from any put is caught here, so the payload is still shared with the
            // fields set before it. The outer catch covers the share call.
            try {
                json.put("messageType","share");
                json.put("type","10");
                json.put("title",loginMemberInfo.nick_name);
                json.put("summary", summary);
                json.put("linkValue",contentCode);
                json.put("linkType","10");
                json.put("thumbImage", thumbImage);
                json.put("nickName", loginMemberInfo.nick_name);
                json.put("userLogo", loginMemberInfo.logo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LwShareUtil.startShareKyPsn(context, json.toString(),null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
