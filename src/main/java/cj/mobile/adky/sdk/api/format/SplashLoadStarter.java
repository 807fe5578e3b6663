/*
 * Starts a splash load: it creates a SplashLoadCallback and starts its countdown, then queues an
 * AdLoadTask on the executor. The task uses the splash ad's load slot, context and the given
 * request.
 */
package cj.mobile.adky.sdk.api.format;

import cj.mobile.adky.adload.AdLoadTask;
import cj.mobile.adky.adload.CountDownLoadCallback;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.sdk.api.ADKYAdRequest;

/**
 * SplashAd发起加载任务
 *
 */
public final class SplashLoadStarter implements Runnable {
    final ADKYSplashAd splashAd;
    final ADKYAdRequest adRequest;

    public SplashLoadStarter(ADKYSplashAd splashAd, ADKYAdRequest adRequest) {
        this.splashAd = splashAd;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        long timeout = splashAd.mFetchAdTimeout;
        if (timeout <= 0) {
            // A non-positive mFetchAdTimeout falls back to the default; for example, 0 becomes
            // 5000.
            timeout = 5000L;
        }

        CountDownLoadCallback loadListener = new SplashLoadCallback(this);
        // The countdown starts before the task is queued, so it covers the whole load.
        loadListener.startCountDown(timeout);
        TaskExecutor.getInstance().execute(new AdLoadTask(splashAd.mSdmAdLoadManager, splashAd.mContext, 0, adRequest, loadListener));
    }
}
