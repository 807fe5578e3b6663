/*
 * Moves, resizes and rounds the corners of the owner's video playerContainer using values from the
 * bridge, then reports success to callbackTarget. Unlike LayoutUpdateTask, it has no fallback to
 * playerView, no mode flag and no relayout listener call.
 */
package cj.mobile.adky.bridge;

import android.view.View;
import android.view.ViewGroup;

import cj.mobile.adky.sdk.basead.ui.RoundCornerRelativeLayout;
import cj.mobile.adky.video.VideoComponent;
import cj.mobile.adky.webbridge.BridgeLog;

public final class VideoLayoutTask implements Runnable {
    public final AdBaseView owner;
    public final Object callbackTarget;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int radius1;
    public final int radius2;
    public final int radius3;
    public final int radius4;

    public VideoLayoutTask(AdBaseView instance, Object target, int posX, int posY, int viewWidth, int viewHeight,
                           int firstRadius, int secondRadius, int thirdRadius, int fourthRadius) {
        owner = instance;
        callbackTarget = target;
        x = posX;
        y = posY;
        this.width = viewWidth;
        this.height = viewHeight;
        radius1 = firstRadius;
        radius2 = secondRadius;
        radius3 = thirdRadius;
        radius4 = fourthRadius;
    }

    @Override
    public final void run() {
        VideoComponent videoComponent = owner.videoComponent;
        // Only playerContainer is used; a missing component and a missing container both end in
        // the same videoComponent empty error.
        View playerView = videoComponent == null ? null : videoComponent.playerContainer;

        if (playerView == null) {
            BridgeLog.callbackError(callbackTarget, "videoComponent empty");
            return;
        }

        playerView.setX(x);
        playerView.setY(y);

        // If the container has no layout params, only its position changes.
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            playerView.setLayoutParams(params);
        }

        // Corner radii are applied only to a RoundCornerRelativeLayout; any other container keeps
        // its shape.
        if (playerView instanceof RoundCornerRelativeLayout) {
            ((RoundCornerRelativeLayout) playerView).setRadius(radius1, radius2, radius3, radius4);
        }

        // requestLayout schedules a layout pass so the new size takes effect; success is reported
        // without waiting for it.
        playerView.requestLayout();
        BridgeLog.callbackSuccess(callbackTarget, "");
    }
}
