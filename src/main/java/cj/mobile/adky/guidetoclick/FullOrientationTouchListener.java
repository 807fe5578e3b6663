/*
 * Tracks one touch gesture on a full-orientation guide. Down records the start point, and each
 * move adds the absolute X and Y steps to the view's running totals. Up or cancel then compares
 * the sum of those totals with triggerDistance.
 */
package cj.mobile.adky.guidetoclick;

import android.view.MotionEvent;

import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.FullOrientationG2CV2View;

/**
 * Sums the finger's movement and reports a click once it passes the view's trigger distance.
 */
public final class FullOrientationTouchListener implements TouchListener {
    public final FullOrientationG2CV2View guideView;

    public FullOrientationTouchListener(FullOrientationG2CV2View fullOrientationG2CV2View) {
        this.guideView = fullOrientationG2CV2View;
    }

    @Override
    public final boolean onTouch(MotionEvent motionEvent) {
        // These codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float dx = motionEvent.getX() - this.guideView.lastX;
                    float y = motionEvent.getY();
                    FullOrientationG2CV2View view = this.guideView;
                    float dy = y - view.lastY;
                    // This measures path length, not displacement. For example, moving 30px right
                    // and then 30px left adds 60 to moveDistanceX.
                    view.moveDistanceX += Math.abs(dx);
                    this.guideView.moveDistanceY += Math.abs(dy);
                    this.guideView.lastX = motionEvent.getX();
                    this.guideView.lastY = motionEvent.getY();
                    return false;
                }
                // Any other action code is ignored and returns false.
                if (action != 3) {
                    return false;
                }
            }
            FullOrientationG2CV2View view = this.guideView;
            // Both up and cancel reach this check. For example, totals of 40 and 70 against a
            // triggerDistance of 100 sum to 110, which fires 11 and 21 and returns true. Neither
            // down nor this check clears the totals.
            if (view.moveDistanceX + view.moveDistanceY > view.triggerDistance) {
                AdActionCallback callback = view.actionCallback;
                if (callback != null) {
                    callback.onAction(11, 21);
                }
                return true;
            }
            return false;
        }
        // Down only records the starting point and returns true; it does not touch the distance
        // totals.
        this.guideView.lastX = motionEvent.getX();
        this.guideView.lastY = motionEvent.getY();
        return true;
    }
}
