package com.draterio.app.recommend.utils;

import android.os.Handler;

/**
 * Posts runnables to a Handler bound to the Looper of whichever thread constructs the object.
 * getInstance returns null until initInstance has run, and each initInstance call replaces the
 * shared instance with a new one.
 */
public class BackgroundTasks {
    private static BackgroundTasks instance;

    private Handler mHandler;

    public BackgroundTasks() {
        mHandler= new Handler();
    }

    public void runOnUiThread(Runnable r){
        mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMills){
        return mHandler.postDelayed(r, delayMills);
    }

    public Handler getHandler(){
        return mHandler;
    }

    public static BackgroundTasks getInstance() {
        return instance;
    }

    public static void initInstance() {
        instance = new BackgroundTasks();
    }
}
