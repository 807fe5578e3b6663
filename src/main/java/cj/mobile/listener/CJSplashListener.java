package cj.mobile.listener;

/** A splash ad: loaded (ready for showAd), shown, show failed, clicked, closed, or no ad (error). */
public interface CJSplashListener {
    void onLoad();

    void onShow();

    void onShowError(String msg);

    void onClick();

    void onClose();

    void onError(String code, String msg);
}
