/*
 * Decides for each click whether it falls within 300 ms of the last recorded single click, and
 * hands that verdict to the runnable. The first click starts the runnable's worker thread. Setup
 * order is handler, then runnable, then this manager, then start() on each click.
 */
package com.draterio.app.member.click;

public class AppDoubleManager {

    private static final int DOUBLE_SPAN = 300;

    private AppDoubleRunnable mDoubleRunnable;
    private Thread mThread;
    private long mClickTime; //记录点击时间

    public AppDoubleManager(AppDoubleRunnable doubleRunner){
        this.mDoubleRunnable = null;
        this.mThread = null;
        this.mClickTime = 0L;

        // A null runner leaves mDoubleRunnable null, and start() then returns without doing
        // anything.
        if (doubleRunner != null){
            doubleRunner.setDoubleSpan(DOUBLE_SPAN);
            mDoubleRunnable = doubleRunner;
        }
    }

    public void start(){
        if (mDoubleRunnable == null) {
            return;
        }

        boolean isDouble = false;
        // Example: a single click recorded at 1000 ms and a next click at 1200 ms gives 200 < 300,
        // a double; at 1400 ms the gap is 400, a single, and 1400 becomes the new reference. A
        // double leaves the reference unchanged.
        long cTime = System.currentTimeMillis() - mClickTime;
        if (cTime < DOUBLE_SPAN){  //双击
            isDouble = true;
        }else {
            mClickTime = System.currentTimeMillis();
        }
        mDoubleRunnable.setPreparedState(true,isDouble);

        //启动线程
        if (mThread == null){
            // The thread is created once and kept; later clicks only update the runnable's flags.
            mThread = new Thread(mDoubleRunnable);
            mThread.start();
        }
    }
}
