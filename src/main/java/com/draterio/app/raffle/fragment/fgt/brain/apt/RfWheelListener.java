/*
 * Implements both wheel scroll callbacks with empty bodies, so attaching it does nothing when
 * scrolling starts or finishes.
 */
package com.draterio.app.raffle.fragment.fgt.brain.apt;

import com.draterio.app.raffle.view.whell.WheelView;
import com.draterio.app.raffle.view.whell.ltnr.OnWheelScrollListener;

public class RfWheelListener implements OnWheelScrollListener {
    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }
}
