/*
 * Lists the native operations the web bridge can invoke, one per method. Each receives a caller
 * object and a message string, and none returns a value.
 */
package cj.mobile.adky.bridge;

/**
 * WebBridge callback interface.
 * These methods are invoked from the JavaScript-to-Native bridge.
 */
public interface WebBridgeCallback {
    void h5ShowException(Object caller, String message);

    void initSuccess(Object caller, String message);

    void renderSuccess(Object caller, String message);

    void notifyReward(Object caller, String message);

    void notifyClick(Object caller, String message);

    void notifyClose(Object caller, String message);

    void sendEventDA(Object caller, String message);

    void controlShakeView(Object caller, String message);

    void checkDataFetchState(Object caller, String message);

    void playerViewInit(Object caller, String message);

    void playerViewRelayout(Object caller, String message);

    void playerViewRemove(Object caller, String message);

    void playerViewMute(Object caller, String message);

    void playerViewPauseOrResumePlay(Object caller, String message);

    /**
     * ProgressQueryTask passes its failures to AdBaseView.reportException under this method's
     * name.
     */
    void playerViewGetProgress(Object caller, String message);

    void openInWebView(Object caller, String message);

    void showFeedbackDialog(Object caller, String message);
}
