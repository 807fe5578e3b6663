// Stand-in for the Umeng/Agoo vendor push channel (org.android.agoo.*), an outside phone-maker
// push service that is not on this machine. Written from the app's callers only.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the Meizu push channel. Plain stand-in: no Meizu push service sends anything here,
 * so whatever arrives is ignored.
 */
public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
