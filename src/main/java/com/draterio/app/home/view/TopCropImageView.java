/*
 * Scales its image like centerCrop but anchors it to the top edge: the image covers the view, is
 * centered horizontally, and any overflow is cut from the bottom. It switches to ScaleType.MATRIX
 * and rebuilds one matrix after layout, frame changes and new drawables, and before every draw, so
 * the matrix follows the latest sizes.
 */
package com.draterio.app.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView {

    /**
     * Reused on every recompute; setScale replaces its contents each time, so earlier transforms
     * never build up.
     */
    private final Matrix mTopCropMatrix = new Matrix();

    // 是否已计算了变换矩阵
    private boolean mMatrixReady;

    public TopCropImageView(Context context) {
        super(context);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 设置ScaleType为MATRIX，自己计算变换矩阵
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        computeMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        computeMatrix();
    }

    @Override
    public void draw(Canvas canvas) {
        computeMatrix();
        super.draw(canvas);
    }

    private void computeMatrix() {
        Drawable drawable = getDrawable();
        if (null == drawable)
            return;
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        final int drawableWidth = drawable.getIntrinsicWidth();
        final int drawableHeight = drawable.getIntrinsicHeight();
        // Returns before the view is laid out or for drawables with no intrinsic size, which
        // avoids dividing by zero.
        if (0 == viewWidth || 0 == viewHeight || 0 == drawableWidth || 0 == drawableHeight)
            return;
        // Takes the larger ratio so both sides cover the view. For example, a 300x200 view and a
        // 100x100 drawable give max(3, 2) = 3, a 300x300 image and x shift 0, so the bottom 100 px
        // are cut.
        float scale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        mTopCropMatrix.setScale(scale, scale);
        // Only x is translated; y stays 0, which keeps the image's top edge at the view's top.
        mTopCropMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, 0);
        setImageMatrix(mTopCropMatrix);
    }
}
