/*
 * On each broadcast, schedules a DeferredStartupTask for the received context on the shared
 * TaskExecutor with zero delay, then asks the holder's RequestDataFiller to reset its SSID.
 * VdsAgent.onBroadcastReceiver gets the same arguments first.
 */
package cj.mobile.adky.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.request.RequestDataFiller;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SsidResetReceiver extends BroadcastReceiver {

    public final AppContextHolder sdk;

    public SsidResetReceiver(AppContextHolder sdk) {
        this.sdk = sdk;
    }

    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        AppContextHolder holder = this.sdk;
        DeferredStartupTask task = new DeferredStartupTask(context);
        holder.getClass();
        TaskExecutor.getInstance().schedule(task, 0L, 7);
        // Errors from getting the filler or resetting the SSID are caught and dropped. By then the
        // deferred task is already scheduled, so a failure here does not cancel it.
        try {
            RequestDataFiller fillerTask = this.sdk.getRequestDataFiller();
            if (fillerTask != null) {
                fillerTask.resetSSID();
            }
        } catch (Throwable ignored) {
        }
    }
}
