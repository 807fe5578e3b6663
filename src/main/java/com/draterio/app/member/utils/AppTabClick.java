/*
 * An abstract click listener that reports each click to the GrowingIO agent and forwards a click
 * to onTabClick only if more than 600 ms have passed since the last forwarded one.
 */
package com.draterio.app.member.utils;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Calendar;

public abstract class AppTabClick implements View.OnClickListener {
    private long lastClickTime = 0;//上次点击的时间
    private static final int MIN_CLICK_DELAY_TIME = 600;//两次点击间隔不能少于600ms

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strictly greater: after a click at 1000 ms, one at 1600 is dropped and
        // one at 1601 passes. Dropped clicks do not move lastClickTime, and the initial 0 lets the
        // first click through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onTabClick(view);
        }
    }

    protected abstract void onTabClick(View v);
}
