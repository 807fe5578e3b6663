/*
 * Passes a click on to onNoDoubleClick only when more than one second has passed since the last
 * click it passed on.
 */
package com.draterio.app.lib.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener{
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Because lastClickTime starts at 0, the first click passes, while a click exactly 1000 ms
        // later is dropped.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);

}
