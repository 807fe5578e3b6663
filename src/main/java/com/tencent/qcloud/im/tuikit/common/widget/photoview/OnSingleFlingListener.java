/*
 * Fling callback that receives both MotionEvents and the velocities, and hands a boolean back to
 * its caller.
 */
package com.tencent.qcloud.im.tuikit.common.widget.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
