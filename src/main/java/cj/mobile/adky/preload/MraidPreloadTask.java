/*
 * Preloads MRAID ad HTML by creating an MraidWebView and posting an HtmlLoadTask to TaskExecutor.
 * The HtmlLoadTask gets the AdLoadTask's request and ad config, the HTML, the URL and an
 * MraidCallback. The callback later advances or fails the AdLoadTask. An exception during setup,
 * such as while creating the web view, fails it right away.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.sdk.basead.mraid.MraidWebView;
import cj.mobile.adky.thread.TaskExecutor;
import cj.mobile.adky.webclient.HtmlLoadTask;

/**
 * Mraid 广告预加载任务
 */
public final class MraidPreloadTask implements Runnable {
    public final AdLoadTask loader;
    public final String url;
    public final String html;

    public MraidPreloadTask(AdLoadTask loader, String url, String html) {
        this.loader = loader;
        this.url = url;
        this.html = html;
    }

    @Override
    public final void run() {
        try {
            String url = this.url;
            String html = this.html;
            MraidWebView mraidWebView = new MraidWebView(AppContextHolder.getInstance().getContext());
            // 模版加载回调
            MraidCallback callback = new MraidCallback(this);
            AdLoadTask adLoadTask = this.loader;
            AdConfig adConfig = adLoadTask.adInfo;
            AdRecord adRecord = adLoadTask.request;
            HtmlLoadTask htmlLoadTask =
                    new HtmlLoadTask(5, callback, mraidWebView, adRecord, adConfig, html, url, false);
            TaskExecutor executor = TaskExecutor.getInstance();
            // run only queues the load, so success or failure arrives later through the callback,
            // not before run returns.
            executor.post(htmlLoadTask);
        } catch (Throwable t) {
            AdErrorInfo error = new AdErrorInfo("Incomplete resource allocation!",
                    "Mraid preload fail with exception:" + t.getMessage());
            this.loader.fail(error);
        }
    }

}
