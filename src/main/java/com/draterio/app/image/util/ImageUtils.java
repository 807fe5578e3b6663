/*
 * Saves remote images to external storage. Glide downloads each URL as a Bitmap, and the target
 * callback writes it out as a quality-100 JPEG through save. On success the file is announced to
 * the media scanner so gallery apps pick it up. The public entry points differ in folder, file
 * name (current milliseconds or the URL's last path segment) and toasts, and one of them skips
 * names already on disk. All work after the download runs inside the asynchronous onResourceReady
 * callback, so the methods return before the file exists.
 */
package com.draterio.app.image.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * 下载图片
     * @param context
     * @param url
     */
    public static void downloadImagePic(Context context, String url){
        String storageState = Environment.getExternalStorageState();//判断设备是否有sd卡 这里的mounted代表有
        if(storageState.equals(Environment.MEDIA_MOUNTED)){
            //有sd卡
            try {
                // The directory "klcw" is created here if it is missing.
                String dirPath = Environment.getExternalStorageDirectory().getCanonicalPath()+"/klcw";
                // mkdirs returns false both on failure and when the folder already exists; if the
                // folder could not be made, the later write fails and save reports false.
                new File(dirPath).mkdirs();
                // Each file is named by the current millisecond, and isPhoto false makes the
                // success toast show the folder path.
                downloadImagePic(context, url,  dirPath,
                        System.currentTimeMillis()+".jpg", false);
            } catch (IOException e) {
                // A failure resolving the canonical path is only logged; no toast is shown in that
                // case.
                e.printStackTrace();
            }
        }else{
            //没有sd卡
            Toast.makeText(context,"请检查SD卡是否可用",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 保存图片到相册
     * @param context
     * @param url
     */
    public static void downloadImageToPhoto(Context context, String url){
        try {
            // Targets the Pictures folder under the external storage root; isPhoto true makes the
            // success toast show the album message instead of the path.
            downloadImagePic(context, url,
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ Environment.DIRECTORY_PICTURES,
                    System.currentTimeMillis()+".jpg", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存图片到相册，可选是否提示
     * @param context
     * @param url
     */
    public static void downloadImageToPhotoNoToast(Context context, String url, boolean showToast){
        try {
            final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "klcw";
            File dir = new File(filePath);
            if(!dir.exists()){
                dir.mkdir();
            }
            // The file name is the URL's last path segment, e.g. .../img/a.jpg gives a.jpg, so the
            // same URL maps to the same file; a query string stays part of that name.
            String[] split = url.split("/");
            final String fileName = filePath+"/" +split[split.length - 1];
            boolean exists = new File(fileName).exists();
            // An existing file ends the call without downloading; with showToast it still reports
            // success.
            if (exists) {
                if (showToast) {
                    Log.e("ImageUtils","图片已保存到相册");
                    Toast.makeText(context,"图片已保存到相册",Toast.LENGTH_SHORT).show();
                }
                return;
            }
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            File file =new File(fileName);
                            Bitmap bitmap=resource;
                            boolean suc= save(bitmap,file, Bitmap.CompressFormat.JPEG);
                            if(suc){
                                if (showToast) {
                                    Toast.makeText(context,"图片已保存到相册",Toast.LENGTH_SHORT).show();
                                }
                                // The scan broadcast is sent only after a successful write, so the
                                // gallery never indexes a missing file.
                                Uri uri=Uri.fromFile(file);
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
                            }else{
                                if (showToast) {
                                    Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载图片
     * @param context
     * @param url 网络地址
     * @param filePath 本地地址
     * @param imageName 本地图片名称
     */
    public static void downloadImagePic(Context context, String url,
                                        final String filePath, final String imageName, final boolean isPhoto){
        try {
            // Only onResourceReady is overridden, so a failed download produces neither a file nor
            // a toast.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The path is built inside the callback from the captured folder and
                            // name; the folder must already exist, or the save fails and the
                            // failure toast is shown.
                            String fileName = filePath+"/" + imageName;
                            File file =new File(fileName);
                            Bitmap bitmap=resource;
                            boolean suc= save(bitmap,file, Bitmap.CompressFormat.JPEG);
                            if(suc){
                                if(isPhoto){
                                    Toast.makeText(context,"图片已保存到相册",Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(context,"图片已保存到"+filePath,Toast.LENGTH_SHORT).show();
                                }
                                updateMediaForFile(context, fileName);
                            }else{
                                Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateMediaForFile(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(fileName);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    public static boolean save( Bitmap bitmap, File target, Bitmap.CompressFormat format){
        // Defaults to not recycling, which leaves the bitmap usable by whoever supplied it.
        return save(bitmap,target,format,false);
    }
    public static boolean save( Bitmap bitmap, File target, Bitmap.CompressFormat format,boolean recycle){
        // A null or zero-sized bitmap returns false before the target file is opened or created.
        if(isEmptyBitmap(bitmap)){
            return false;
        }
        OutputStream fos = null;
        boolean result = false;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(target));
            // Quality 100 is the highest JPEG setting; result carries compress's success, and
            // stays false when opening the stream throws.
            result = bitmap.compress(format, 100, fos);
            // Recycles only on request and skips a bitmap that is already recycled.
            if(recycle&& !bitmap.isRecycled()){
                bitmap.recycle();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            // Closing the buffered stream flushes the remaining bytes to the file; a close failure
            // is only logged, and the earlier compress result is still returned.
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    private static boolean isEmptyBitmap(Bitmap src) {
        return src ==null||src.getWidth() == 0 || src.getHeight() == 0;
    }

}
