// Stand-in for the Aliyun VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload), an
// outside upload service that is not reachable here. Written from the app's callers only.
package com.alibaba.sdk.android.vod.upload;

/**
 * Progress and result of uploading a video with its cover image.
 */
public interface VODSVideoUploadCallback {
    void onUploadSucceed(String videoId, String videoUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();

    void onSTSTokenExpried();
}
