/*
 * Shares a Bitmap to a WeChat chat, WeChat Moments or WeWork. bitmapSaveFile writes the image as a
 * PNG into a shareData folder under the app's external files directory on an IO thread. On the
 * main thread, sendImageToWeiXinOs11 passes the resulting File through getFileUri and hands the
 * FileProvider content URI string to the chosen SDK. Each save first deletes the plain files
 * already in that folder, so earlier shared images don't pile up.
 */
package com.draterio.app.recommend.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.aliyun.vod.common.stream.ByteArrayOutputStream;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.BLToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaImage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WechatUtils {

    /**
     * A null bitmap returns at once and nothing is saved. target picks the destination: 51 sends
     * to a WeChat chat session, 52 to the Moments timeline and 71 to WeWork; any other value still
     * saves the file but sends nothing. A failed save reaches the error consumer and is only
     * logged.
     */
    public static void sendImageToWeiXinOs11(Context context, Bitmap bitmap, String outPath, int target){//图片
        if (bitmap == null) {
            return;
        }
        Log.e("devlog", "Wxpay.Config.app_id=="+Wxpay.Config.app_id);
        bitmapSaveFile(context, bitmap, outPath).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override public void accept(File file) throws Exception {
                // getFileUri returns null when the file is missing; the SDK objects below receive
                // this content URI string, not a plain file path, as the image path.
                String uri = getFileUri(context, file);
                if (target == 51){
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(uri);

                    WXMediaMessage msg = new WXMediaMessage(imgObj);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "supplier";
                    // WXSceneSession delivers to a single chat; the 52 branch differs only in
                    // using WXSceneTimeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.message = msg;
                    api.sendReq(req);
                }else if (target == 52){
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(uri);

                    WXMediaMessage msg = new WXMediaMessage(imgObj);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "supplier";
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.message = msg;
                    api.sendReq(req);
                }else if (target == 71){//转发到企业微信
                    IWWAPI iwwapi = WWAPIFactory.createWWAPI(context);
                    // Without WeWork installed the user gets a toast and nothing is sent, though
                    // the saved file stays in shareData.
                    if(!iwwapi.isWWAppInstalled()){
                        BLToast.showToast(context,"未安装企业微信");
                        return;
                    }
                    WWMediaImage image = new WWMediaImage();
                    image.fileName = "";
                    image.filePath = uri;
                    image.appPkg = context.getPackageName();
                    image.appName = "示例应用";
                    image.appId = "YOUR_WEWORK_CORP_ID";
                    image.agentId = "YOUR_WEWORK_AGENT_ID";

                    iwwapi.sendMessage(image);
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {
                Log.e("devlog", "bitmapSaveFile failed", throwable);
            }
        });

    }



    private static byte[] bmpToByteArray(final Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * bitmap存本地
     */
    public static Observable<File> bitmapSaveFile(Context context, Bitmap bitmap, String shareName) {
        // The work runs only when subscribed, on Schedulers.io() through subscribeOn; the
        // observable emits one File and completes, or emits the IOException.
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                OutputStream output = null;
                try {
                    // The folder is created on first use; otherwise its plain files are deleted
                    // before the new image is written, while subfolders are left in place.
                    File shareFilePath = new File(context.getExternalFilesDir(null), "shareData");
                    if (!shareFilePath.exists()) {
                        shareFilePath.mkdirs();
                    } else {
                        File[] files = shareFilePath.listFiles();
                        for (File f : files) {
                            if (f.isFile()) f.delete();
                        }
                    }
                    // shareName is used unchanged as the file name; PNG is lossless, so the
                    // quality value 100 has no effect.
                    File file = new File(shareFilePath, shareName);
                    output = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    // Flushing before onNext pushes the buffered bytes into the file before the
                    // subscriber reads it; close still happens in finally.
                    output.flush();
                    e.onNext(file);
                    e.onComplete();
                } catch (IOException ex) {
                    e.onError(ex);
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException ex) {

                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 通过provider读取本地文件uri
     */
    public static String getFileUri(Context mContext, File file) {
        // A null or missing file gives null instead of a URI.
        if (file == null) return null;
        if (!file.exists()) return null;
        Context context = mContext;
        Log.e("devlog", context.getPackageName()+".wechatShare" );
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(context,"com.draterio.app.member.fileprovider",file);
        // Grants the com.tencent.mm package read access to this content URI, which it cannot open
        // without that grant.
        context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return fileUri.toString();
    }
}
