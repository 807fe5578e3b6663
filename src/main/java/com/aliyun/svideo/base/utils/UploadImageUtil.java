/*
 * Uploads one local image file to an OSS bucket and reports progress, success and failure through
 * OnUploadListener. uploadImage builds a new OSSClient on each call from the given credential
 * provider. It names the object by date and a random id, then starts an asynchronous put. The
 * SDK's callbacks arrive off the main thread, so each one is posted through the shared main-looper
 * Handler before the listener sees it.
 */
package com.aliyun.svideo.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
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
 * Puts a picture into the app's image bucket on OSS with the temporary credentials the server
 * gave (PicTokenProvider), and reports the picture's public address. The OSS endpoint is the
 * setting "draterio.oss" (default http://127.0.0.1:8090, this machine), reached path-style
 * (endpoint/bucket/key). The listener is called on the main thread.
 */
public class UploadImageUtil {

    private static final String BUCKET = "draterio-img";

    public interface OnUploadListener {
        void onSuccess(String requestId, String url);

        void onProgress(long currentSize, long totalSize);

        void onFailure(String msg);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String endpoint() {
        // The endpoint is read from a JVM system property on every call. The fallback is used only
        // when the property is unset.
        return System.getProperty("draterio.oss", "http://127.0.0.1:8090");
    }

    /**
     * Uploads the file under img/&lt;yyyyMMdd&gt;/&lt;random name&gt;&lt;extension&gt;.
     */
    public static void uploadImage(Context context, OSSCredentialProvider provider, String filePath,
                                   final OnUploadListener listener) {
        ClientConfiguration conf = new ClientConfiguration();
        // With path-style access, requests go to endpoint/bucket/key rather than to the bucket as
        // a sub-domain of the endpoint host.
        conf.setPathStyleAccessEnable(true);
        conf.setMaxErrorRetry(1);
        final OSSClient client = new OSSClient(context.getApplicationContext(), endpoint(), provider, conf);
        // The key is today's yyyyMMdd (Locale.US keeps the digits ASCII), then a UUID with its
        // dashes removed (32 hex characters), then the extension. For photo.jpg that gives
        // img/<day>/<32 hex>.jpg, and the random part keeps uploads on the same day from
        // overwriting each other.
        final String objectKey = "img/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + extension(filePath);
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, filePath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                MAIN.post(() -> listener.onProgress(currentSize, totalSize));
            }
        });
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                final String url = client.presignPublicObjectURL(BUCKET, objectKey);
                MAIN.post(() -> listener.onSuccess(result.getRequestId(), url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // A server error is preferred because it carries the OSS error code. When neither
                // exception is set, a fixed text is sent instead.
                final String msg = serviceException != null ? serviceException.getErrorCode() + " "
                        + serviceException.getRawMessage()
                        : clientException != null ? clientException.getMessage() : "upload failed";
                MAIN.post(() -> listener.onFailure(msg));
            }
        });
    }

    /**
     * Scales the bitmap down by a power of two until it fits maxWidth x maxHeight (a smaller one is
     * returned as it is).
     */
    public static Bitmap compressBySampleSize(Bitmap bitmap, int maxWidth, int maxHeight) {
        int sampleSize = 1;
        // The sample size doubles until both sides fit. For a 4000x3000 bitmap with limits
        // 1080x1920 it goes 1, then 2 (2000x1500, still too wide), then 4 (1000x750), so it ends
        // at 4.
        while (bitmap.getWidth() / sampleSize > maxWidth || bitmap.getHeight() / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        if (sampleSize == 1) {
            return bitmap;
        }
        // Math.max(1, ...) keeps each side at least one pixel, which createScaledBitmap requires.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / sampleSize),
                Math.max(1, bitmap.getHeight() / sampleSize), true);
    }

    private static String extension(String filePath) {
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        int slash = filePath == null ? -1 : filePath.lastIndexOf('/');
        // The dot only counts when it comes after the last slash, so a dot in a folder name is
        // ignored. /a.b/photo gives .png and /a/photo.jpg gives .jpg; a null path or a name with
        // no dot also gives .png.
        return dot > slash ? filePath.substring(dot) : ".png";
    }
}
