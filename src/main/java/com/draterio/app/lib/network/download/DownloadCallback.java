package com.draterio.app.lib.network.download;

import java.io.File;

/**
 * Progress is reported repeatedly before exactly one success or failure outcome.
 */
public interface DownloadCallback {

    /**
     * 回调下载
     * @param currentSize
     * @param totalSize
     * @param percent
     */
    void onProgress(long currentSize, long totalSize,int percent);

    /**
     * 回调数据
     * @param response
     */
    void onSuccess(File response);

    /**
     * 回调错误
     * @param t
     * @param error
     */
    void onFail(Throwable t, String error);

}
