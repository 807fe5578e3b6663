/*
 * Gives a fixed result code to the listener's onShowResult when run, and skips a null listener.
 * This lets the code be posted to the task executor.
 */
package cj.mobile.adky.loader;

import cj.mobile.adky.dlopt.api.ATApkDialogClickListener;

public final class ResultRunnable implements Runnable {

    public final ATApkDialogClickListener listener;

    public final int resultCode;

    public ResultRunnable(ATApkDialogClickListener listener2, int code) {
        listener = listener2;
        resultCode = code;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onShowResult(resultCode);
        }
    }

}
