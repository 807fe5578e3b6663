/*
 * Rewarded video extension; AdEventHandler delivers these three callbacks only to listeners that
 * implement it.
 */
package cj.mobile.adky.event;

public interface RewardAdListener extends AdEventListener {

    void onRewarded();

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();
}
