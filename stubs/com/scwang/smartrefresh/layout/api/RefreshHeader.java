// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.x, not
// served here): what a pull-down header implements; the layout calls these as it is pulled,
// released, refreshing and finished.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    /** The view the layout shows above its content. */
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once the header is measured: its height and the farthest it can be pulled. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** While pulled or animating: percent = offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The finger let go past the header height: a refresh starts. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh animation starts (after a release or autoRefresh). */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh finished; returns how many ms the header stays before it closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
