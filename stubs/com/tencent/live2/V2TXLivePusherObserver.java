// Stand-in for the Tencent Cloud live streaming SDK (com.tencent.live2), an outside push/play
// service that is not available here. Written from the app's callers only.
package com.tencent.live2;

import android.os.Bundle;

/**
 * Events of a pusher; the app overrides the ones it needs.
 */
public abstract class V2TXLivePusherObserver {
    public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
    }
}
