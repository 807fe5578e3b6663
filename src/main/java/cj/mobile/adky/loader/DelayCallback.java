/*
 * Checks a finished item against a fixed deadline. An item whose timestamp is at or before the
 * deadline is completed; a later one causes the held item to be rescheduled.
 */
package cj.mobile.adky.loader;

import cj.mobile.adky.download.AdItem;
import cj.mobile.adky.download.TaskCallback;

public final class DelayCallback implements TaskCallback {

    public final AdLoader owner;

    public final long deadline;

    public final AdItem ad;

    public DelayCallback(AdLoader manager, long time, AdItem item) {
        owner = manager;
        deadline = time;
        ad = item;
    }

    @Override
    public final void onCallback(AdItem item) {
        // The item must be non-null, since its timestamp is read without a check. For a deadline
        // of 1000, a timestamp of 1000 completes and 1001 retries.
        if (item.timestamp <= deadline) {
            owner.complete(item);
        } else {
            owner.scheduleRetry(ad);
        }
    }

}
