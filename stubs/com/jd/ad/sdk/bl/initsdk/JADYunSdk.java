// Plain stand-in for the JD ad SDK (com.jd.ad.sdk), written from the calls of cj.mobile.ad.JDSDK: it loads
// no ad and answers every load with "no fill".
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

public final class JADYunSdk {
    public static void init(Context context, JADYunSdkConfig config) {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
