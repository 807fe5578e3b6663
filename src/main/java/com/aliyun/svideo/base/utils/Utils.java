package com.aliyun.svideo.base.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.draterio.app.util.NetUtil;
import com.draterio.app.util.SdcardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Small helpers of the short-video module: network state, screen size, music durations and the
 * sticker archive unpacked from the assets.
 */
public class Utils {

    /**
     * Whether a network is connected now.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetUtil.checkNet(context);
    }

    /**
     * The screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Whole seconds as "mm:ss" (hours are folded into the minutes): 75 gives "01:15".
     */
    public static String secondTimeFormat(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The folder the sticker archive is unpacked into: &lt;app folder&gt;/sticker.
     */
    public static String createZipFilePath(String packageName) {
        File dir = new File(new File(SdcardUtils.getCoverImgPath(packageName)).getParentFile(), "sticker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Unpacks the asset archive assetName into outputDirectory; with isReWrite false, files that
     * are there already are kept. Folders of the archive become folders on disk.
     */
    public static void unZip(Context context, String assetName, String outputDirectory, boolean isReWrite)
            throws IOException {
        File outDir = new File(outputDirectory);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        AssetManager assets = context.getAssets();
        try (InputStream in = assets.open(assetName); ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                // an entry may not point outside the output folder
                if (!file.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                if (file.exists() && !isReWrite) {
                    continue;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int count;
                    while ((count = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
