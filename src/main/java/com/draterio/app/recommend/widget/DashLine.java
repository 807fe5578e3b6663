/*
 * Draws one horizontal dashed line across the full width of the view, resetting the paint and path
 * on every draw and reusing the dash effect built once in the constructor.
 */
package com.draterio.app.recommend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class DashLine extends View {
    private Context mContext;
    private Paint mPaint;
    private Path mPath;
    private PathEffect mPathEffect;
    /**
     * This is read only when the dash effect is built in the constructor.
     */
    private int distance = 5;  //虚线中每一段长度


    public DashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint();
        mPath = new Path();
        // The intervals {5, 10, 5, 10} give a 5 px dash then a 10 px gap, repeated. A phase of 1
        // starts the pattern 1 px in, so the first dash is 4 px long.
        mPathEffect = new DashPathEffect(new float[]{distance
                , distance * 2, distance
                , distance * 2}, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画笔
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#444444"));  //设置虚线颜色
        mPaint.setStrokeWidth(3);
        // 画线路径
        mPath.reset();
        // 终点横坐标
        int endX = getWidth();
        // After reset the path starts at (0, 0), so the line runs along the top edge to (width,
        // 0). Before layout getWidth() is 0 and the path is empty.
        mPath.lineTo(endX, 0);
        // 画布
        mPaint.setPathEffect(mPathEffect);
        canvas.drawPath(mPath, mPaint);
    }
}
