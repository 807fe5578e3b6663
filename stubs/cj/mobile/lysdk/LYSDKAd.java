// Plain stand-in for the ly ad network SDK (cj.mobile.lysdk), written from the calls of cj.mobile.ad.LMGSDK:
// it takes the init and loads nothing.
package cj.mobile.lysdk;

import android.content.Context;

public final class LYSDKAd {
    public static void init(Context context, LYSDKConfig config) {
    }
}
