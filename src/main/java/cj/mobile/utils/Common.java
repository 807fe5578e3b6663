package cj.mobile.utils;

import android.os.Handler;
import android.os.Looper;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJAppAdListener;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The SDK's shared state: the switches the app sets through CJMobileAd, what init learned (the app
 * key, device ids, screen size, which networks loaded), and the pool and handler everything runs on.
 */
public class Common {

    public static boolean isDebug = false;
    public static boolean isCanGetOaid = true;
    public static boolean isCanUseAppList = true;
    /** Set by CJMobileAd.privacyCompliance: true keeps the networks away from location, ids and Wi-Fi. */
    public static boolean privacyCompliance = false;
    public static boolean offPersonal = false;
    public static boolean isOpenShake = true;
    public static int shakeAngle = -1;
    public static int shakeVelocity = -1;
    public static int shakeTime = -1;
    /** The server's "ls" switch: any value but 0 sets this false and silences the SDK's log lines. */
    public static boolean isLogService = true;

    public static String appKey = "";
    public static String userId = "";
    public static String imei = "";
    public static String oaid = "";
    public static String androidId = "";
    public static int width;
    public static int height;

    /** 0 = init not called, 1 = init running, 2 = init finished (success or failure). */
    public static int initState = 0;
    public static boolean isInit = false;

    public static boolean isGroMore = false;
    public static String ttAppKey = "";
    public static String sigAppKey = "";
    public static String sigToken = "";
    public static int maxGDTRewardCount = 0;
    /** 0 = not started yet, 1 = started, 2 = start failed (loads then go ahead and fail). */
    public static int isInitSuccessCSJ = 0;
    public static int isInitSuccessSIG = 0;

    public static boolean isLoadCSJ, isLoadGM, isLoadWM, isLoadJT, isLoadFW, isLoadHX, isLoadHW, isLoadBD,
            isLoadJD, isLoadGDT, isLoadKS, isLoadQX, isLoadBLK, isLoadQM, isLoadTK, isLoadSIG, isLoadBZ,
            isLoadHIC, isLoadZF, isLoadJY, isLoadKY;

    public static CJAppAdListener appClickListener;

    public static final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);
    public static final Handler handlerCommon = new Handler(Looper.getMainLooper());

    /** Event reports (request, success, error, show, click) wait here for the report thread. */
    public static final LinkedBlockingQueue<Runnable> reportQueue = new LinkedBlockingQueue<>();
    private static Thread reportThread;

    /**
     * Starts the one thread that sends the queued event reports in order; a second call while it
     * runs does nothing.
     */
    public static synchronized void ThreadFallsStart() {
        if (reportThread != null && reportThread.isAlive()) {
            return;
        }
        reportThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        reportQueue.take().run();
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        LogUtils.logV("report-error", String.valueOf(e.getMessage()));
                    }
                }
            }
        }, "cj-report");
        reportThread.setDaemon(true);
        reportThread.start();
    }

    /**
     * The install token that goes with every request: made once and kept, so the server sees one
     * device across launches.
     */
    public static synchronized String getTOKEN() {
        String token = SPUtils.getString(CJMobileAd.context, "cj-token");
        if (token.equals("")) {
            token = UUID.randomUUID().toString().replace("-", "");
            SPUtils.putString(CJMobileAd.context, "cj-token", token);
        }
        return token;
    }

    /** The key reward signatures are made with; the server checks them with the same app key. */
    public static String getSecret() {
        return appKey;
    }
}
