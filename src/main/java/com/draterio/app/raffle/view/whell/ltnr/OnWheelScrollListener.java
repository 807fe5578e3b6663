/*
 * Called by the wheel on each registered listener as a scroll starts and as it finishes.
 */
package com.draterio.app.raffle.view.whell.ltnr;

import com.draterio.app.raffle.view.whell.WheelView;

/**
 * 滚轮开始、停止滚动的回调。
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
