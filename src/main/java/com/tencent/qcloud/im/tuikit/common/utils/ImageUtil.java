package com.tencent.qcloud.im.tuikit.common.utils;

import android.graphics.BitmapFactory;

/**
 * Pictures of the chat.
 */
public class ImageUtil {

    /**
     * Width and height of the picture file, {0, 0} when it cannot be read.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
