/*
 * Abstract ad with hooks for load, show, click, deeplink, pause, resume and destroy. The
 * two-argument constructor stores extras and registers this instance with SdkRegistry under the
 * given id, wrapped in a RegistryEntry; the no-argument constructor skips both. released is
 * volatile so a write on one thread is seen by readers on others.
 */
package cj.mobile.adky.event;

import java.io.Serializable;
import java.util.Map;

import cj.mobile.adky.adx.SdkRegistry;
import cj.mobile.adky.error.AdErrorInfo;

public abstract class BaseAd implements Serializable {
    public int loadState;
    public volatile boolean released = false;
    public Map extras;

    public BaseAd() {
    }

    public BaseAd(String adUid, Map extras) {
        this.extras = extras;
        SdkRegistry.getInstance().register(adUid, new RegistryEntry(this, adUid));
    }

    public abstract void load();

    public abstract void loadFailed(AdErrorInfo adError);

    public abstract void show(AdActionInfo adActionInfo);

    public abstract void onDeeplink(boolean z10);

    public abstract void destroy();

    public abstract void click(AdActionInfo adActionInfo);

    public abstract void pause();

    public abstract void resume();
}
