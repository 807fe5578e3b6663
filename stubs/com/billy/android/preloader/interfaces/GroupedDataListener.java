/*
 * Stand-in for the PreLoader library's GroupedDataListener
 * (com.billy.android.preloader.interfaces), written from how this app calls it. It is not the
 * library itself.
 */
package com.billy.android.preloader.interfaces;

/** Receives, on the main thread, each load of the loader with the same key in the group. */
public interface GroupedDataListener<DATA> {

    /** The loaded data, possibly null. */
    void onDataArrived(DATA data);

    /** The key of the loader whose data this listener wants. */
    String keyInGroup();
}
