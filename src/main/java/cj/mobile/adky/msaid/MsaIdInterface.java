/*
 * Marker binder interface that MsaIdStub.asInterface returns and MsaIdReader calls through.
 */
package cj.mobile.adky.msaid;

import android.os.IInterface;

public interface MsaIdInterface extends IInterface {
}
