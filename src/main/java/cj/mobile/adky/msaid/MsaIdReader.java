/*
 * Reads the OAID from a bound binder in two synchronous transactions, a support check and then the
 * id read, each sending the same interface token. readId throws RuntimeException when the binder
 * is null or the check reports no support.
 */
package cj.mobile.adky.msaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MsaIdReader {
    /**
     * 获取OAID
     */
    public static String readId(IBinder binder) throws RemoteException {

        MsaIdInterface msaIdInterface = MsaIdStub.asInterface(binder);

        if (msaIdInterface == null) {
            throw new RuntimeException("MsaIdInterface is null");
        }
        // asInterface returns a MsaIdProxy whenever the binder has no local MsaIdInterface, and
        // this cast relies on that case.
        MsaIdProxy proxy = (MsaIdProxy) msaIdInterface;
        // 检测当前设备是否支持OAID
        boolean support = isSupported(proxy);

        if (support) {
            return getOAID(proxy);
        } else {
            throw new RuntimeException("MsaIdInterface#isSupported return false");
        }
    }

    /**
     * 检测当前设备是否支持OAID
     */
    private static boolean isSupported(MsaIdInterface msaIdInterface) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean isSupport;
        try {
            data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            msaIdInterface.asBinder().transact(1, data, reply, 0);
            // readException rethrows any remote exception the service wrote, before the reply
            // payload is read.
            reply.readException();
            // Transaction code 1 answers with an int, and any non-zero value counts as supported.
            isSupport = reply.readInt() != 0;
        } catch (Throwable e) {
            throw e;
        } finally {
            // Both parcels go back to the pool whether transact succeeds or throws.
            reply.recycle();
            data.recycle();
        }

        return isSupport;
    }

    /**
     * 获取OAID
     */
    private static String getOAID(MsaIdInterface msaIdInterface) throws RemoteException {
        String id;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            msaIdInterface.asBinder().transact(3, data, reply, 0);
            reply.readException();
            // The id is read as the reply string of transaction code 3.
            id = reply.readString();
        } catch (Throwable throwable) {
            throw throwable;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return id;
    }
}
