package com.tencent.qcloud.im.tuikit.common.widget.photoview;

/**
 * Deltas are per event, not totals since the drag began.
 */
public interface OnViewDragListener {

    /**
     * Callback for when the view is dragged.
     *
     * @param dx - The change in x coordinate of the coordinate
     * @param dy - The change in y coordinate of the coordinate
     */
    void onDrag(float dx, float dy);
}
