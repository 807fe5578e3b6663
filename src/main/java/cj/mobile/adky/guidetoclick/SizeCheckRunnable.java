/*
 * Checks the measured container against size limits chosen by mode. Mode 11 needs at least 180dp
 * of height and 50dp of width; any other mode needs at least 100 by 200 raw pixels. When the
 * container is too small and a sink is set, it fires event 2, pauses the controller, releases the
 * model and clears its queue, then returns without showing the guide. Otherwise, including with a
 * null container or no sink, the guide view is made visible.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.listener.NativeAdEventListener;
import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.BaseG2CV2View;
import cj.mobile.adky.util.DeviceUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Shows the guide view, or drops the ad when the container is too small for it.
 */
public final class SizeCheckRunnable implements Runnable {
    public final GuideController controller;
    public final int mode;
    public final View guideView;

    public SizeCheckRunnable(GuideController guideController, int i, BaseG2CV2View view) {
        this.controller = guideController;
        this.mode = i;
        this.guideView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.mode != 11) {
            View container = controller.container;
            // These limits are raw pixels, not dp. For example, a 1080 by 90 pixel container fails
            // on height, and one 150 wide by 300 tall fails on width.
            if (container != null && (container.getMeasuredHeight() < 100 || controller.container.getMeasuredWidth() < 200)) {
                AdEventSink eventSink = controller.eventSink;
                if (eventSink != null) {
                    // Assumes the sink is an AdEventHolder. Any other AdEventSink implementation
                    // makes this cast throw ClassCastException.
                    AdEventHolder holder = (AdEventHolder) eventSink;
                    Map params = holder.model.params;
                    if (params != null) {
                        Object listener = params.get("native_ad_event_listener");
                        // A missing or wrongly typed listener under this key is skipped, and the
                        // teardown below still runs.
                        if (listener != null && listener instanceof NativeAdEventListener) {
                            ((NativeAdEventListener) listener).onEvent(2);
                        }
                    }
                    NativeAdModel model = holder.model;
                    GuideController guideController = model.guideController;
                    if (guideController != null) {
                        // The countdown and animation are stopped before the model is released.
                        guideController.pause();
                    }
                    model.release();
                    ConcurrentLinkedQueue queue = model.queue;
                    if (queue != null) {
                        queue.clear();
                    }
                    // Returning here skips the visibility change, so the guide stays in whatever
                    // visibility it already had.
                    return;
                }
            }
        } else {
            // Mode 11 uses dp limits and favours tall, narrow containers: at least 180dp high, but
            // only 50dp wide.
            View container = controller.container;
            if (container != null && (container.getMeasuredHeight() < DeviceUtils.dpToPx(controller.container.getContext(), 180)
                    || controller.container.getMeasuredWidth() < DeviceUtils.dpToPx(controller.container.getContext(), 50))) {
                // Same teardown as the branch above. With no sink, the code falls through and
                // shows the guide despite the small size.
                AdEventSink eventSink = controller.eventSink;
                if (eventSink != null) {
                    AdEventHolder holder = (AdEventHolder) eventSink;
                    Map params = holder.model.params;
                    if (params != null) {
                        Object listener = params.get("native_ad_event_listener");
                        if (listener != null && listener instanceof NativeAdEventListener) {
                            ((NativeAdEventListener) listener).onEvent(2);
                        }
                    }
                    NativeAdModel model = holder.model;
                    GuideController guideController = model.guideController;
                    if (guideController != null) {
                        guideController.pause();
                    }
                    model.release();
                    ConcurrentLinkedQueue queue = model.queue;
                    if (queue != null) {
                        queue.clear();
                    }
                    return;
                }
            }
        }
        // Reached when the size check passes, the container is null, or no sink is set. 0 is
        // View.VISIBLE, and VdsAgent is told of the change.
        View view = guideView;
        view.setVisibility(0);
        VdsAgent.onSetViewVisibility(view, 0);
    }
}
