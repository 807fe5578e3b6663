/*
 * A small contract of load, load-failure and show, narrower than BaseAd's set of abstract hooks.
 */
package cj.mobile.adky.event;

import cj.mobile.adky.error.AdErrorInfo;

public interface AdController {
    void load();

    void loadFailed(AdErrorInfo adError);

    void show();
}
