/*
 * MRAID callback for an end card, routed to the screen view behind the card's handler; it reports
 * errors, checks MRAID initialization and schedules the show after load. Each method returns at
 * once when no handler is set.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.entity.AdErrorInfo;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.offer.AdOfferUtils;
import cj.mobile.adky.sdk.basead.ui.BaseScreenATView;
import cj.mobile.adky.sdk.basead.ui.MraidEndCardView;

public final class MraidEndCardCallback implements MraidStatusCallback {
    private final MraidEndCardView mraidView;

    public MraidEndCardCallback(MraidEndCardView view) {
        this.mraidView = view;
    }

    @Override
    public final void onErrorMessage(String errorMessage) {
        EndCardHandler handler = this.mraidView.endCardHandler;
        if (handler != null) {
            // The handler is expected to be a ScreenEndCardHandler; another implementation would
            // throw ClassCastException.
            ScreenEndCardHandler screenHandler = (ScreenEndCardHandler) handler;
            String TAG = BaseScreenATView.TAG;
            screenHandler.screenView.adConfig.errorMessage = errorMessage;
            screenHandler.screenView.notifyStatus(1, 13);
        }
    }

    @Override
    public final void onInitCheck() {
        EndCardHandler handler = this.mraidView.endCardHandler;
        if (handler != null) {
            ScreenEndCardHandler screenHandler = (ScreenEndCardHandler) handler;
            // Only a view in state 3 is checked; initStatus 1 with MRAID ready counts as success,
            // anything else reports error 40002 and moves the view to stage 5.
            if (3 == screenHandler.screenView.viewState) {
                AdConfig adConfig = screenHandler.screenView.adConfig;
                if (adConfig.initStatus == 1 && adConfig.isMraidReady()) {
                    return;
                }
                screenHandler.screenView.reportError(new AdErrorInfo("40002", "Mraid init fail with exception:"));
                screenHandler.screenView.setStage(5);
            }
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onLoaded() {
        EndCardHandler handler = this.mraidView.endCardHandler;
        if (handler != null) {
            ScreenEndCardHandler screenHandler = (ScreenEndCardHandler) handler;
            if (3 == screenHandler.screenView.viewState && !AdOfferUtils.isOfferValid(screenHandler.screenView.adConfig, screenHandler.screenView.offerData)) {
                // Runs only in state 3 when isOfferValid returns false; negative delays are
                // clamped, so -200 becomes 0 and ScreenShowTask is scheduled with no delay.
                screenHandler.screenView.showAfterDelay(Math.max(0, screenHandler.screenView.offerData.config.delay), new ScreenShowTask(screenHandler.screenView));
            }
        }
    }
}
