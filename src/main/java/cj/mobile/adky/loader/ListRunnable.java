/*
 * Gathers every value in the loader's pendingItems map into a new list and hands it to the install
 * queue in one call. It does nothing when the map or the queue is null.
 */
package cj.mobile.adky.loader;

import java.util.ArrayList;

import cj.mobile.adky.download.InstallQueue;

public final class ListRunnable implements Runnable {

    public final AdLoader owner;

    public ListRunnable(AdLoader manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        if (owner.pendingItems == null) {
            return;
        }

        // This is a fresh list, so later changes to the map do not change what the queue was
        // given.
        ArrayList pendingList = new ArrayList();
        for (Object val : owner.pendingItems.keySet()) {
            String key = (String) val;
            // The value is read again by key. An entry removed in between adds null to the list.
            pendingList.add(owner.pendingItems.get(key));
        }
        InstallQueue queue = owner.installQueue;
        if (queue != null) {
            queue.queueInstall(pendingList);
        }
    }

}
