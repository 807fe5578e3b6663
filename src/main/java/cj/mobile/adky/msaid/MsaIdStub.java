/*
 * Converts an IBinder to MsaIdInterface. A same-process object that implements the interface is
 * returned as is, and any other binder is wrapped in MsaIdProxy.
 */
package cj.mobile.adky.msaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class MsaIdStub extends Binder implements MsaIdInterface {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    static MsaIdInterface asInterface(IBinder binder) {

        if (binder == null) {
            // A null binder yields null, which MsaIdReader turns into a RuntimeException.
            return null;
        }

        IInterface iInterface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface");

        if (iInterface != null && iInterface instanceof MsaIdInterface) {
            return (MsaIdInterface) iInterface;
        } else {
            return new MsaIdProxy(binder);
        }
    }

}
