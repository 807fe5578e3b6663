package cj.mobile.utils;

/**
 * How a network adapter tells the ad format that drives it how one step of the plan ended: a fill
 * at a price, or an error (after which the next network is asked).
 */
public interface NewLoadItemListener {
    void onLoad(String plat, String posId, int priceCpm);

    void onError(String plat, String posId);
}
