package com.draterio.app.web.bljsbridge;

/**
 * A native function the page can call by name (registered on a {@link BridgeWebView}).
 */
public interface INativeCallBack {
    /**
     * @param method       the function's name
     * @param params       the page's parameters (JSON text, may be empty)
     * @param callBackName the page's callback for the answer
     * @param function     answers the page
     */
    void onCall(String method, String params, String callBackName, IJSCallFunction function);
}
