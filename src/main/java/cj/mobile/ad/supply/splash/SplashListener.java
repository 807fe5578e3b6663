package cj.mobile.ad.supply.splash;

/** The SDK's own splash ad: loaded, shown, clicked (with its click type and target), closed, or error. */
public interface SplashListener {
    void onLoad();

    void onShow(int tp, String url);

    void onClick(int tp, String url);

    void onClose();

    void onError(String code, String msg);
}
