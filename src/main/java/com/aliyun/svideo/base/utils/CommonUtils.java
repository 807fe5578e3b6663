/*
 * Sizes and places views from image and screen dimensions. The picture methods read width and
 * height from MediaInfo, fall back to reading the file header when either is zero, and sort the
 * width-to-height ratio into fixed bands to yield a display height, a float ratio or a ratio
 * string. Screen metrics from the context feed the height and popup position math, alongside a
 * storage permission helper.
 */
package com.aliyun.svideo.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aliyun.svideo.base.MediaInfo;

public class CommonUtils {


    /**
     * 获取图片高度 设置imageview高度
     */
    public static int getPicHeight(Context context, MediaInfo mediaInfo) {
        int videoHeight = mediaInfo.videoHight;
        int videoWeight = mediaInfo.videoWeight;
        if (mediaInfo.videoWeight == 0 || mediaInfo.videoHight == 0) {
            //要拿到输出参数，先要置这个参数为true
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight from the
            // header and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaInfo.filePath, options);
            videoHeight = options.outHeight;
            videoWeight = options.outWidth;
        }

        int videoHeights;
        // Bands for a screen width of 1080: a square image gives 1080; a 1080x1920 portrait has
        // ratio 0.5625, below 0.75, so it is held to 1080*4/3 = 1440; a 1920x1080 landscape gives
        // 1080/1.777 = 607. Wide images are not capped here, unlike getPicProportion.
        double recommendRatio = (double) videoWeight / videoHeight;
        if (recommendRatio == 1) {
            videoHeights = getScreenWidth(context);
        } else if (recommendRatio < 0.75) {
            videoHeights = getScreenWidth(context) * 4 / 3;
        } else {
            videoHeights = (int) (getScreenWidth(context) / recommendRatio);
        }
        return videoHeights;
    }

    /**
     * 获取图片宽高比
     */
    public static float getPicProportion(MediaInfo mediaInfo) {
        int videoHeight = mediaInfo.videoHight;
        int videoWeight = mediaInfo.videoWeight;
        if (mediaInfo.videoWeight == 0 || mediaInfo.videoHight == 0) {
            //要拿到输出参数，先要置这个参数为true
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaInfo.filePath, options);
            videoHeight = options.outHeight;
            videoWeight = options.outWidth;
        }
        float proportion;
        // The ratio is clamped to the range 0.75 to 2, e.g. 0.5625 becomes 0.75 and 3.0 becomes 2.
        float recommendRatio = (float) videoWeight / videoHeight;
        if (recommendRatio == 1) {
            proportion = 1;
        } else if (recommendRatio < 0.75) {
            proportion = 0.75f;
        } else if (recommendRatio > 2) {
            proportion = 2f;
        } else {
            proportion = recommendRatio;
        }
        return proportion;
    }

    /**
     * 获取图片宽高比字符串
     */
    public static String getStringPicProportion(MediaInfo mediaInfo) {
        int videoHeight = mediaInfo.videoHight;
        int videoWeight = mediaInfo.videoWeight;
        if (mediaInfo.videoWeight == 0 || mediaInfo.videoHight == 0) {
            //要拿到输出参数，先要置这个参数为true
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaInfo.filePath, options);
            videoHeight = options.outHeight;
            videoWeight = options.outWidth;
        }
        String proportion;
        float recommendRatio = (float) videoWeight / videoHeight;
        if (recommendRatio == 1) {
            proportion = "1:1";
        } else if (recommendRatio < 0.75) {
            proportion = "3:4";
        } else if (recommendRatio > 2) {
            proportion = "2:1";
        } else {
            // Inside the band the raw pixel sizes are joined unreduced, so 1920x1080 gives
            // "1920:1080" rather than "16:9".
            proportion = videoWeight + ":" + videoHeight;
        }
        return proportion;
    }

    /**
     * 获取图片高度
     */
    public static int getImageHeight(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Only the header is read, so this stays cheap for large files; getImageWidth works the
        // same way.
        return options.outHeight;
    }

    /**
     * 获取图片宽度
     */
    public static int getImageWidth(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return options.outWidth;
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Both screen getters use the current resource display metrics, in pixels.
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Only the write external storage grant is checked, yet the whole given array is requested
     * with request code 1000; the context must be an AppCompatActivity or the cast throws.
     */
    public static void requestPermissions(Context context, String[] permissions) {
        int permissionWRITE_EXTERNAL = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionWRITE_EXTERNAL != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((AppCompatActivity) context, permissions, 1000);
        }
    }

    /**
     * 计算PopupWindow弹出时位置应该出现的坐标
     *
     * @param anchor 锚点
     * @param popup  要设置的popupWindow
     */
    public static int[] calculatePopWindowPos(final View anchor, final View popup) {
        final int[] windowPos = new int[2];
        final int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        final int anchorHeight = anchor.getHeight();
        final int screenHeight = getScreenHeight(anchor.getContext());
        final int screenWidth = getScreenWidth(anchor.getContext());
        // Measuring with zero specs, which is UNSPECIFIED mode, lets the popup report its wanted
        // size before it has been laid out.
        popup.measure(0, 0);
        int popHeight = popup.getMeasuredHeight();
        int popWidth  = popup.getMeasuredWidth();
        // Example: screen height 2000, anchor at y 1800 with height 100 leaves 100 pixels below; a
        // 200-pixel popup does not fit, so it opens above at y 1600.
        boolean isNeedShowUp = (screenHeight - anchorPos[1] - anchorHeight) < popHeight;
        if (isNeedShowUp) {
            // Both branches right-align the popup to the screen edge; only the vertical position
            // differs.
            windowPos[0] = screenWidth - popWidth;
            windowPos[1] = anchorPos[1] - popHeight;
        } else {
            windowPos[0] = screenWidth - popWidth;
            windowPos[1] = anchorPos[1] + anchorHeight;
        }
        return windowPos;
    }
}
