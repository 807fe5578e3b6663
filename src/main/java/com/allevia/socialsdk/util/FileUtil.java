package com.allevia.socialsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Files for shares that take a picture path.
 */
public class FileUtil {

    /**
     * Writes a picture resource of the app to a file in the cache (once) and returns its path, so
     * it can be shared like any picture; null when the resource is not a bitmap.
     */
    public static String mapResId2LocalPath(Context context, int resId) {
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "share_res_" + resId + ".png");
        if (file.isFile()) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
