/*
 * Package-private callback contract that receives drag offsets, fling start points with
 * velocities, and scale factors with their focus points.
 */
package com.tencent.qcloud.im.tuikit.common.widget.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
