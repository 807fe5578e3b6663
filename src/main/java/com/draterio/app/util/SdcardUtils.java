package com.draterio.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储路径: where the app keeps covers, downloads and pictures on the shared storage. The folders
 * are made when asked for.
 */
public class SdcardUtils {

    private static final String APP_FOLDER = "draterio";

    /**
     * The shared storage root, e.g. /storage/emulated/0.
     */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The app's folder for cover pictures and cropped images: &lt;sd&gt;/Android/data/&lt;package&gt;/cover.
     */
    public static String getCoverImgPath(String packageName) {
        return mkdirs(getSDPath() + "/Android/data/" + packageName + "/cover");
    }

    /**
     * The app's download folder, ending with "/" (a file name is appended to it).
     */
    public static String getVideoCachePath(String packageName) {
        return mkdirs(getSDPath() + "/Android/data/" + packageName + "/cache") + File.separator;
    }

    /**
     * The album folder saved pictures go to: the one MediaStoreUtils.saveBitmap writes, klcw on the
     * shared storage (under Pictures from Android 10 on, where saveBitmap goes through MediaStore).
     */
    public static String getNewPicFilePath() {
        return mkdirs(getSDPath() + (Build.VERSION.SDK_INT < 29 ? "" : File.separator + Environment.DIRECTORY_PICTURES)
                + File.separator + "klcw");
    }

    /**
     * The album folder saved videos go to.
     */
    public static String getNewVideoFilePath() {
        return mkdirs(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath()
                + File.separator + APP_FOLDER);
    }

    /**
     * The folder downloaded videos go to (the same album folder).
     */
    public static String getVideoFile() {
        return getNewVideoFilePath();
    }

    /**
     * Writes the bitmap as JPEG to dir/name; the file's path, or null when it cannot be written.
     */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(mkdirs(dir), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Has the media store index the file, so it shows in the album.
     */
    public static void updateMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    private static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
