/*
 * Works out the width, height, scaled bitmap and random tilt of one red packet. The width is a
 * reference size times a scale drawn at random between the minimum ratio and five hundredths above
 * it, with the maximum ratio used when the draw falls out of range. The height keeps the source
 * bitmap's aspect ratio, and rotation is drawn from -15 to just under 15 degrees.
 */
package cj.mobile.adky.redpacket;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Random;

/**
 * 红包Bean
 */
public final class RedPacketBean {

    public int height;
    public final int width;
    public final float rotation;
    public float xPosition;
    public float yPosition;
    public Bitmap bitmap;

    /**
     * @param context           Context
     * @param bitmap            Bitmap
     * @param minSizeRatio      红包最小尺寸比例
     * @param maxSizeRatio      红包最大尺寸比例
     * @param baseSize          基准尺寸
     */
    public RedPacketBean(Context context, Bitmap bitmap, double minSizeRatio, double maxSizeRatio, int baseSize) {
        double widthScale;
        // 屏幕尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The shorter screen side is used, so the size is the same in portrait and landscape.
        int screenLength = Math.min(dm.widthPixels, dm.heightPixels);
        // 选择基准尺寸
        int referenceSize;
        if (baseSize == 0) {
            referenceSize = screenLength;
        } else {
            referenceSize = baseSize;
        }
        // 应用随机宽度计算
        double randomWidth = (minSizeRatio * 100d + new Random().nextInt(6)) / 100d;
        if (randomWidth < minSizeRatio || randomWidth > maxSizeRatio) {
            widthScale = maxSizeRatio;
        } else {
            widthScale = randomWidth;
        }
        Log.d("RedPacketBean", "widthScale: " + widthScale);
        // 宽度
        width = (int) (referenceSize * widthScale);
        // 按照宽度等比例缩放
        if (bitmap != null && !bitmap.isRecycled()) {
            // 根据宽度等比例缩放高度
            this.height = width * bitmap.getHeight() / bitmap.getWidth();
            // If scaling fails, bitmap stays null while height keeps its computed value. With a
            // null or recycled source, height stays 0 and bitmap stays null.
            try {
                // 缩放后的红包图片
                this.bitmap = Bitmap.createScaledBitmap(bitmap, width, this.height, true);
            } catch (Throwable t) {
                Log.e("RedPacketBean", "createScaledBitmap failed: " + t.getMessage());
            }
        }
        // 随机旋转角度
        this.rotation = new Random().nextFloat() * 30 - 15;
    }
}
