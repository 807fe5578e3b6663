/*
 * Stand-in for EventLiveData (com.yxf.eventlivedata), written from how this app calls it. It is
 * not the library itself.
 */
package com.yxf.eventlivedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A LiveData for events: each value set is one event, and each observer gets each event at most
 * once. A non-sticky instance does not hand an observer the events set before it started
 * observing; a sticky one hands it the latest.
 */
public class EventLiveData<T> extends MutableLiveData<T> {

    private final boolean sticky;
    private final int startNumber;
    /** The number of the latest event; events are numbered from startNumber + 1. */
    private volatile int eventNumber;

    /**
     * @param startNumber the number the event count starts from (the first event gets the next one)
     * @param sticky      whether a new observer gets the latest event set before it observed
     */
    public EventLiveData(int startNumber, boolean sticky) {
        this.startNumber = startNumber;
        this.eventNumber = startNumber;
        this.sticky = sticky;
    }

    @Override
    public void setValue(T value) {
        eventNumber++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new EventObserver(observer));
    }

    private final class EventObserver implements Observer<T> {
        private final Observer<? super T> observer;
        private int seen;

        EventObserver(Observer<? super T> observer) {
            this.observer = observer;
            // a sticky observer has seen nothing yet; a non-sticky one skips what came before
            this.seen = sticky ? startNumber : eventNumber;
        }

        @Override
        public void onChanged(T value) {
            if (eventNumber > seen) {
                seen = eventNumber;
                observer.onChanged(value);
            }
        }
    }
}
