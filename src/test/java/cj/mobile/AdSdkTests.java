package cj.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cj.mobile.content.ContentCommon;
import cj.mobile.utils.Common;

import java.util.function.BooleanSupplier;

/** What the ad SDK tests share: a clean SDK state, and waiting for the SDK's HTTP answers. */
final class AdSdkTests {

    /** The SDK keeps its state in statics; each test starts from a fresh, not yet started SDK. */
    static void resetSdk() {
        CJMobileAd.successStr = null;
        CJMobileAd.initListener = null;
        CJMobileAd.errorMsg = null;
        CJMobileAd.time = 240;
        CJMobileAd.percent = 10;
        Common.initState = 0;
        Common.isInit = false;
        Common.appKey = "";
        Common.isGroMore = false;
        Common.isInitSuccessCSJ = 0;
        Common.isInitSuccessSIG = 0;
        Common.isLoadCSJ = Common.isLoadGM = Common.isLoadWM = Common.isLoadJT = Common.isLoadFW = false;
        Common.isLoadHX = Common.isLoadHW = Common.isLoadBD = Common.isLoadJD = Common.isLoadGDT = false;
        Common.isLoadKS = Common.isLoadQX = Common.isLoadBLK = Common.isLoadQM = Common.isLoadTK = false;
        Common.isLoadSIG = Common.isLoadBZ = Common.isLoadHIC = Common.isLoadZF = Common.isLoadJY = false;
        Common.isLoadKY = false;
        ContentCommon.rewardListener = null;
    }

    /** Runs the main looper until the condition holds (the SDK answers on it), at most 10 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the SDK did not answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the condition holds without running the main looper, so a test sees what the
     * SDK's network thread did before the main thread takes it up; at most 10 s.
     */
    static void awaitOffMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the SDK did not answer in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
