/*
 * Runnable that adds an ActivityListener to its AdDispatcher's list under the fixed key "1",
 * creating the list on first use. It locks the dispatcher, so it is serialised with the dispatch
 * and removal tasks that lock the same object.
 */
package cj.mobile.adky.ad;

import cj.mobile.adky.callbacks.ActivityListener;

import java.util.ArrayList;
import java.util.List;

public final class AddListenerTask implements Runnable {

    public final AdDispatcher owner;
    public final String key;
    public final ActivityListener listener;

    public AddListenerTask(AdDispatcher owner, ActivityListener listener) {
        this.owner = owner;
		this.key = "1";
        this.listener = listener;
    }

    @Override
    public final void run() {
        synchronized (owner) {
            List<ActivityListener> listeners = (List<ActivityListener>) owner.listenerMap.get(key);
            if (listeners == null) {
                listeners = new ArrayList<>();
                owner.listenerMap.put(key, listeners);
            }
            // There is no duplicate check, so a listener added twice receives each event twice.
            listeners.add(listener);
        }
    }

}
