package cj.mobile.listener;

/** A reward video: loaded (ready for showAd), shown, played, rewarded (with the reward's sign), clicked, closed, or no ad (error). */
public interface CJRewardListener {
    void onLoad();

    void onShow();

    void onVideoStart();

    void onVideoEnd();

    void onReward(String sign);

    void onClick();

    void onClose();

    void onError(String code, String msg);
}
