/*
 * Saves images and videos into the device gallery. Network images are loaded as Bitmaps by Glide
 * and passed to saveBitmap. That method writes a file directly below API 29, and from API 29 on it
 * inserts a pending MediaStore row, streams PNG bytes into it and then publishes it. Videos get
 * their MediaStore values from getVideoContentValues, and their bytes are copied by
 * copyFileAfterQ. Base64ToImage decodes a comma-prefixed Base64 string to a file. Success is
 * reported to SaveBitmapSuccessListener only after the image is fully written.
 */
package com.draterio.app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Base64;

public class MediaStoreUtils {
    /**
     * The display name is the current time in milliseconds plus ".png". It is fixed when the call
     * starts, not when Glide delivers the bitmap.
     */
    public static void downNetPicToGallery(Context context, String filePath) {//传入网络图片路径
        String FileName = System.currentTimeMillis() + ".png";
        // Only onResourceReady is overridden, so a failed load shows no message. The success toast
        // fires only if saveBitmap calls the listener.
        Glide.with(context)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .load(filePath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
               MediaStoreUtils.saveBitmap(context, bitmap, FileName, new SaveBitmapSuccessListener()
               {
                   @Override
                   public void onSuccess() {
                       Toast toast = Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT);
                       toast.show();
                       VdsAgent.showToast(toast);
                   }
               });
                    }
                });
    }
    /**
     * A null bitmap returns false without touching the listener. API level 29 chooses between the
     * direct-file path and the MediaStore path, and the chosen path's result is returned.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String displayName, MediaStoreUtils.SaveBitmapSuccessListener listener) {
        if (bitmap == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < 29 ? saveImageToGallery(context, bitmap, displayName, listener) : saveImageToGalleryQ(context, bitmap, displayName, listener);
    }

    /**
     * Creates only a MediaStore video record under Pictures/DirectoryName and writes no bytes. An
     * empty DirectoryName skips everything.
     */
    public static void addVideoRecord_Q(Context context, String newfilePath, String DirectoryName) {
        if (TextUtils.isEmpty(DirectoryName)) {
            return;
        }
        String directoryName = Environment.DIRECTORY_PICTURES + "/" + DirectoryName;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        // newfilePath is used as both the display name and the description.
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, newfilePath);
        contentValues.put(MediaStore.Video.Media.DESCRIPTION, newfilePath);
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        // MediaStore stores duration in milliseconds, so this records a fixed 10-second length
        // whatever the real file is.
        contentValues.put(MediaStore.Video.Media.DURATION, 10000);
        // RELATIVE_PATH is only honoured from API 29, which this method assumes.
        contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, directoryName);
        // The row is inserted and then updated with the same values.
        Uri insert = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        contentResolver.update(insert, contentValues, null, null);
    }
    /**
     * MediaStore path: inserts a pending row under Pictures/klcw and writes PNG data through the
     * returned Uri. It clears the pending flag only once compression succeeds.
     */
    private static boolean saveImageToGalleryQ(Context context, Bitmap bitmap, String displayName, MediaStoreUtils.SaveBitmapSuccessListener listener) {
        //1.设置文件参数
        long currentTime = System.currentTimeMillis();
        String fileRootPath = Environment.DIRECTORY_PICTURES;
        String secondPath = "klcw";
        String relativePath = fileRootPath + File.separator + secondPath;
        File fileFolder = new File(relativePath);
        if (!fileFolder.exists()) {
            fileFolder.mkdir();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        // DATE_ADDED and DATE_MODIFIED are in seconds, hence the division by 1000.
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, currentTime / 1000);
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, currentTime / 1000);
        //设置该记录的过期时间（一天后）
        contentValues.put(MediaStore.Images.Media.DATE_EXPIRES, (currentTime + DateUtils.DAY_IN_MILLIS) / 1000);
        //这个属性是让其他应用暂时忽略此文件，避免插入过程中被扫描而出问题
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        //2.插入图片记录到系统图库
        ContentResolver contentResolver = context.getContentResolver();
        // This Uri identifies the row that the stream below writes into and that is later
        // published or deleted.
        Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        //3.写入图片文件内容
        try {
            boolean compressed;
            // try-with-resources closes the stream before the row is published, so the bytes are
            // complete when IS_PENDING is set to 0.
            try (OutputStream outputStream = contentResolver.openOutputStream(insert)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            // If compress returns false, the row stays pending with its one-day expiry and the
            // method returns false at the end.
            if (compressed) {
                //4.插入完成通知系统，图片准备好了
                contentValues.clear();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                //清除过期时间
                contentValues.putNull(MediaStore.Images.Media.DATE_EXPIRES);
                contentResolver.update(insert, contentValues, null, null);
                if (listener != null) {
                    listener.onSuccess();
                }
                return true;
            }

        } catch (Exception e) {
            // ContentResolver.delete(Uri, Bundle) exists only from API 30. On API 29 a failed
            // insert leaves its pending row in place.
            if (Build.VERSION.SDK_INT >= 30) {
                //插入失败，清除记录
                contentResolver.delete(insert, null);
            }
            return false;
        }
        return false;
    }

    /**
     * Expects a string with a header before the first comma, as in a data URI, and decodes only
     * the part after it. A string with no comma throws outside the try block.
     */
    public static void Base64ToImage(Context context, String base64) {
        //先检查图片保存对应的路径是否存在
        String fileRootPath = Environment.DIRECTORY_PICTURES;
        String secondPath = "klcw";
        String relativePath = fileRootPath + File.separator + secondPath;
        // mkdir creates only the last folder, so Pictures must already exist under external
        // storage.
        File fileFolder = new File(Environment.getExternalStorageDirectory(), relativePath);
        if (!fileFolder.exists()) {
            fileFolder.mkdir();
        }
        // The file is named with the current milliseconds and has no extension.
        File imageFile = new File(fileFolder,  System.currentTimeMillis() + "");

        String substring = base64.split(",")[1];
        // java.util.Base64 is available only from API 26. Below that, the method creates the
        // folder and returns without writing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Invalid Base64 throws IllegalArgumentException here, which is before the try block,
            // so it reaches the caller.
            byte[] decode = Base64.getDecoder().decode(substring);
            //生成图像  解码
            try {
                //使用输出流保存文件
                FileOutputStream fos = new FileOutputStream(imageFile);
                fos.write(decode);
                fos.close();
                //最后通知系统刷新图库
                Uri uri = Uri.fromFile(imageFile);
                // The media scanner broadcast asks the system to index the new file so it appears
                // in the gallery.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the MediaStore values for a video from the file itself. The relative path comes from
     * SdcardUtils.getVideoFile() and is set only from API 29.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        //设置视频文件相关属性到ContentValues
        ContentValues contentValues = new ContentValues();
        if (Build.VERSION.SDK_INT >= 29) {
            String str = SdcardUtils.getVideoFile();
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, str);
        }
        contentValues.put("title", file.getName());
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
        // DATE_TAKEN is stored in milliseconds, while DATE_MODIFIED and DATE_ADDED below are in
        // seconds. The same time value is divided accordingly.
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, time);
        contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
        // File.length() returns 0 for a missing file, so SIZE is then 0.
        contentValues.put(MediaStore.MediaColumns.SIZE, file.length());//长度
        return contentValues;
    }

    /**
     * 保存视频到相册
     *
     * @param context    上下文对象
     * @param videoPath 视频路径
     * @return 是否保存成功 true-成功,
     */
    public static boolean saveVideoToAlbumAfterQ(final Context context, final String videoPath) {
        // Any exception, including a failed insert or copy, is logged and gives false.
        try {
            ContentResolver resolver = context.getContentResolver();
            File srcFile = new File(videoPath);
            //1.设置文件类型
            ContentValues contentValues = getVideoContentValues(context, srcFile, System.currentTimeMillis());
            //2.系统新建一个空文件给我们  返回的是它的uri
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            //3.拿到这个空文件的输出流，然后把我们的源文件输入流拷入到这个系统给我们生成的文件
            //4.更新文件状态
            //5.刷新到系统
            copyFileAfterQ(context, resolver, srcFile, uri);
            contentValues.clear();
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, contentValues, null, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    //将源文件拷贝到媒体库的uri，拷贝后删除源文件
    private static void copyFileAfterQ(Context context, ContentResolver contentResolver,
                                       File srcFile, Uri uri) throws IOException {
        // Copies only when both the device and the app's targetSdkVersion are Q or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                try (OutputStream os = contentResolver.openOutputStream(uri)) {

                    Files.copy(srcFile.toPath(), os);
                }
                // The source is deleted only after the copy stream closes without an exception.
                // The delete result is ignored.
                srcFile.delete();
            }
        }
    }
    /**
     * The existence check uses the URL's last path segment under getNewPicFilePath, the folder
     * saveBitmap writes.
     */
    public static void downloadImageToPhotoNoToast(final Context context, final String logoUrl, final boolean isShowToast) {
        try {
            // 第一步判断图片是否已经下载过，如果下载过则直接提示
            String dir = SdcardUtils.getNewPicFilePath();
            final File file = new File(dir);
            if (!file.exists()) {
                file.mkdir();
            }
            String[] arrs = logoUrl.split("/");
            final String imageName = arrs[arrs.length - 1];
            final String fileName = dir + "/" + imageName;
            // If that name already exists, nothing is downloaded. The method only shows the saved
            // message when isShowToast is set.
            if (new File(fileName).exists()) {
                if (isShowToast) {
                    Log.e("licc", "图片已保存到相册");
                    Toast toast = Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(logoUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                final File toSaveFile = new File(fileName);
                                // Passes a null listener and uses the boolean result instead, so
                                // both the success and failure toasts are decided here.
                                boolean isSave = MediaStoreUtils.saveBitmap(context, resource, imageName, null);
                                if (isSave) {
                                    if (isShowToast) {
                                        Toast toast = Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }
                                } else {
                                    if (isShowToast) {
                                        Toast toast = Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }

                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Direct-file path for API levels below 29: writes JPEG at quality 80 into klcw under the
     * external storage root, then asks the media scanner to index it.
     */
    private static boolean saveImageToGallery(Context context, Bitmap bitmap, String displayName, SaveBitmapSuccessListener listener) {
        final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "klcw";
        final File appDir = new File(rootPath);
        if (!appDir.exists()) {
            //mkdir只创建单级目录
            appDir.mkdir();
        }
        final File file = new File(appDir, displayName);
        try {
            final FileOutputStream fos = new FileOutputStream(file);
            final boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos); // 保存图片到本地
            // The stream is flushed and closed before the scan broadcast, so the scanner reads
            // complete bytes.
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            final Uri uri = Uri.fromFile(file);
            // The broadcast is sent even when compress returned false. Only the return value and
            // the listener reflect the failure.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called by the save paths only after the image bytes are written and, on the MediaStore path,
     * after the row is published.
     */
    public interface SaveBitmapSuccessListener {
        void onSuccess();
    }
}
