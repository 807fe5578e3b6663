/*
 * Runnable that delivers an AdRequest to the ActivityListeners under key "1" whose activity config
 * has the same requestId. It holds the dispatcher lock for the whole pass, so listeners cannot be
 * added or removed mid-loop by the other tasks.
 */
package cj.mobile.adky.ad;

import cj.mobile.adky.callbacks.ActivityListener;
import cj.mobile.adky.event.AdRequest;

import java.util.List;

public final class DispatchEventTask implements Runnable {

    public final AdDispatcher owner;
    public final String key;
    public final Object event;

    public DispatchEventTask(AdDispatcher owner, AdRequest event) {
        this.owner = owner;
        this.key = "1";
        this.event = event;
    }

    @Override
    public final void run() {
        synchronized (owner) {
            List<ActivityListener> listeners = (List<ActivityListener>) owner.listenerMap.get(key);
            if (listeners == null) {
                return;
            }
            for (ActivityListener listener : listeners) {
                if (listener != null) {
                    if (event instanceof AdRequest) {
                        // Null listeners and listeners whose activity has no config yet are
                        // skipped.
                        if (listener.activity.adConfig == null) {
                            continue;
                        }
                        AdRequest request = (AdRequest) event;
                        if (request.adConfig.requestId.equals(listener.activity.adConfig.requestId)) {
                            // A resumed activity gets the request at once. Otherwise the request
                            // is stored as pendingRequest, replacing any earlier one, and is not
                            // dispatched by this task.
                            if (listener.activity.resumed) {
                                request.dispatch(listener.activity);
                            } else {
                                listener.activity.pendingRequest = request;
                            }
                        }
                    }
                }
            }
        }
    }

}
