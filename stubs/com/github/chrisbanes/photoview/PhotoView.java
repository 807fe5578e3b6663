// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView library, not served here),
// written from the app's calls: an ImageView that shows the whole image centred and lets the user
// pinch or double-tap to zoom (1x to 3x) and drag the zoomed image. Taps and long presses still
// reach the click listeners the app sets.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only toggles between 1x and 2x here, and the zoom jumps at once. The
                // real PhotoView animates the zoom and steps from 1x to a medium scale of 1.75x,
                // then to 3x, then back to 1x.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_ZOOM;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() <= 1.01f || mScaleDetector.isInProgress()) {
                    return false;
                }
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    /** Zoom is relative to the image fitted into the view (1 = whole image visible). */
    private float getScale() {
        float[] v = new float[9];
        mSuppMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float fx, float fy) {
        float target = Math.max(1f, Math.min(MAX_ZOOM, getScale() * factor));
        factor = target / getScale();
        mSuppMatrix.postScale(factor, factor, fx, fy);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // a zoomed image keeps the drag; at 1x a pager around it may take the swipe
            parent.requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        return true;
    }

    /**
     * This stub ignores the requested scale type, so the image is always fitted and centred. The
     * real PhotoView applies the supported scale types through its attacher and rejects MATRIX.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // the view always draws through its own matrix
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    private void resetMatrix() {
        if (mSuppMatrix == null) {
            return; // called from the ImageView constructor, before this class is set up
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps a zoomed image over the view's edges and a smaller one centred, then draws it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            if (mRect.width() <= vw) {
                dx = (vw - mRect.width()) / 2f - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < vw) {
                dx = vw - mRect.right;
            }
            if (mRect.height() <= vh) {
                dy = (vh - mRect.height()) / 2f - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < vh) {
                dy = vh - mRect.bottom;
            }
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        } else {
            mDrawMatrix.reset();
        }
        setImageMatrix(mDrawMatrix);
    }
}
