package cj.mobile.adky.preload;

import android.text.TextUtils;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.scheduler.SchedulerHolder;

/**
 * Manages the loading of an Adx HTML template zip package, enforcing a timeout and reporting the
 * result via AdReporter.
 */
public final class TemplateLoader {
    public final AdLoadTask page;
    public final long timeoutMs;
    public final long startTime;
    public final boolean cancelOnFail;
    public volatile boolean finished;
    public final AdxTimeoutTask timeoutCallback;

    /**
     * Schedules the timeout on construction, so the timer starts as soon as the loader exists;
     * finish cancels it.
     */
    public TemplateLoader(AdLoadTask loader, long timeoutMs, long startTime, boolean cancelOnFail) {
        this.page = loader;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
        this.cancelOnFail = cancelOnFail;
        this.finished = false;
        this.timeoutCallback = new AdxTimeoutTask(this);
        scheduleTimeout();
    }

    public final void scheduleTimeout() {
        SchedulerHolder.getInstance().timer.schedule(this.timeoutCallback, this.timeoutMs);
    }

    /**
     * Handles a template url: downloads it asynchronously when the material asks for it, otherwise
     * finishes as a success.
     */
    public final void loadFromUrl(long responseSize, String htmlUrl, String jsUrl) {
        // An empty htmlUrl finishes nothing, so only the scheduled timeout can end this loader.
        if (!TextUtils.isEmpty(htmlUrl)) {
            AdLoadTask host = this.page;
            // Only preload mode 1 downloads the template; any other mode finishes at once as a
            // success with no error.
            if (host.config.templatePreloadMode == 1) {
                String cacheKey = LoadUtils.buildKey(3, null, host.adInfo);
                TaskExecutor.getInstance().execute(new AdxTemplatePreloadTask(this, htmlUrl, cacheKey, jsUrl, responseSize));
            } else {
                finish(true, null, 0, "", responseSize, htmlUrl);
            }
        }
    }

    /**
     * Finishes the load as a failure of the template download.
     */
    public final void onUrlFailed(int responseCode, String cloudUrl, String errorMsg) {
        String readable = "Adx template zip url load fail:" + errorMsg;
        finish(false, new AdErrorInfo("Adx template zip url load fail:", readable), responseCode, errorMsg, 0L, cloudUrl);
    }

    /**
     * Finishes the load once: cancels the timeout, reports the result and advances or fails the
     * owning load task.
     */
    public final void finish(boolean isSuccess, AdErrorInfo errInfo, int responseCode,
                        String errMsg, long fileSize, String cloudUrl) {
        // Only the first caller gets through; later calls from the timeout, the download or a
        // failure do nothing.
        synchronized (this) {
            if (this.finished) {
                return;
            }
            this.finished = true;
        }
        // The timeout is cancelled before reporting so it cannot finish the load a second time.
        SchedulerHolder.getInstance().cancel(this.timeoutCallback);
        if (!isSuccess) {
            AdLoadTask host = this.page;
            AdReporter.reportTemplateLoad(host.adInfo, host.request, false, System.currentTimeMillis() - this.startTime,
                    responseCode, errMsg, 0L, cloudUrl);
            // With cancelOnFail a template failure still completes stage 5 and the ad loads
            // without it; otherwise the whole load task fails.
            if (this.cancelOnFail) {
                host.advanceStage(5);
            } else {
                host.fail(errInfo);
            }
        } else {
            AdLoadTask host = this.page;
            AdReporter.reportTemplateLoad(host.adInfo, host.request, true, System.currentTimeMillis() - this.startTime,
                    0, "", fileSize, cloudUrl);
            host.advanceStage(5);
        }
    }

}
