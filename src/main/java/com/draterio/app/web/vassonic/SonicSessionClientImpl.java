package com.draterio.app.web.vassonic;

import android.os.Bundle;

import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Lets a Sonic session load its page into the bound web view (once the page calls clientReady).
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private BridgeWebView webView;

    public void bindWebView(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void destroy() {
        webView = null;
        super.destroy();
    }
}
