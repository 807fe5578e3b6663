// Stand-in for the Umeng/Agoo vendor push channel (org.android.agoo.*), an outside phone-maker
// push service that is not on this machine. Written from the app's callers only.
package org.android.agoo.oppo;

import android.content.Context;

/**
 * Plain stand-in: there is no OPPO push service here, so registering does nothing.
 */
public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
