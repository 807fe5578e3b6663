/*
 * Draws a grey, horizontal dashed line along the top edge of the view. The dash effect is built
 * once in the constructor, and the paint and path are reset and filled again on every draw.
 */
package com.draterio.app.setting.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

/**
 * @ClassName DashLine
 * @Description 虚线
 */
public class DashLine extends View{

    private Paint mPaint;
    private Path mPath;
    private PathEffect mPathEffect;;
    private int distance = 5;
    private Context mContext;

    public DashLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mPaint = new Paint();
        mPath = new Path();

        // The intervals alternate on and off lengths. With distance 5 this gives 5 px dashes and
        // 10 px gaps, shifted by a phase of 1.
        mPathEffect = new DashPathEffect(new float[]{distance, distance * 2, distance, distance * 2}, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#444444"));
        mPaint.setStrokeWidth(3);

        mPath.reset();

        // mContext must be an Activity. The line runs from the origin to the full display width,
        // not to the view's own width.
        WindowManager wm = ((Activity) mContext).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        mPath.lineTo(width, 0);

        mPaint.setPathEffect(mPathEffect);
        canvas.drawPath(mPath, mPaint);
    }
}
