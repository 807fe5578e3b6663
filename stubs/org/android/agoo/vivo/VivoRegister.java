// Stand-in for the Umeng/Agoo vendor push channel (org.android.agoo.*), an outside phone-maker
// push service that is not on this machine. Written from the app's callers only.
package org.android.agoo.vivo;

import android.content.Context;

/**
 * Plain stand-in: there is no vivo push service here, so registering does nothing.
 */
public class VivoRegister {
    public static void register(Context context) {
    }
}
