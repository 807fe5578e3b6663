// Stand-in for the VasSonic web acceleration SDK (com.tencent.sonic.sdk), an outside library that
// is not available here. Written from the app's callers only.
package com.tencent.sonic.sdk;

/**
 * One page load. Plain stand-in: nothing is cached or preloaded, so when its client is ready the
 * session simply has the client load the page's URL.
 */
public class SonicSession {
    private final String url;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url) {
        this.url = url;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || client == null) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    /** Called through SonicSessionClient.clientReady(). */
    public void onClientReady() {
        if (!destroyed && client != null) {
            client.loadUrl(url, null);
        }
    }

    public void destroy() {
        destroyed = true;
        client = null;
    }
}
