// Stand-in for the VasSonic web acceleration SDK (com.tencent.sonic.sdk), an outside library that
// is not available here. Written from the app's callers only.
package com.tencent.sonic.sdk;

import android.os.Bundle;

/**
 * The app's side of a session (it subclasses this around its WebView): once the client is ready
 * the session has it load the page.
 */
public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** Tells the bound session that the WebView is ready; the session then loads the page. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** Loads url in the client's WebView. */
    public abstract void loadUrl(String url, Bundle extraData);

    public void destroy() {
        session = null;
    }
}
