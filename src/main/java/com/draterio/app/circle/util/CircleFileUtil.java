/*
 * Starts a camera capture into a file named by timestamp under the public DCIM directory, and
 * checks whether a path points to an existing file, on disk or, from Android Q, as a content Uri.
 * dispatchTakePictureIntent gets its target from createImageFile and returns that file's path. The
 * caller keeps the path to read the photo when the activity result arrives.
 */
package com.draterio.app.circle.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片文件辅助工具
 */
public class CircleFileUtil {

    /**
     * Returns the absolute path the camera app is asked to write to, or null when no activity
     * handles ACTION_IMAGE_CAPTURE. The context must be an Activity, and the result comes back to
     * its onActivityResult with requestCode.
     */
    static public String dispatchTakePictureIntent(Context context, int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = CircleFileUtil.createImageFile();

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoURI = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            } else {
                Uri photoURI = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }

            ((Activity) context).startActivityForResult(takePictureIntent, requestCode);

            String path = photoFile.getAbsolutePath();
            return path;
        }

        return null;
    }

    /**
     * Only builds the File object: nothing is written here and the mkdirs result is ignored. The
     * name is the current time in milliseconds plus ".jpg", so two calls in the same millisecond
     * get the same name.
     */
    static public File createImageFile() {
        String picturePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "klcw-photos";
        File myDir = new File(picturePath);
        myDir.mkdirs();

        String fname = myDir.getAbsolutePath()
                + File.separator
                + System.currentTimeMillis() + ".jpg";

        File file = new File(fname);

        return file;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExists(Context context, String filePath) {
        // Blank paths are rejected first, then the plain file check runs. Only if the file is not
        // found is the path tried as a content Uri.
        File file = getFileByPath(filePath);
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }

        return isFileExistsApi29(context, filePath);
    }

    /**
     * 根据文件路径获取文件
     */
    public static File getFileByPath(String filePath) {
        // Returns null for blank input, so callers must handle a null File.
        return isSpace(filePath) ? null : new File(filePath);
    }

    public static boolean isSpace(String s) {
        // null, "" and whitespace-only strings all count as blank: " \t" returns true and " a"
        // returns false.
        if (s == null) return true;

        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Opens the Uri for reading only to test it, then closes the descriptor at once. Below Android
     * Q it always returns false.
     */
    private static boolean isFileExistsApi29(Context context, String filePath) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                Uri uri = Uri.parse(filePath);
                AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
                if (afd == null) {
                    return false;
                } else {
                    try {
                        // A failure on close is ignored, because the successful open already
                        // showed that the target exists.
                        afd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (FileNotFoundException e) {
                return false;
            }
            return true;
        }

        return false;
    }
}
