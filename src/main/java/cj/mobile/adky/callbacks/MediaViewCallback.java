/*
 * MRAID status callback for a media view: on load it marks the surface ready, sends the impression
 * once and attaches the host ad's own native view; on error it stores the message in the host's
 * config and updates its state.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.nativead.MraidListener;
import cj.mobile.adky.nativead.NativeMediaAd;
import cj.mobile.adky.report.ImpressionReporter;
import cj.mobile.adky.sdk.basead.ui.MraidMediaView;
import cj.mobile.adky.track.TrackInfo;

public final class MediaViewCallback implements MraidStatusCallback {
    private final MraidMediaView mediaView;

    public MediaViewCallback(MraidMediaView view) {
        this.mediaView = view;
    }

    @Override
    public final void onInitCheck() {
    }

    @Override
    public final void onLoaded() {
        MraidMediaView view = this.mediaView;
        // The impression needs hasSurface, isAttached and no earlier send; impressionSent is set
        // under the view's lock, so it is reported at most once.
        view.hasSurface = true;
        synchronized (view) {
            if (view.hasSurface && view.isAttached && !view.impressionSent) {
                view.impressionSent = true;
                TrackInfo trackInfo = view.trackInfo;
                ImpressionReporter.report(view.adContent, trackInfo);
            }
        }
        MraidHost mraidHost = this.mediaView.mraidHost;
        if (mraidHost != null) {
            // mraidHost is expected to be a MraidListener; any other type would throw
            // ClassCastException.
            NativeMediaAd nativeMediaAd = ((MraidListener) mraidHost).host;
            if (nativeMediaAd.ownNativeView != null) {
                nativeMediaAd.attachView(nativeMediaAd.ownNativeView);
            }
        }
    }

    @Override
    public final void onErrorMessage(String errorMessage) {
        MraidHost mraidHost = this.mediaView.mraidHost;
        if (mraidHost != null) {
            NativeMediaAd nativeMediaAd = ((MraidListener) mraidHost).host;
            if (nativeMediaAd.adConfig != null) {
                nativeMediaAd.adConfig.errorMessage = errorMessage;
            }
            // adConfig may be null, yet updateState still runs with state 1 and code 13.
            nativeMediaAd.updateState(nativeMediaAd.mediaView, 1, 13, false);
        }
    }

    @Override
    public final void onPause() {
    }
}
