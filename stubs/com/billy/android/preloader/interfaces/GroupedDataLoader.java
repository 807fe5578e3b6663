/*
 * Stand-in for the PreLoader library's GroupedDataLoader
 * (com.billy.android.preloader.interfaces), written from how this app calls it. It is not the
 * library itself.
 */
package com.billy.android.preloader.interfaces;

/** Loads one piece of a preload group; {@link #loadData()} runs on a worker thread. */
public interface GroupedDataLoader<DATA> {

    /** Loads the data (blocking is fine); null means nothing was loaded. */
    DATA loadData();

    /** The key of this loader within its group; listeners with the same key get its data. */
    String keyInGroup();
}
