// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf;

import android.content.Context;

import cj.mobile.zf.ad.listener.DeviceParamsController;

public final class ZFCJAdSdk {
    private static final ZFCJAdSdk instance = new ZFCJAdSdk();

    public static ZFCJAdSdk getInstance() {
        return instance;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public void setDeviceParamsController(DeviceParamsController controller) {
    }

    public void setZFCJDebug(boolean debug) {
    }

    public void initZFCJ(Context context, String pid) {
    }
}
