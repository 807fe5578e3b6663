/*
 * Callback contract that delivers a RectF each time an implementer reports a matrix change.
 */
package com.tencent.qcloud.im.tuikit.common.widget.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
