// Stand-in for com.xujiaji.happybubble.BubbleLayout (HappyBubble library, not served here),
// written from the app's calls: a FrameLayout drawn as a rounded bubble with a pointer on one
// side (setLook); the content is padded clear of the pointer. Looks come from the bl_*
// attributes in stubs/res/values/attrs_happybubble.xml.
package com.xujiaji.happybubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Fills one round rectangle plus a triangular pointer in the bubble color and draws no shadow,
 * unlike HappyBubble's BubbleLayout, which can draw a shadow around the bubble.
 */
public class BubbleLayout extends FrameLayout {

    /** The side the pointer sits on. */
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private Look mLook = Look.BOTTOM;
    private int mBubbleColor;
    private float mRadius;
    private float mLookLength;
    private float mLookWidth;
    private float mLookPosition;
    private int mBubblePadding;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        mLook = Look.values()[a.getInt(R.styleable.BubbleLayout_bl_lookAt, Look.BOTTOM.ordinal())];
        mBubbleColor = a.getColor(R.styleable.BubbleLayout_bl_bubbleColor, 0xCC000000);
        mRadius = a.getDimension(R.styleable.BubbleLayout_bl_bubbleRadius, 6 * d);
        mLookLength = a.getDimension(R.styleable.BubbleLayout_bl_lookLength, 6 * d);
        mLookWidth = a.getDimension(R.styleable.BubbleLayout_bl_lookWidth, 12 * d);
        mLookPosition = a.getDimension(R.styleable.BubbleLayout_bl_lookPosition, -1);
        mBubblePadding = a.getDimensionPixelSize(R.styleable.BubbleLayout_bl_bubblePadding, (int) (6 * d));
        a.recycle();
        mPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setLook(Look look) {
        mLook = look == null ? Look.BOTTOM : look;
        applyPadding();
        invalidate();
    }

    private void applyPadding() {
        int extra = (int) Math.ceil(mLookLength);
        int p = mBubblePadding;
        setPadding(p + (mLook == Look.LEFT ? extra : 0), p + (mLook == Look.TOP ? extra : 0),
                p + (mLook == Look.RIGHT ? extra : 0), p + (mLook == Look.BOTTOM ? extra : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        mRect.set(mLook == Look.LEFT ? mLookLength : 0, mLook == Look.TOP ? mLookLength : 0,
                w - (mLook == Look.RIGHT ? mLookLength : 0), h - (mLook == Look.BOTTOM ? mLookLength : 0));
        if (mRect.width() <= 0 || mRect.height() <= 0) {
            return;
        }
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        boolean horizontalSide = mLook == Look.TOP || mLook == Look.BOTTOM;
        float span = horizontalSide ? mRect.width() : mRect.height();
        float half = mLookWidth / 2f;
        // the pointer's centre along its side: given position, else the middle; kept off the corners
        float centre = mLookPosition >= 0 ? mLookPosition + half : span / 2f;
        centre = Math.max(mRadius + half, Math.min(span - mRadius - half, centre));
        Path look = new Path();
        switch (mLook) {
            case TOP:
                look.moveTo(mRect.left + centre - half, mRect.top);
                look.lineTo(mRect.left + centre, 0);
                look.lineTo(mRect.left + centre + half, mRect.top);
                break;
            case BOTTOM:
                look.moveTo(mRect.left + centre - half, mRect.bottom);
                look.lineTo(mRect.left + centre, h);
                look.lineTo(mRect.left + centre + half, mRect.bottom);
                break;
            case LEFT:
                look.moveTo(mRect.left, mRect.top + centre - half);
                look.lineTo(0, mRect.top + centre);
                look.lineTo(mRect.left, mRect.top + centre + half);
                break;
            case RIGHT:
            default:
                look.moveTo(mRect.right, mRect.top + centre - half);
                look.lineTo(w, mRect.top + centre);
                look.lineTo(mRect.right, mRect.top + centre + half);
                break;
        }
        look.close();
        mPath.addPath(look);
        mPaint.setColor(mBubbleColor);
        canvas.drawPath(mPath, mPaint);
    }
}
