/*
 * Receives the outcome of loading one Adx web template and reports it to the task's TemplateLoader
 * through finish. finish gets the success flag, the error, a stage code, a message, the task's
 * start time and its position id.
 */
package cj.mobile.adky.preload;

import android.text.TextUtils;

import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;
import cj.mobile.adky.thread.TaskExecutor;
import cj.mobile.adky.webbridge.WebTemplateListener;

/**
 * 模版加载回调
 */
public final class AdxTemplateCallback implements WebTemplateListener {
    public final AdxTemplatePreloadTask task;

    public AdxTemplateCallback(AdxTemplatePreloadTask task) {
        this.task = task;
    }

    @Override
    public final void onLoadFailed(AdErrorInfo reason) {
        TemplateLoader loader = this.task.owner;
        // Failures report stage 4, except error code 30010, which reports stage 5.
        int errorStage = 4;
        if (TextUtils.equals(reason.code, "30010")) {
            errorStage = 5;
        }
        String stageMsg = reason.getDesc();
        AdxTemplatePreloadTask task2 = this.task;
        long startTime = task2.startTime;
        String posId = task2.posId;
        loader.finish(false, reason, errorStage,stageMsg,startTime,posId);
    }

    @Override
    public final void onLoadFinished() {
        AdxTemplatePreloadTask task = this.task;
        TemplateLoader loader = task.owner;
        String templateId = task.templateId;
        long startTime = task.startTime;
        String posId = task.posId;
        // If the loader has already finished and the template id is not empty, the web view stored
        // for that id in LoadUtils.retryKeys is removed and released on the executor. finish is
        // still called afterwards.
        if (loader.finished && !TextUtils.isEmpty(templateId)) {
            WTWebView wtWebView = (WTWebView) LoadUtils.retryKeys.remove(templateId);
            TaskExecutor.getInstance().post(new WebViewReleaser(wtWebView));
        }
        loader.finish(true,null,0,"",startTime,posId);
    }
}
