/*
 * Downloads one resource url into file cache type 1 and reports the outcome to LoadRegistry. The
 * stream is written under the digest of the url, which is the name isFileReady and hasCachedFile
 * look for. Success reports level 100, which completes the url for every waiting task. An error
 * goes to failKey with code -10000, and the load mode of each waiting task decides what follows.
 * Cancellation reports nothing.
 */
package cj.mobile.adky.preload;

import java.io.InputStream;

import cj.mobile.adky.ad.AdLoader;
import cj.mobile.adky.download.DownloadJob;
import cj.mobile.adky.download.DownloadTask;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.cache2.ResourceCache;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.util.SignUtil;

/**
 * Downloads a resource file into the local cache and reports the result to the global
 * {@link LoadRegistry}.
 */
public final class TemplateZipTask extends DownloadTask {

    /** Selects the executor priority used for the download. */
    public final boolean highPriority;

    // --- CONSTRUCTORS ---
    public TemplateZipTask(boolean highPriority, AdConfig adInfo, String imageUrl) {
        super(imageUrl);
        this.highPriority = highPriority;
        // Only reads the creative id; the AdConfig is not kept.
        adInfo.getCreativeId();
    }

    @Override
    public final boolean unzipStream(InputStream zipStream) {
        AdLoader xAdLoader = AdLoader.getInstance();
        String url = this.url;
        // Returns false when the url or stream is null; otherwise it returns whatever
        // ResourceCache.writeStream reports.
        return getCachePath(xAdLoader, url, zipStream);
    }

    @Override
    public final void onCancel() {
        // No-op on cancel.
    }

    @Override
    public final void onLoaded() {
        // Level 100 counts as complete for any url, video or not, in updateLevel.
        LoadRegistry.getInstance().updateLevel(100, url);
    }

    @Override
    public final void onError(String errorMsg) {
        LoadRegistry bbReg = LoadRegistry.getInstance();
        String resourceKey = url;
        bbReg.failKey(resourceKey, new AdErrorInfo("-10000", errorMsg));
    }

    private boolean getCachePath(AdLoader loader, String url, InputStream in_) {
        boolean answer = false;
        if (url == null || in_ == null) {
            return false;
        }
        String digest = SignUtil.digest(url);
        ResourceCache cache = ResourceCache.getInstance();
        InputStream is = in_;
        answer = cache.writeStream(1, is, digest);
        return answer;
    }

    @Override
    public final void dispatch(DownloadJob task) {
        // Priority 5 is used when the owning load was created enabled, and 4 otherwise.
        if (highPriority) {
            TaskExecutor.getInstance().submit(task, 5);
        } else {
            TaskExecutor.getInstance().submit(task, 4);
        }
    }

}
