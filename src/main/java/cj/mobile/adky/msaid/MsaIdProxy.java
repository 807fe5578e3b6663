/*
 * Wraps a remote IBinder so that MsaIdReader can send raw transactions through asBinder.
 */
package cj.mobile.adky.msaid;

import android.os.IBinder;

public final class MsaIdProxy implements MsaIdInterface {

    //binder server代理
    public final IBinder binder;

    public MsaIdProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

}
