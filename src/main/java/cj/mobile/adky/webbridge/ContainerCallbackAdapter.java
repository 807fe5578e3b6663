/*
 * Passes ContainerEventListener calls on to the container: events go to its current callback, and
 * reset requests call reset(null) on it.
 */
package cj.mobile.adky.webbridge;

import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.sdk.basead.webtemplet.WTWebContainerView;

public final class ContainerCallbackAdapter implements ContainerEventListener {
    public final WTWebContainerView container;

    public ContainerCallbackAdapter(WTWebContainerView container) {
        this.container = container;
    }

    @Override
    public void onEvent(AdErrorInfo result) {
        // Read on every event, so a callback set after construction is used, and a null callback
        // drops the event.
        ContainerCallback callback = container.callback;
        if (callback != null) {
            callback.onEvent(result);
        }
    }

    @Override
    public void onReset() {
        container.reset(null);
    }
}
