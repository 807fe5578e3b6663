/*
 * Draws a blurred white diagonal line that sweeps left to right across the target view, masked to
 * a rounded rectangle. createAnimator drives a 0-to-1 value, and SweepUpdateListener turns it into
 * the offset field and invalidates the view. draw then paints the line at that offset. captureSize
 * prepares the mask bitmap, its canvas and the rectangle from width and height, and draw paints
 * only once these exist and the animator has started.
 */
package cj.mobile.adky.animation;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cj.mobile.adky.util.DeviceUtils;

public class SweepAnimator extends AnimatorBase {
    public Canvas canvas;
    public Bitmap bitmap;
    public Paint cornerPaint;
    public Paint strokePaint;
    public Paint maskPaint;
    public RectF rect;
    public int cornerRadius;
    public int endX;
    public int offset;
    public int startX;
    public int strokeWidth;
    public int sweepWidth;

    public SweepAnimator(View targetView) {
        super(targetView);
        if (targetView == null) {
            return;
        }

        // These are fixed dp sizes converted to pixels. sweepWidth is only a default, which
        // captureSize replaces with a tenth of the width.
        strokeWidth = DeviceUtils.dpToPx(targetView.getContext(), 5.0F);
        cornerRadius = DeviceUtils.dpToPx(targetView.getContext(), 24.0F);
        sweepWidth = DeviceUtils.dpToPx(targetView.getContext(), 30.0F);

        strokePaint = new Paint(1);
        strokePaint.setColor(Color.parseColor("#cfffffff"));

        maskPaint = new Paint(1);
        maskPaint.setColor(Color.BLACK);
        // DST_IN keeps what is already in the layer only where this paint's source bitmap is
        // opaque; this is how the rounded rectangle masks the line.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        cornerPaint = new Paint(1);
        cornerPaint.setColor(Color.BLACK);

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));

        // Both ends start left of x = 0, with endX a further sweepWidth to the left, so at offset
        // 0 the slanted line lies past the view's left edge.
        startX = -strokeWidth;
        endX = startX - sweepWidth;
    }

    @Override
    public void setSize(int newWidth, int newHeight) {
        // captureSize runs before the new values are stored, so it works from the width and height
        // held so far.
        if (width != newWidth || height != newHeight) {
            captureSize();
        }
        width = newWidth;
        height = newHeight;
    }

    @Override
    public final ValueAnimator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(1200);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new SweepUpdateListener(this));
        return animator;
    }

    @Override
    public final void captureSize() {
        super.captureSize();

        if (view == null) {
            return;
        }

        if (width != 0 && height != 0) {
            try {
                // Example: width 400 gives sweepWidth 40, and with strokeWidth 10, endX = -10 - 40
                // = -50.
                sweepWidth = (int) (width * 0.1);
                endX = startX - sweepWidth;
                rect = new RectF();
                rect.left = 0.0F;
                rect.top = 0.0F;
                rect.right = width;
                rect.bottom = height;
                // The bitmap is assigned only if allocation succeeds. A throw is swallowed, and
                // bitmap keeps its earlier value (null on the first call), so draw skips.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        View currentView = view;
        if (currentView != null && currentView.getVisibility() == View.VISIBLE) {
            ValueAnimator currentAnim = animator;
            if (currentAnim != null && currentAnim.isStarted() && bitmap != null && this.canvas != null) {
                // The offscreen layer isolates the line, so the DST_IN step masks only the line
                // and not what the view drew before.
                int savedCount = canvas.saveLayer(0.0F, 0.0F, width, height, null, 31);
                bitmap.eraseColor(Color.TRANSPARENT);
                // The line goes onto the canvas parameter, which hides the field of the same name;
                // the rounded rectangle below goes into the field canvas that backs bitmap.
                canvas.drawLine(startX + offset, 0.0F, endX + offset, height, strokePaint);
                // The rounded rect bitmap masks the sweep line to the view's shape
                this.canvas.drawRoundRect(rect, cornerRadius, cornerRadius, cornerPaint);
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, maskPaint);
                // restoreToCount merges the masked layer back onto the view's canvas.
                canvas.restoreToCount(savedCount);
            }
        }
    }
}
