/*
 * Moves and resizes the owner's video player view using numbers from the bridge, then reports back
 * to callbackTarget through BridgeLog. It prefers the VideoComponent's playerContainer and falls
 * back to its playerView. It applies position, size, the mode flag and corner radii, then notifies
 * the owner's relayoutListener. All values are used as given, without scaling.
 */
package cj.mobile.adky.bridge;

import android.view.View;
import android.view.ViewGroup;

import cj.mobile.adky.sdk.basead.ui.RoundCornerRelativeLayout;
import cj.mobile.adky.video.VideoComponent;
import cj.mobile.adky.webbridge.BridgeLog;

public final class LayoutUpdateTask implements Runnable {
    public final AdBaseView owner;
    public final Object callbackTarget;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int mode;
    public final int radius1;
    public final int radius2;
    public final int radius3;
    public final int radius4;

    public LayoutUpdateTask(AdBaseView instance, Object target, int posX, int posY, int viewWidth,
                            int viewHeight, int layoutMode, int firstRadius, int secondRadius, int thirdRadius,
                            int fourthRadius) {
        owner = instance;
        callbackTarget = target;
        x = posX;
        y = posY;
        this.width = viewWidth;
        this.height = viewHeight;
        mode = layoutMode;
        radius1 = firstRadius;
        radius2 = secondRadius;
        radius3 = thirdRadius;
        radius4 = fourthRadius;
    }

    @Override
    public final void run() {
        // videoComponent is checked for null, like ProgressQueryTask.
        VideoComponent videoComponent = owner.videoComponent;
        if (videoComponent == null) {
            BridgeLog.callbackError(callbackTarget, "playerViewContainer empty");
            return;
        }
        // When the container is null the bare player view takes its place, so the move works on
        // either; the call fails only when both are null.
        View playerView = videoComponent.playerContainer;
        if (playerView == null) {
            playerView = videoComponent.playerView;
        }

        if (playerView == null) {
            BridgeLog.callbackError(callbackTarget, "playerViewContainer empty");
            return;
        }

        playerView.setX(x);
        playerView.setY(y);

        // Without layout params only the position changes; the size values are ignored.
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            playerView.setLayoutParams(params);
        }

        // Only mode 1 yields true; every other mode value passes false.
        owner.videoComponent.updatePlayerState(mode == 1, null, null);

        // Radii are applied only when the view is a RoundCornerRelativeLayout; any other view
        // keeps its shape.
        if (playerView instanceof RoundCornerRelativeLayout) {
            ((RoundCornerRelativeLayout) playerView).setRadius(radius1, radius2, radius3, radius4);
        }

        playerView.requestLayout();
        // Success is reported before the relayout listener runs, so whatever the listener does
        // cannot change the result already sent.
        BridgeLog.callbackSuccess(callbackTarget, "");

        RelayoutListener listener = owner.relayoutListener;
        if (listener != null) {
            listener.onRelayout();
        }
    }
}
