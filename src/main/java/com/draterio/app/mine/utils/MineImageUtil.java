/*
 * Uploads one local image to OSS. uploadImage builds a fresh client from the given credential
 * provider, names the object avatar/<day>/<random id><extension> and starts an asynchronous put.
 * Progress, success and failure are relayed through the listener. The caller gets the object key
 * as requestPath and the public URL of that key as downloadPath.
 */
package com.draterio.app.mine.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 头像上传: puts the picked picture into the app's image bucket on OSS with the temporary
 * credentials, and reports its public address. The OSS endpoint is the setting "draterio.oss"
 * (default http://127.0.0.1:8090, this machine), reached path-style. The listener is called on the
 * main thread.
 */
public class MineImageUtil {

    private static final String BUCKET = "draterio-img";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnUploadListener {
        void onProgress(long currentSize, long totalSize);

        void onSuccess(String requestPath, String downloadPath);

        void onFailure(String msg);
    }

    public static void uploadImage(Context context, OSSCredentialProvider provider, String imagePath,
                                   final OnUploadListener listener) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setPathStyleAccessEnable(true);
        // A failed request is retried at most once before onFailure is reached.
        conf.setMaxErrorRetry(1);
        final OSSClient client = new OSSClient(context.getApplicationContext(),
                System.getProperty("draterio.oss", "http://127.0.0.1:8090"), provider, conf);
        // The day folder is yyyyMMdd in the device's time zone, with Locale.US keeping the digits
        // ASCII; the UUID loses its four dashes and leaves 32 hex characters. A picture /x/a.png
        // becomes avatar/<yyyyMMdd>/<32 hex>.png.
        final String objectKey = "avatar/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + extension(imagePath);
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, imagePath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                MAIN.post(() -> listener.onProgress(currentSize, totalSize));
            }
        });
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public address is derived from the same bucket and key that were uploaded.
                final String url = client.presignPublicObjectURL(BUCKET, objectKey);
                MAIN.post(() -> listener.onSuccess(objectKey, url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // Client and service errors both become the one fixed message; the exception
                // details are not passed on.
                MAIN.post(() -> listener.onFailure("上传失败"));
            }
        });
    }

    /**
     * Keeps the file name's extension with its dot, or falls back to ".jpg": "/a/b.png" has dot 4
     * > slash 2 and gives ".png"; "/a.b/photo" has dot 2 < slash 4 and gives ".jpg"; null gives -1
     * for both and so ".jpg".
     */
    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        int slash = path == null ? -1 : path.lastIndexOf('/');
        return dot > slash ? path.substring(dot) : ".jpg";
    }
}
