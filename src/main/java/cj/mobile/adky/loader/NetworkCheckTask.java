/*
 * Runs after a connectivity broadcast to decide whether the loader should retry its work. It needs
 * the connectivity service and the ACCESS_NETWORK_STATE permission, and calls the loader's
 * retryAll only when a network is present and the active one is type 1. Every failure stops
 * without a retry.
 */
package cj.mobile.adky.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cj.mobile.adky.utils.DeviceUtils;

public final class NetworkCheckTask implements Runnable {

    public final NetworkReceiver owner;

    public final Context context;

    public NetworkCheckTask(NetworkReceiver manager, Context context2) {
        owner = manager;
        context = context2;
    }

    @Override
    public final void run() {
        try {
            // With no connectivity service, the task ends with no action.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                Context fgCtx =context;
                String permission = "android.permission.ACCESS_NETWORK_STATE";
                try {
                    PackageManager pm = fgCtx.getPackageManager();
                    // checkPermission returns 0 only when the permission is granted. Any other
                    // result, or an exception from the package manager, ends the task.
                    if (pm.checkPermission(permission, fgCtx.getPackageName()) != 0) {
                        return;
                    }
                } catch (Exception e2) {

                    return;
                }

                NetworkInfo info = cm.getActiveNetworkInfo();
                // Type 1 is ConnectivityManager.TYPE_WIFI, so mobile networks do not trigger a
                // retry.
                if (DeviceUtils.hasNetwork(context) && info.getType() == 1) {
                    // owner.owner is the receiver's loader.
                    owner.owner.retryAll();
                }
            }
        } catch (Throwable e) {
            // Any exception, including one from a null active network, is printed and no retry
            // happens.
            e.printStackTrace();
        }
    }

}
