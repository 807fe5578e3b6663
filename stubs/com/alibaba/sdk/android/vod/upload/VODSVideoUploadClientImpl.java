// Stand-in for the Aliyun VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload), an
// outside upload service that is not reachable here. Written from the app's callers only.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Plain stand-in: the VOD service is not reachable from this machine, so the upload goes to a
 * store on this machine instead, the app's files directory under "vod-uploads/{videoId}/". The
 * video and its cover are copied there part by part (partSize bytes, 1 MB when unset) on a
 * worker thread, with progress after each part; success gives the new video id and a file URL of
 * the stored video. Missing files or missing temporary credentials fail the upload. Callbacks
 * come on the main thread.
 */
public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private static final String STORE_DIR = "vod-uploads";
    private static final long DEFAULT_PART_SIZE = 1024 * 1024;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mInitialized;

    public VODSVideoUploadClientImpl(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void init() {
        mInitialized = true;
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        if (!mInitialized) {
            fail(callback, "ClientNotInit", "init() was not called");
            return;
        }
        if (TextUtils.isEmpty(info.getAccessKeyId()) || TextUtils.isEmpty(info.getAccessKeySecret())
                || TextUtils.isEmpty(info.getSecurityToken())) {
            fail(callback, "InvalidSecurityToken", "temporary credentials are missing");
            return;
        }
        final File video = TextUtils.isEmpty(info.getVideoPath()) ? null : new File(info.getVideoPath());
        final File image = TextUtils.isEmpty(info.getImagePath()) ? null : new File(info.getImagePath());
        if (video == null || !video.isFile()) {
            fail(callback, "FileNotExist", "video file not found: " + info.getVideoPath());
            return;
        }
        if (image == null || !image.isFile()) {
            fail(callback, "FileNotExist", "cover image not found: " + info.getImagePath());
            return;
        }
        final long partSize = info.getPartSize() > 0 ? info.getPartSize() : DEFAULT_PART_SIZE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String videoId = UUID.randomUUID().toString().replace("-", "");
                File dir = new File(new File(mContext.getFilesDir(), STORE_DIR), videoId);
                File storedVideo = new File(dir, "video" + extension(video.getName()));
                File storedImage = new File(dir, "cover" + extension(image.getName()));
                long total = video.length() + image.length();
                try {
                    if (!dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    long done = copy(image, storedImage, 0, total, partSize, callback);
                    copy(video, storedVideo, done, total, partSize, callback);
                } catch (IOException e) {
                    fail(callback, "UploadFailed", e.getMessage());
                    return;
                }
                final String id = videoId;
                final String url = Uri.fromFile(storedVideo).toString();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadSucceed(id, url);
                    }
                });
            }
        }, "vod-upload").start();
    }

    /** Copies one file in parts, reporting the bytes done of the whole upload after each part. */
    private long copy(File from, File to, long done, final long total, long partSize,
                      final VODSVideoUploadCallback callback) throws IOException {
        byte[] buffer = new byte[8192];
        long inPart = 0;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                inPart += n;
                if (inPart >= partSize) {
                    inPart = 0;
                    progress(callback, done, total);
                }
            }
        }
        if (inPart > 0) {
            progress(callback, done, total);
        }
        return done;
    }

    private void progress(final VODSVideoUploadCallback callback, final long done, final long total) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadProgress(done, total);
            }
        });
    }

    private void fail(final VODSVideoUploadCallback callback, final String code, final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(code, message);
            }
        });
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }
}
