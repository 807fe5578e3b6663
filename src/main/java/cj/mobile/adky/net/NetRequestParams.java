/*
 * Mutable settings read by NetRequest through static getters; fields start null except useCache,
 * which starts true.
 */
package cj.mobile.adky.net;

import java.util.Map;

public final class NetRequestParams {
    public String url;
    public String method;
    public byte[] body;
    public Map headers;
    public boolean useCache = true;

    /**
     * Each getter dereferences params directly, so a null argument throws NullPointerException.
     */
    public static String getUrl(NetRequestParams params) {
        return params.url;
    }

    public static String getMethod(NetRequestParams params) {
        return params.method;
    }

    public static byte[] getBody(NetRequestParams params) {
        return params.body;
    }

    public static Map getHeaders(NetRequestParams params) {
        return params.headers;
    }

    public static boolean isUseCache(NetRequestParams params) {
        return params.useCache;
    }

}
