package com.tencent.qcloud.im.tuikit.common.widget.photoview;

/**
 * The factor is relative per event: two calls of 1.1 multiply to about 1.21 overall.
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     * @param focusX      focal point X position
     * @param focusY      focal point Y position
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
