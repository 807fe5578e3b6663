// Stand-in for the China UMS unified pay plugin (com.chinaums.pppay.unify), an outside payment
// service that is not available here. Written from the app's callers only.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in: no payment service can be reached from this machine, so every request is
 * answered as cancelled (unpaid) through the listener, on the main thread, as if the user had
 * come back from the pay app without paying. Only a test can make the next request answer
 * otherwise, through {@link #answerNextRequestForTest}.
 */
public class UnifyPayPlugin {
    /** Result code of a request the user left without paying. Only "0000" means paid. */
    private static final String RESULT_CANCELLED = "1000";
    private static final String RESULT_CANCELLED_INFO = "cancel";

    private static UnifyPayPlugin sInstance;
    private static String sTestResultCode;

    private UnifyPayListener mListener;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifyPayPlugin();
        }
        return sInstance;
    }

    /** Replaces any earlier listener; the latest one gets the next result. */
    public void setListener(UnifyPayListener listener) {
        mListener = listener;
    }

    public UnifyPayListener getListener() {
        return mListener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final String code;
        synchronized (UnifyPayPlugin.class) {
            code = sTestResultCode != null ? sTestResultCode : RESULT_CANCELLED;
            sTestResultCode = null;
        }
        final UnifyPayListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, RESULT_CANCELLED.equals(code) ? RESULT_CANCELLED_INFO : "");
            }
        });
    }

    /**
     * Test hook, off by default: the next pay request answers with this result code instead of
     * the cancel code, then the plugin goes back to answering cancelled.
     */
    public static synchronized void answerNextRequestForTest(String resultCode) {
        sTestResultCode = resultCode;
    }
}
