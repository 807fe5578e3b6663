package cj.mobile.listener;

/** How CJMobileAd.init ended: the networks of the app key are started, or why not. */
public interface CJInitListener {
    void initSuccess();

    void initFailed(String errorMsg);
}
