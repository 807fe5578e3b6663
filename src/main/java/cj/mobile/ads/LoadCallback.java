/*
 * Turns a download's outcome into a ResourceLoader.Callback result for the target AdCallback.
 * Success passes a null message, and failure passes the error text.
 */
package cj.mobile.ads;

/**
 * 加载完成后，通知外部是否成功，失败时带上错误信息
 * */
 public class LoadCallback implements DownloadTask.Listener {
    public final ResourceLoader.Callback callback;
    public final AdCallback target;

    public LoadCallback(ResourceLoader loader, ResourceLoader.Callback callback, AdCallback target) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void onError(DownloadRequest loadContext) {
        // The message is the error text, plus the status code when a response exists. For example,
        // "Not Found" with status 404 gives "Not Found status code 404".
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append(loadContext.error.getMessage());
        if (loadContext.error.response != null) {
            errorMessage.append(" status code ");
            errorMessage.append(loadContext.error.response.statusCode);
        }
        String errMsg = errorMessage.toString();
        // With a null callback, the outcome is dropped silently.
        if (callback != null) {
            callback.onResult(target, errMsg);
        }
    }

    @Override
    public void onProgress(DownloadRequest loadContext, long progress, long max) {
        // 不处理下载进度
    }

    @Override
    public void onSuccess(DownloadRequest loadContext) {
        if (callback != null) {
            callback.onResult(target, null);
        }
    }

}
