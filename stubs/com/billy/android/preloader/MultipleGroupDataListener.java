/*
 * Stand-in for the PreLoader library's MultipleGroupDataListener (com.billy.android.preloader),
 * written from how this app calls it. It is not the library itself.
 */
package com.billy.android.preloader;

import java.util.Map;

/**
 * Listens to several loaders of a group at once (the keys are given to
 * {@link PreLoader#listenData(int, MultipleGroupDataListener, String...)}). Called on the main
 * thread once all of them have loaded, and again after each refresh of any of them.
 */
public interface MultipleGroupDataListener {

    /** Data by loader key; a value may be null. */
    void onDataArrived(Map<String, Object> map);
}
