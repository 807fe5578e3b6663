/*
 * Broadcast receiver that turns offer action broadcasts into work for a pending offer kept in
 * AdStore. Each broadcast names the offer and the click through extras. The first three actions
 * look the offer up and leave it pending. Actions 4 and 5 remove it, report it finished, and
 * release the store once no offers remain. A broadcast with no action or an unknown action does
 * nothing, and an offer id not in the store only skips the scheduling and the finish report.
 */
package cj.mobile.adky.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.event.OfferData;
import cj.mobile.adky.event.ResultInfo;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class OfferActionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Reports the broadcast to the GrowingIO agent before any handling.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (action != null) {
            String extraOfferId = intent.getStringExtra("receiver_extra_offer_id");
            String extraClickId = intent.getStringExtra("receiver_extra_click_id");
            switch (action) {
                case "at_offer_action_1":
                    // Actions 1 to 3 differ only in the code passed to AdUtils.scheduleAction (18,
                    // 19 or 20). The OfferData carries the click id from the intent.
                    AdConfig config1 = (AdConfig) AdStore.getInstance(context.getApplicationContext()).pendingOffers.get(extraOfferId);
                    if (config1 != null) {
                        OfferData event1 = new OfferData();
                        ResultInfo info1 = new ResultInfo();
                        info1.clickId = extraClickId;
                        event1.result = info1;
                        AdUtils.scheduleAction(18, config1, event1);
                    }
                    break;
                case "at_offer_action_2":
                    AdConfig config2 = (AdConfig) AdStore.getInstance(context.getApplicationContext()).pendingOffers.get(extraOfferId);
                    if (config2 != null) {
                        OfferData event2 = new OfferData();
                        ResultInfo info2 = new ResultInfo();
                        info2.clickId = extraClickId;
                        event2.result = info2;
                        AdUtils.scheduleAction(19, config2, event2);
                    }
                    break;
                case "at_offer_action_3":
                    AdConfig config3 = (AdConfig) AdStore.getInstance(context.getApplicationContext()).pendingOffers.get(extraOfferId);
                    if (config3 != null) {
                        OfferData event3 = new OfferData();
                        ResultInfo info3 = new ResultInfo();
                        info3.clickId = extraClickId;
                        event3.result = info3;
                        AdUtils.scheduleAction(20, config3, event3);
                    }
                    break;
                case "at_offer_action_4":
                    AdStore store4 = AdStore.getInstance(context.getApplicationContext());
                    // Removing the offer makes later broadcasts for this id do nothing. Action 4
                    // schedules code 21, then reports the offer finished with the same event.
                    AdConfig config4 = (AdConfig) store4.pendingOffers.remove(extraOfferId);
                    if (config4 != null) {
                        OfferData event4 = new OfferData();
                        ResultInfo info4 = new ResultInfo();
                        info4.clickId = extraClickId;
                        event4.result = info4;
                        AdUtils.scheduleAction(21, config4, event4);
                        AdStore.notifyFinished(config4, event4);
                    }
                    // The store is released only when it is left empty, and this is checked even
                    // if the id was not found.
                    if (store4.pendingOffers.size() == 0) {
                        store4.release();
                    }
                    break;
                case "at_offer_action_5":
                    AdStore store5 = AdStore.getInstance(context.getApplicationContext());
                    AdConfig config5 = (AdConfig) store5.pendingOffers.remove(extraOfferId);
                    store5.pendingOffers.size();
                    if (config5 != null) {
                        // Action 5 reports the finish with an empty OfferData and schedules
                        // nothing.
                        AdStore.notifyFinished(config5, new OfferData());
                    }
                    if (store5.pendingOffers.size() == 0) {
                        store5.release();
                    }
                    break;
            }
        }
    }

}
