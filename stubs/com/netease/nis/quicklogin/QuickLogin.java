// Stand-in for the NetEase Yidun one-tap login SDK (com.netease.nis.quicklogin), an outside
// carrier sign-in service that is not available here. Written from the app's callers only.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Plain stand-in: no carrier one-tap service can be reached from this machine, so the number
 * prefetch and the one-tap login both answer with an error (on the main thread), and the app
 * falls back to its SMS login. No carrier network is known either. Only a test can make the next
 * prefetch find a number ({@link #offerNextForTest}), so the app builds its one-tap page's look.
 */
public class QuickLogin {
    private static final String UNAVAILABLE = "one-tap login is not available on this device";
    private static QuickLogin sInstance;
    private static boolean sOfferNext;
    private UnifyUiConfig mConfig;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance() {
        if (sInstance == null) {
            sInstance = new QuickLogin();
        }
        return sInstance;
    }

    public void init(Context context, String businessId) {
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (takeOffer()) {
                    listener.onGetMobileNumberSuccess("", "138****0000");
                } else {
                    listener.onGetMobileNumberError("", UNAVAILABLE);
                }
            }
        });
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        mConfig = config;
    }

    /** The look the app set last (the one-tap page would show it). */
    public UnifyUiConfig getUnifyUiConfig() {
        return mConfig;
    }

    /** Test hook, off by default: the next number prefetch finds a number, then none again. */
    public static synchronized void offerNextForTest() {
        sOfferNext = true;
    }

    private static synchronized boolean takeOffer() {
        boolean offer = sOfferNext;
        sOfferNext = false;
        return offer;
    }

    public void onePass(final QuickLoginTokenListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenError("", UNAVAILABLE);
            }
        });
    }

    /** Closes the one-tap login page; the stand-in never opens it. */
    public void quitActivity() {
    }

    public void setPrivacyState(boolean checked) {
    }

    /** The carrier of the mobile network (1, 2 or 3); 0: none that offers one-tap login. */
    public int checkNetWork(Context context) {
        return 0;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
