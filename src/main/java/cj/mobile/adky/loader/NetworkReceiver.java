/*
 * Listens for broadcasts and hands each one to a NetworkCheckTask on the shared executor, so
 * onReceive itself does no checking.
 */
package cj.mobile.adky.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cj.mobile.adky.executor.TaskExecutor;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class NetworkReceiver extends BroadcastReceiver {

    public final AdLoader owner;

    public NetworkReceiver(AdLoader manager) {
        owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Reports the broadcast to the analytics agent first.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // The task gets this receiver so it can reach the receiver's loader.
        TaskExecutor.getInstance().executeNow(new NetworkCheckTask(this, context));
    }

}
