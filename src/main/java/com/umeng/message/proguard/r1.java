/*
 * Broadcast receiver that copies the screen state into a shared AtomicBoolean: SCREEN_ON sets it
 * true and SCREEN_OFF sets it false. A null intent or any other action leaves it unchanged.
 */
package com.umeng.message.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class r1 extends BroadcastReceiver {
    /**
     * Being atomic, the flag's latest value can be read from threads other than the one running
     * onReceive.
     */
    public final AtomicBoolean a;

    public r1(AtomicBoolean screenOn) {
        this.a = screenOn;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent != null) {
            String action = intent.getAction();
            if ("android.intent.action.SCREEN_ON".equals(action)) {
                this.a.set(true);
                return;
            }

            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                this.a.set(false);
            }
        }
    }
}
