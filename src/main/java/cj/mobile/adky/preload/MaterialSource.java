/*
 * Download task for ad material. The stream is stored through ResourceCache.saveFile(3, ...) under
 * a key signed from the URL, and downloads are scheduled on TaskExecutor. Failures are reported to
 * LoadRegistry under the URL with error code -10000.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.ad.AdLoader;
import cj.mobile.adky.cache2.ResourceCache;
import cj.mobile.adky.download.DownloadRunnable;
import cj.mobile.adky.download.DownloadTask;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.thread.TaskExecutor;
import cj.mobile.adky.util.SignUtil;

import java.io.InputStream;

public final class MaterialSource extends DownloadTask {
    public MaterialSource(String url) {
        super(url);
    }

    @Override
    public final boolean saveStream(InputStream inputStream) {
        AdLoader.getInstance();
        String url = this.url;
        boolean saved;
        // With no URL or no stream, nothing is saved and false is returned.
        if (url != null && inputStream != null) {
            String key = SignUtil.sign(url);
            saved = ResourceCache.getInstance().saveFile(3, inputStream, key);
        } else {
            saved = false;
        }
        return saved;
    }

    @Override
    public final void startLoad(DownloadRunnable runnable) {
        TaskExecutor.getInstance().schedule(runnable, 5);
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onFailed(String reason) {
        LoadRegistry.getInstance().failKey(this.url, new AdErrorInfo("-10000", reason));
    }

    @Override
    public final void onLoadEnd() {
    }
}
