// Stand-in for com.white.progressview.CircleProgressView (ProgressView library, not served here),
// written from the app's calls: a ProgressBar drawn as a ring (track, reached arc from the top,
// clockwise) with the percentage or a fixed text in the middle. Looks come from the
// cpv_* attributes in stubs/res/values/attrs_progressview.xml.
package com.white.progressview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressView extends ProgressBar {

    private int mNormalColor;
    private int mReachColor;
    private int mFillColor;
    private float mNormalWidth;
    private float mReachWidth;
    private int mTextColor;
    private float mTextSize;
    private boolean mTextVisible;
    private String mText;
    private int mStartAngle;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        mNormalColor = a.getColor(R.styleable.CircleProgressView_cpv_normalColor, 0x33000000);
        mReachColor = a.getColor(R.styleable.CircleProgressView_cpv_reachColor, 0xFFFFC832);
        mFillColor = a.getColor(R.styleable.CircleProgressView_cpv_fillColor, Color.TRANSPARENT);
        mNormalWidth = a.getDimension(R.styleable.CircleProgressView_cpv_normalWidth, Utils.dp2px(context, 2));
        mReachWidth = a.getDimension(R.styleable.CircleProgressView_cpv_reachWidth, Utils.dp2px(context, 2));
        mTextColor = a.getColor(R.styleable.CircleProgressView_cpv_textColor, 0xFF333333);
        mTextSize = a.getDimension(R.styleable.CircleProgressView_cpv_textSize, Utils.sp2px(context, 12));
        mTextVisible = a.getBoolean(R.styleable.CircleProgressView_cpv_textVisible, true);
        mText = a.getString(R.styleable.CircleProgressView_cpv_text);
        mStartAngle = a.getInt(R.styleable.CircleProgressView_cpv_startAngle, -90);
        a.recycle();
        setIndeterminate(false);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = Utils.dp2px(getContext(), 40);
        int w = resolveSize(preferred + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(preferred + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float stroke = Math.max(mNormalWidth, mReachWidth);
        float radius = Math.min(w, h) / 2f - stroke / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        if (Color.alpha(mFillColor) != 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mFillColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mNormalColor);
        mPaint.setStrokeWidth(mNormalWidth);
        canvas.drawCircle(cx, cy, radius, mPaint);

        int max = getMax();
        float fraction = max > 0 ? Math.max(0f, Math.min(1f, getProgress() / (float) max)) : 0f;
        if (fraction > 0f) {
            mPaint.setColor(mReachColor);
            mPaint.setStrokeWidth(mReachWidth);
            canvas.drawArc(mArcRect, mStartAngle, 360f * fraction, false, mPaint);
        }

        if (mTextVisible) {
            String text = mText != null ? mText : Math.round(fraction * 100) + "%";
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }
}
