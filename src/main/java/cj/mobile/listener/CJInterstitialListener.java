package cj.mobile.listener;

/** An interstitial ad: loaded (ready for showAd), shown, clicked, closed, or no ad (error). */
public interface CJInterstitialListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String msg);
}
