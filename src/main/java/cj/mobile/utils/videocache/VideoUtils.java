/*
 * Builds one HttpProxyCacheServer lazily from the application context and returns that same
 * instance to every caller; synchronized so two threads cannot build two.
 */
package cj.mobile.utils.videocache;

import android.content.Context;

/** The one video cache of the app. */
public class VideoUtils {
    private static HttpProxyCacheServer proxy;

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
