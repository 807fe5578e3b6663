// Stand-in for the Umeng/Agoo vendor push channel (org.android.agoo.*), an outside phone-maker
// push service that is not on this machine. Written from the app's callers only.
package org.android.agoo.huawei;

import android.app.Application;

/**
 * Plain stand-in: there is no Huawei push service here, so registering does nothing.
 */
public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
