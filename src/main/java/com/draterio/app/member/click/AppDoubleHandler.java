/*
 * Delivers the worker thread's verdict on the main thread: each message carries a Boolean that
 * tells a double press from a single one, and the matching listener callback runs on the main
 * looper.
 */
package com.draterio.app.member.click;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AppDoubleHandler extends Handler {

    private AppOnDoubleClickListener mListener;
    private AppDoubleRunnable mDoubleRunnable;

    public AppDoubleHandler(AppOnDoubleClickListener listener){
        super(Looper.getMainLooper());
        this.mListener = listener;
    }

    /**
     * msg.obj is unboxed as a Boolean. After the callback, the runnable's started flag is cleared
     * so the worker can time the next click; setDoubleRunnable must have been called first, and
     * the runnable's constructor does this.
     */
    @Override
    public void handleMessage(Message msg) {
        boolean isDouble = (boolean) msg.obj;
        if (isDouble){
            mListener.onDoublePress();
        }else {
            mListener.onSinglePress();
        }
        //处理完成
        mDoubleRunnable.setIsStarted(false);
    }

    public void setDoubleRunnable(AppDoubleRunnable mDoubleRunnable) {
        this.mDoubleRunnable = mDoubleRunnable;
    }
}
