/*
 * Turns prepared clicks into delayed messages. After a click marks it prepared, the loop waits
 * doubleSpan milliseconds, then sends the latest double flag to the handler, which reports it and
 * clears isStarted.
 */
package com.draterio.app.member.click;

import android.os.Message;

/**
 * Busy-wait loop on a worker thread; the flags are volatile fields shared with the UI thread and
 * never reset outside this class and the handler.
 */
public class AppDoubleRunnable implements Runnable {

    private int doubleSpan;
    private volatile boolean isStarted;
    private volatile boolean isPrepared;
    private volatile boolean isDoubleClicked;
    private AppDoubleHandler mHandler;

    public AppDoubleRunnable(AppDoubleHandler hander){
        this.isStarted = false;
        this.isPrepared = false;
        this.isDoubleClicked = false;
        hander.setDoubleRunnable(this);
        this.mHandler = hander;
    }

    @Override
    public void run() {
        while (true){
            //防止多次重复进入
            if (isPrepared) {
                isPrepared = false;
            }else {
                continue;
            }

            // While a wait is running or its result is not yet handled, a newly prepared click is
            // consumed here without starting a second wait.
            if(isStarted){
                continue;
            }

            isStarted = true;
            //延时
            try {
                // A second click during this sleep sets isDoubleClicked to true, so the message
                // sent afterwards reports a double. Example: clicks at 0 and 150 ms with a 300 ms
                // span give one message carrying true.
                Thread.sleep(doubleSpan);
            } catch (InterruptedException e) {
                // An interruption is only printed, and the message is still sent.
                e.printStackTrace();
            }

            //发送消息
            Message msg = mHandler.obtainMessage();
            msg.obj = isDoubleClicked;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The double flag is written before isPrepared, so the loop, which tests isPrepared first,
     * reads the flag that belongs to this click.
     */
    public void setPreparedState(boolean prepared,boolean isDoubleClicked) {
        this.isDoubleClicked = isDoubleClicked;
        isPrepared = prepared;
    }

    public void setIsStarted(boolean start){
        isStarted = start;
    }

    /**
     * Without this call the span stays 0 and the wait ends at once.
     */
    public void setDoubleSpan(int doubleSpan) {
        this.doubleSpan = doubleSpan;
    }
}
