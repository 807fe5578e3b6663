/*
 * Tracks the loader's connection to its bound service. On connect it stores the binder in the
 * loader's serviceBinder field, and on disconnect it clears that field.
 */
package cj.mobile.adky.loader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cj.mobile.adky.service.AdService;

public final class ServiceConn implements ServiceConnection {

    public final AdLoader owner;

    public ServiceConn(AdLoader manager) {
        owner = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // If the binder is not an AdService, the cast throws, the error is printed and the
            // field keeps its old value.
            owner.serviceBinder = ((AdService) service);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Cleared so the loader does not use a binder whose service has gone.
        owner.serviceBinder = null;
    }

}
