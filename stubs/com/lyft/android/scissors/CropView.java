// Stand-in for com.lyft.android.scissors.CropView (Scissors library, not served here), written
// from the app's calls: an ImageView with a viewport of a given width/height ratio in the middle;
// the image covers the viewport and can be dragged and pinched, the outside is dimmed, and
// crop() returns the part of the image inside the viewport. extensions().load(uri) loads the
// image off the main thread.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * resetImage recomputes the viewport on every size, ratio or bitmap change as the largest
 * rectangle of that ratio centred in the padded area; for example, a 1000×800 content area with
 * ratio 2 gives 1000×500 at top 150. It then scales the bitmap by minScale, the larger of the two
 * viewport-to-bitmap side ratios, so the image covers the viewport, and centres it there. Pinch
 * and drag post changes to the same matrix. Scale is held between minScale and ten times it, and
 * fitIntoViewport shifts the image back so that no gap opens inside the viewport. crop() maps the
 * viewport through the inverse matrix into bitmap pixels, clips that area to the bitmap and copies
 * it. Loading runs on one shared background thread and halves the sample size until the longer
 * side is at most 2048. It posts the result to the main thread, and a failed read leaves the
 * current image in place.
 */
public class CropView extends AppCompatImageView {

    private static final float MAX_ZOOM = 10f;
    private static final int MAX_DECODE_SIDE = 2048;
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private Bitmap mBitmap;
    private float mViewportRatio;
    private final RectF mViewport = new RectF();
    private final Matrix mMatrix = new Matrix();
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDimPath = new Path();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private Extensions mExtensions;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        mDimPaint.setColor(0x99000000);
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                float target = clampScale(currentScale() * f);
                f = target / currentScale();
                mMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                fitIntoViewport();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mMatrix.postTranslate(-dx, -dy);
                fitIntoViewport();
                return true;
            }
        });
    }

    public Extensions extensions() {
        if (mExtensions == null) {
            mExtensions = new Extensions(this);
        }
        return mExtensions;
    }

    /** Width / height of the crop area; 0 or less uses the image's own ratio. */
    public void setViewportRatio(float ratio) {
        mViewportRatio = ratio;
        resetImage();
    }

    /** Width / height of the loaded image, or 0 while there is none. */
    public float getImageRatio() {
        Bitmap b = mBitmap;
        if (b == null || b.getHeight() == 0) {
            return 0f;
        }
        return b.getWidth() / (float) b.getHeight();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        resetImage();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // the view always draws through its own matrix
    }

    /** The image inside the viewport, at the loaded image's resolution; null without an image. */
    public Bitmap crop() {
        Bitmap src = mBitmap;
        if (src == null || mViewport.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        synchronized (mMatrix) {
            if (!mMatrix.invert(inverse)) {
                return null;
            }
        }
        RectF area = new RectF(mViewport);
        inverse.mapRect(area);
        int x = Math.max(0, Math.round(area.left));
        int y = Math.max(0, Math.round(area.top));
        int w = Math.min(src.getWidth() - x, Math.round(area.width()));
        int h = Math.min(src.getHeight() - y, Math.round(area.height()));
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(src, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewport.isEmpty()) {
            return;
        }
        mDimPath.reset();
        mDimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mDimPath.addRect(mViewport, Path.Direction.CW);
        canvas.drawPath(mDimPath, mDimPaint);
        canvas.drawRect(mViewport, mBorderPaint);
    }

    private void resetImage() {
        if (mMatrix == null) {
            return; // called from the ImageView constructor, before this class is set up
        }
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (vw <= 0 || vh <= 0) {
            return;
        }
        float ratio = mViewportRatio > 0 ? mViewportRatio : getImageRatio();
        if (ratio <= 0) {
            ratio = vw / (float) vh;
        }
        float w = vw;
        float h = w / ratio;
        if (h > vh) {
            h = vh;
            w = h * ratio;
        }
        float left = getPaddingLeft() + (vw - w) / 2f;
        float top = getPaddingTop() + (vh - h) / 2f;
        mViewport.set(left, top, left + w, top + h);

        synchronized (mMatrix) {
            mMatrix.reset();
            Bitmap b = mBitmap;
            if (b != null) {
                float scale = minScale();
                mMatrix.setScale(scale, scale);
                mMatrix.postTranslate(mViewport.centerX() - b.getWidth() * scale / 2f,
                        mViewport.centerY() - b.getHeight() * scale / 2f);
            }
        }
        setImageMatrix(mMatrix);
        invalidate();
    }

    private float minScale() {
        Bitmap b = mBitmap;
        if (b == null || b.getWidth() == 0 || b.getHeight() == 0) {
            return 1f;
        }
        return Math.max(mViewport.width() / b.getWidth(), mViewport.height() / b.getHeight());
    }

    private float currentScale() {
        float[] v = new float[9];
        mMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private float clampScale(float scale) {
        float min = minScale();
        return Math.max(min, Math.min(min * MAX_ZOOM, scale));
    }

    /** The image always covers the whole viewport. */
    private void fitIntoViewport() {
        Bitmap b = mBitmap;
        if (b == null) {
            return;
        }
        synchronized (mMatrix) {
            RectF img = new RectF(0, 0, b.getWidth(), b.getHeight());
            mMatrix.mapRect(img);
            float dx = 0;
            float dy = 0;
            if (img.left > mViewport.left) {
                dx = mViewport.left - img.left;
            } else if (img.right < mViewport.right) {
                dx = mViewport.right - img.right;
            }
            if (img.top > mViewport.top) {
                dy = mViewport.top - img.top;
            } else if (img.bottom < mViewport.bottom) {
                dy = mViewport.bottom - img.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mMatrix);
        invalidate();
    }

    /** Loading helpers reached through {@link #extensions()}. */
    public static class Extensions {

        private final CropView mView;

        Extensions(CropView view) {
            mView = view;
        }

        /** Decodes the image behind the uri (scaled down to at most 2048 px a side) and shows it. */
        public void load(final Uri uri) {
            final Context context = mView.getContext().getApplicationContext();
            final Handler main = new Handler(Looper.getMainLooper());
            LOADER.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(context, uri);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                mView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }

        private static Bitmap decode(Context context, Uri uri) {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                int sample = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIDE) {
                    sample *= 2;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = sample;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in, null, opts);
                }
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
    }
}
