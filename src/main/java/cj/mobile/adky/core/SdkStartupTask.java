/*
 * Runs the main startup sequence for the holder. It posts event 21 once, initialises
 * EventReporter, sets up the holder and marks it ready, then installs a CrashHandler. After that
 * it starts ForegroundMonitor, cleans request-filler data, resends pending requests, requests
 * remote config, logs debug info and calls finishInit. The whole sequence sits in one catch of
 * Throwable. A failure at any step silently skips every later step, including finishInit.
 */
package cj.mobile.adky.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cj.mobile.adky.adx.AdDispatcher;
import cj.mobile.adky.adx.RequestRecorder;
import cj.mobile.adky.bean.AdInfo;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.event.EventReporter;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.lifecycle.ForegroundMonitor;
import cj.mobile.adky.lifecycle.ForegroundTask;
import cj.mobile.adky.lifecycle.Task;
import cj.mobile.adky.model.AppConfig;
import cj.mobile.adky.request.RequestDataFiller;
import cj.mobile.adky.util.AdIdUtils;
import cj.mobile.adky.util.AppInfoUtils;
import cj.mobile.adky.util.CrashHandler;

public final class SdkStartupTask implements Runnable {

    public final AppContextHolder sdk;

    public SdkStartupTask(AppContextHolder sdk) {
        this.sdk = sdk;
    }

    /**
     * Logs debug information about the current SDK configuration.
     */
    public void logSdkInfo() {
        if (this.sdk.isDebugMode()) {
            String androidID = AppInfoUtils.getAndroidId(sdk.context);
            Log.i("adky_sdk", "********************************** " + AdIdUtils.getSdkVersion() + " *************************************");
            // The mediation line falls back to the SDK version when appInfoEntity is null, so it
            // prints unless the chosen string is empty.
            if (!TextUtils.isEmpty((CharSequence) (AppInfoUtils.appInfoEntity != null ? AppInfoUtils.appInfoEntity.getMediationVersion() : AdIdUtils.getSdkVersion()))) {
                Log.i("adky_sdk", "Mediation Version: " + (AppInfoUtils.appInfoEntity != null ? AppInfoUtils.appInfoEntity.getMediationVersion() : AdIdUtils.getSdkVersion()));
            }
            Log.i("adky_sdk", "GAID(ADID): " + AppInfoUtils.getGaid(this.sdk.context) + " , AndroidID: " + androidID + ", OAID: " + AppInfoUtils.oaid);
            Log.i("adky_sdk", "********************************** " + AdIdUtils.getSdkVersion() + " *************************************");
        }
    }

    public void run() {
        Context context;
        try {
            // compareAndSet lets event 21 post only once per holder, even if run is invoked
            // repeatedly.
            if (this.sdk.reported.compareAndSet(false, true)) {
                AdDispatcher.getInstance(AppContextHolder.getInstance().getContext()).postAdEvent(21, new AdInfo());
            }

            EventReporter.getInstance().init(sdk.context);
            AppContextHolder.setup(sdk, sdk.context);
            AppContextHolder.markReady(this.sdk);

            context = this.sdk.context;

            // Lazily creates the shared crash handler
            if (CrashHandler.instance == null) {
                // The second null test inside the lock keeps two threads that both passed the
                // first test from each constructing a handler.
                synchronized (CrashHandler.class) {
                    if (CrashHandler.instance == null) {
                        CrashHandler.instance = new CrashHandler(context);
                    }
                }
            }
            CrashHandler crashHandler = CrashHandler.instance;
            AppConfig appConfig = ConfigManager.getInstance().getConfig();
            // Installs the crash handler unless the config turns it off
            if (appConfig == null || appConfig.crashHandlerSwitch != 0) {
                try {
                    crashHandler.init();
                    // The existing default handler is saved as defaultHandler only when it is not
                    // already a CrashHandler. Running this twice therefore does not make the
                    // handler delegate to itself.
                    if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
                        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                    }
                    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
                } catch (Exception ignored) {
                }
            }

            this.sdk.initCore(this.sdk.context, this.sdk.appId);
            ForegroundMonitor monitor = ForegroundMonitor.getInstance();
            monitor.getClass();
            TaskExecutor.getInstance().getClass();
            Task task = null;
            // When TaskExecutor is available, the monitor start runs on it wrapped in a
            // ForegroundTask; otherwise monitor.start runs on this thread. The task argument is
            // null either way.
            boolean available = TaskExecutor.isAvailable();
            if (available) {
                TaskExecutor.getInstance().submit(new ForegroundTask(monitor, task));
            } else {
                monitor.start((Task) task);
            }

            RequestDataFiller fillerTask;
            fillerTask = this.sdk.getRequestDataFiller();
            // When getRequestDataFiller returns null, cleaning expired info is skipped.
            if (fillerTask != null) {
                fillerTask.cleanExpiredInfo();
            }
            RequestRecorder.getInstance().resendPending();
            ConfigManager.getInstance().requestConfig();
            this.sdk.initCore(this.sdk.context, this.sdk.channel);
            // Output appears only when isDebugMode returns true.
            this.logSdkInfo();
            AppContextHolder.finishInit(this.sdk);
        } catch (Throwable ignored) {
        }
    }
}
