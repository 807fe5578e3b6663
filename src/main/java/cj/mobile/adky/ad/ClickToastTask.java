/*
 * Shows a short toast, looked up by resource name, telling the user a click got no response; it
 * does nothing when no context is held and swallows any failure.
 */
package cj.mobile.adky.ad;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.util.DeviceUtils;

/**
 * Shows a "click not responding" toast after a click fails to dispatch.
 */
public final class ClickToastTask implements Runnable {
    @Override
    public final void run() {
        Context activity = AppContextHolder.getInstance().getContext();
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            try {
                // The message is looked up by resource name at run time rather than through a
                // compiled id; the catch below absorbs a failed lookup.
                Toast toast = Toast.makeText(
                        applicationContext.getApplicationContext(),
                        DeviceUtils.getResId(applicationContext, "myoffer_click_no_response", "string"),
                        Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } catch (Throwable ignored) {
            }
        }
    }
}
