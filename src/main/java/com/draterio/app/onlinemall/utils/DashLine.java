package com.draterio.app.onlinemall.utils;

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

/**
 * Horizontal dashed line as wide as the screen, with 11px dashes and 11px gaps, drawn with a 25px
 * stroke.
 */
public class DashLine extends View {
    private Context mContext;
    private Paint mPaint;
    private Path mPath;
    private PathEffect mPathEffect;
    // 虚线线段与间隔的长度
    private int distance = 11;

    public DashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // 创建画笔 对象
        mPaint = new Paint();
        // 创建路径 对象
        mPath = new Path();
        // 创建 路径效果 对象
        mPathEffect = new DashPathEffect(new float[] { distance, distance, distance, distance }, 1);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 重置画笔
        mPaint.reset();

        mPaint.setStyle(Paint.Style.STROKE);
        // 画笔颜色
        mPaint.setColor(Color.parseColor("#999999"));

        // 画笔 width
        mPaint.setStrokeWidth(25);

        // 路径 重置
        mPath.reset();

        // 获取 设备横向像素

        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();

        // 路径 点访问， 此处mPath.lineTo(float x, float y); 相当于 终点坐标是 (x, y)
        mPath.lineTo(screenWidth, 0);

        // 绘制时， 设置 画笔 路径效果
        mPaint.setPathEffect(mPathEffect);
        // 绘制路径
        canvas.drawPath(mPath, mPaint);
    }
}
