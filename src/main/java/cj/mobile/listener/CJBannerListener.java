package cj.mobile.listener;

/** A banner ad: loaded (ready for showAd), shown, clicked, closed, or no ad (error). */
public interface CJBannerListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String msg);
}
