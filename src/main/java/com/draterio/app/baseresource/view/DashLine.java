/*
 * Draws a dashed horizontal line across the view's width, rebuilding its Path and Paint settings
 * on every draw.
 */
package com.draterio.app.baseresource.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class DashLine extends View{
   private Context mContext;
   private Paint mPaint;
   private Path mPath;
   private int distance=5;//虚线段长度基数，间隔为其两倍
   private PathEffect mPathEffect;
    public DashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint =new Paint();
        mPath = new Path();
        // The array alternates on and off lengths: a 5 px dash, then a 10 px gap, repeated; the
        // phase of 1 shifts the start of the pattern by one pixel.
        mPathEffect =new DashPathEffect(new float[]{distance, distance * 2, distance, distance * 2}, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);//只描边
        mPaint.setColor(Color.parseColor("#444444"));//线条颜色
        mPaint.setStrokeWidth(3);
        // The reset returns the path to the origin, so each draw runs from (0,0) to the current
        // width.
        mPath.reset();
        float length = getWidth();
        mPath.lineTo(length,0);
        mPaint.setPathEffect(mPathEffect);
        canvas.drawPath(mPath, mPaint);

    }
}
