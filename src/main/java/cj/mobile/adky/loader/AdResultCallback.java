/*
 * Receives the result of a task for one held ad item and merges it into that item. The stage,
 * channel, rank, score, floor, summary, time and extra fields are copied onto the held item, which
 * then goes to the owner's deliver method.
 */
package cj.mobile.adky.loader;

import android.text.TextUtils;

import cj.mobile.adky.download.AdItem;
import cj.mobile.adky.download.TaskCallback;

public final class AdResultCallback implements TaskCallback {

    public final AdLoader owner;

    public final AdItem ad;

    public AdResultCallback(AdLoader manager, AdItem item) {
        owner = manager;
        ad = item;
    }

    @Override
    public final void onCallback(AdItem item) {
        if (item != null) {
            ad.stageA = item.stageA;
            ad.stageB = item.stageB;
            ad.stageC = item.stageC;
            ad.stageD = item.stageD;
            // An empty channel is set to "1" on the incoming item too, so both items end up with
            // the same non-empty channel.
            if (TextUtils.isEmpty(item.channel)) {
                item.channel = "1";
            }
            ad.channel = item.channel;
            ad.rankNo = item.rankNo;
            ad.scoreNo = item.scoreNo;
            ad.bidFloor = item.bidFloor;
            ad.summaryText = item.summary();
            ad.timestamp = item.timestamp;
            ad.extraInfo = item.extraInfo;
        }
        // This runs even when the result is null, so the owner still gets the held item with only
        // the fields it was built with.
        owner.deliver(ad);
    }

}
