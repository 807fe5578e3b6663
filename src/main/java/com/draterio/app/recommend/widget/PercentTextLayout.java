/*
 * Draws a horizontal pill-shaped bar. A full rounded track is painted in mBackColorDefault, and a
 * fill in mBackColor covers mDefaultPercent of the track. The fill is built from a semicircular
 * left cap, a four-sided body with a slanted right edge, and a right cap that is drawn only at
 * exactly 100. initView reads the colours and percent from the PercentText XML attributes, and
 * setDefaultPercent requests a redraw.
 */
package com.draterio.app.recommend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.draterio.app.recommend.R;

public class PercentTextLayout extends View{

    /**
     * Fill amount; onDraw clamps it to 0..100 and writes the clamped value back into this field.
     */
    private int mDefaultPercent;
    private int mBackColorDefault;
    private int mBackColor;
    private int mTextColor;
    private int mTextSize;
    private String mText;
    private int mTextAlignLeft; //文字向左的偏移量
    private Rect mBound;

    /**
     * Reused for the track on every draw and fully reset before each use.
     */
    private final RectF rectF = new RectF();


    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
        this.postInvalidate();//通知重画
    }

    public int getDefaultPercent() {
        return mDefaultPercent;
    }

    public void setDefaultPercent(int mDefaultPercent) {
        this.mDefaultPercent = mDefaultPercent;
        this.postInvalidate();//通知重画
    }

    public int getBackColorDefault() {
        return mBackColorDefault;
    }

    public void setBackColorDefault(int mBackColorDefault) {
        this.mBackColorDefault = mBackColorDefault;
    }

    public int getBackColor() {
        return mBackColor;
    }

    /**
     * No redraw is requested here or in the other colour and size setters; a new value shows on
     * the next draw.
     */
    public void setBackColor(int mBackColor) {
        this.mBackColor = mBackColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
    }

    public PercentTextLayout(Context context) {
        this(context, null);
    }

    public PercentTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paintDefault = new Paint();
        paintDefault.setColor(mBackColorDefault);
        Paint paint = new Paint();
        paint.setColor(mBackColor);
        int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = viewWidth;
        rectF.bottom = viewHeight;
        // Corner radii of half the height make both ends of the track exact semicircles.
        canvas.drawRoundRect(rectF, viewHeight / 2.0F, viewHeight / 2.0F, paintDefault);
        if (mDefaultPercent == 0) {
            return;
        }
        if (mDefaultPercent > 0) {
            Path pathLeft = new Path();
            RectF rectFLeft = new RectF();
            rectFLeft.left = 0;
            rectFLeft.top = 0;
            rectFLeft.right = viewHeight / 2;
            rectFLeft.bottom = viewHeight;
            // Left cap: a box half the height wide with only its left corners rounded. With height
            // 20, it spans x 0..10 with radius 10.
            pathLeft.addRoundRect(rectFLeft, new float[] { viewHeight / 2.0F, viewHeight / 2.0F, 0, 0, 0, 0, viewHeight / 2.0F, viewHeight / 2.0F }, Path.Direction.CW);
            canvas.drawPath(pathLeft, paint);
        }
        if (mDefaultPercent == 100) {
            Path pathRight = new Path();
            RectF rectFRight = new RectF();
            rectFRight.left = viewWidth - viewHeight / 2;
            rectFRight.top = 0;
            rectFRight.right = viewWidth;
            rectFRight.bottom = viewHeight;
            pathRight.addRoundRect(rectFRight, new float[] {0, 0,  viewHeight / 2.0F, viewHeight / 2.0F, viewHeight / 2.0F, viewHeight / 2.0F, 0, 0 }, Path.Direction.CW);
            canvas.drawPath(pathRight, paint);
        }
        Path pathCenter = new Path();
        pathCenter.moveTo(0, 0);
        // Clamping happens after the cap checks, so a value outside 0..100 first skips both caps
        // and is then stored clamped.
        if(mDefaultPercent < 0) mDefaultPercent = 0;
        if(mDefaultPercent > 100) mDefaultPercent = 100;
        if (mDefaultPercent >= 2 && mDefaultPercent <= 98) {
            // X positions map percent onto the span between the two cap centres, (width - height)
            // wide and offset by height/2; the integer part is divided before the float is added.
            // The top edge uses percent+2 and the bottom edge percent-2, which slants the edge.
            // Example: width 220, height 20, percent 50 gives top x 114 and bottom x 106.
            pathCenter.lineTo((viewWidth - viewHeight) * (mDefaultPercent + 2) / 100 + viewHeight / 2.0F, 0);
            pathCenter.lineTo((viewWidth - viewHeight) * (mDefaultPercent - 2) / 100 + viewHeight / 2.0F, getHeight());
        } else if (mDefaultPercent < 2) {
            // Below 2 percent the body is a triangle from the cap centre to one top point.
            pathCenter.lineTo((viewWidth - viewHeight) * mDefaultPercent / 100 + viewHeight / 2.0F, 0);
        } else if (mDefaultPercent > 98) {
            // Above 98 percent the edge is vertical, 2px past the right cap's centre at x = width
            // - height/2.
            float x = viewWidth - viewHeight + viewHeight / 2.0F;
            pathCenter.lineTo(x + 2, 0);
            pathCenter.lineTo(x + 2, getHeight());
        }
        pathCenter.lineTo(viewHeight / 2.0F, viewHeight);
        pathCenter.lineTo(viewHeight / 2.0F, 0); // 向上移动点
        pathCenter.close(); // 封闭pathCenter
        canvas.drawPath(pathCenter, paint);
        invalidate();
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PercentText, defStyle, 0);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            if(attr == R.styleable.PercentText_backColor) {
                // getIndex only visits attributes present in the XML, so an absent attribute
                // leaves its field at 0 and these fallback colours are not applied.
                mBackColor = array.getColor(attr, Color.GRAY);
            } else if (attr == R.styleable.PercentText_backColorDefault) {
                mBackColorDefault = array.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.PercentText_defaultPercent) {
                mDefaultPercent = array.getInt(attr, 0);
            }
        }
        // The TypedArray must be recycled once all values have been read from it.
        array.recycle();
    }
}
