/*
 * Draws the cover into an offscreen bitmap and shows only that bitmap. Finger strokes are painted
 * onto the bitmap with a clearing paint, so wiped parts turn transparent and whatever lies under
 * the view shows through. When a stroke ends the bitmap is sampled. Past the threshold, the view
 * stops drawing the cover and passes touches on until resetClear.
 */
package com.draterio.app.drawcard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The scratch layer of a draw card: a cover picture over the prize that the finger wipes away.
 * Once more than half of the cover is gone the rest is cleared and the listener is told.
 */
public class GuaJiangView extends View {

    /** Share of the cover that must be wiped before the card counts as scratched. */
    private static final float COMPLETE_PERCENT = 0.5f;

    public interface onGuaCompleteListener {
        void complete();
    }

    private onGuaCompleteListener mListener;
    private Drawable mCoverDrawable;
    private Bitmap mCoverBitmap;
    private Canvas mCoverCanvas;
    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    /**
     * Set once the threshold is passed; while it is true, onDraw skips the cover and onTouchEvent
     * leaves it alone.
     */
    private boolean mComplete;

    public GuaJiangView(Context context) {
        this(context, null);
    }

    public GuaJiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 30 dp wide in pixels; at density 3 that is 90 px.
        mErasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
        // CLEAR mode makes every pixel under the stroke fully transparent instead of painting a
        // colour.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setGuaCompleteListener(onGuaCompleteListener listener) {
        mListener = listener;
    }

    public void setCoverDrawable(Drawable drawable) {
        mCoverDrawable = drawable;
        drawCover();
    }

    /**
     * Puts the whole cover back for a new scratch.
     */
    public void resetClear() {
        mComplete = false;
        mPath.reset();
        drawCover();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawCover();
    }

    private void drawCover() {
        // Before layout there is no size; onSizeChanged calls this again once there is one.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The bitmap is reused unless the view's size changed.
        if (mCoverBitmap == null || mCoverBitmap.getWidth() != getWidth() || mCoverBitmap.getHeight() != getHeight()) {
            mCoverBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mCoverCanvas = new Canvas(mCoverBitmap);
        }
        // Old scratches are wiped before the cover is redrawn; without a cover picture, a plain
        // grey fill is used.
        mCoverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (mCoverDrawable != null) {
            mCoverDrawable.setBounds(0, 0, getWidth(), getHeight());
            mCoverDrawable.draw(mCoverCanvas);
        } else {
            mCoverCanvas.drawColor(Color.parseColor("#C0C0C0"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCoverBitmap != null && !mComplete) {
            canvas.drawBitmap(mCoverBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mComplete || mCoverCanvas == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                // Returning true on down is what lets the view receive the move and up events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint of the previous and current points, with the previous
                // point as the control, to smooth the stroke. Moving from (0,0) to (10,20), the
                // curve ends at (5,10).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                // The path holds the whole stroke since down and is redrawn on each move.
                mCoverCanvas.drawPath(mPath, mErasePaint);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCoverCanvas.drawPath(mPath, mErasePaint);
                // Completion is checked only when the finger lifts, not during moves.
                checkComplete();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Counts the wiped pixels (sampled every few pixels); over the threshold the card is done.
     */
    private void checkComplete() {
        int width = mCoverBitmap.getWidth();
        int height = mCoverBitmap.getHeight();
        // Samples every 4th pixel in each direction. A 200 by 100 view gives 50 times 25 = 1250
        // samples and needs more than 625 transparent ones. Pixels already transparent in the
        // cover picture count as wiped too.
        int step = 4;
        int total = 0;
        int wiped = 0;
        for (int x = 0; x < width; x += step) {
            for (int y = 0; y < height; y += step) {
                total++;
                if (Color.alpha(mCoverBitmap.getPixel(x, y)) == 0) {
                    wiped++;
                }
            }
        }
        if (total > 0 && wiped > total * COMPLETE_PERCENT) {
            mComplete = true;
            if (mListener != null) {
                mListener.complete();
            }
        }
    }
}
