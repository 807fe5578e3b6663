/*
 * Holds the AdController that AdEventRelay notifies; it is built only from a LoadListenerWrapper.
 */
package cj.mobile.adky.cachedad;

import cj.mobile.adky.event.AdController;

public final class ListenerHolder {
    public final AdController listener;

    public ListenerHolder(LoadListenerWrapper listener) {
        this.listener = listener;
    }
}
