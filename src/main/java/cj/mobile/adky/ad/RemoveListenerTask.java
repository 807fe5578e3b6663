/*
 * Runnable that removes an ActivityListener from its AdDispatcher's key "1" list while holding the
 * dispatcher lock.
 */
package cj.mobile.adky.ad;

import cj.mobile.adky.callbacks.ActivityListener;

import java.util.List;

public final class RemoveListenerTask implements Runnable {

    public final AdDispatcher owner;
    public final String key;
    public final ActivityListener listener;

    public RemoveListenerTask(AdDispatcher owner, ActivityListener listener) {
        this.owner = owner;
		this.key = "1";
        this.listener = listener;
    }

    @Override
    public final void run() {
        synchronized (owner) {
            List<ActivityListener> listeners = (List<ActivityListener>) owner.listenerMap.get(key);
            if (listeners != null) {
                // Only the first matching entry is removed. A missing list or an absent listener
                // is a no-op, and an emptied list stays in the map.
                listeners.remove(listener);
            }
        }
    }

}
