package com.aliyun.svideo.base.downloadmanager;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * What a caller of DownloaderManager.startTask hears about its download; each step does nothing
 * unless overridden. Called on the main thread.
 */
public class FileDownloaderCallback {

    /**
     * The download has started; preProgress is the percentage already on disk from an earlier run.
     */
    public void onStart(int downloadId, long soFarBytes, long totalBytes, int preProgress) {
    }

    /**
     * Bytes have arrived; progress is the whole percentage (0..100), speed in KB/s.
     */
    public void onProgress(int downloadId, long soFarBytes, long totalBytes, long speed, int progress) {
    }

    /**
     * The file is complete at path.
     */
    public void onFinish(int downloadId, String path) {
    }

    /**
     * The download failed.
     */
    public void onError(BaseDownloadTask task, Throwable e) {
    }
}
