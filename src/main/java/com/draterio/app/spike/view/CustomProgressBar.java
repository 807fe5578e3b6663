/*
 * Custom view that draws a filled rounded bar, with its width set by progress over maxProgress of
 * the view width, then tiles a bitmap across the filled part at 12 dp steps. Color and maximum
 * come from XML attributes in init, with blue and 100 as defaults, and setProgress triggers a
 * redraw.
 */
package com.draterio.app.spike.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.draterio.app.spike.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CustomProgressBar extends View {
    private Paint paint;
    private int progressColor;
    private int maxProgress;
    private int progress;
    private LinearGradient progressGradient;
    private Bitmap image;

    //在代码中创建视图时使用的
    public CustomProgressBar(Context context) {
        super(context);
        init(null,0);
    }
    //在xml布局文件中声明视图时
    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs,0);
    }
    // 它使你能够提供额外的风格信息
    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs,defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        paint = new Paint();
        progressColor = Color.BLUE; //进度的颜色
        maxProgress = 100;          //进度条的最大值
        progress = 0;
        paint.setAntiAlias(true);   //抗锯齿

        // 加载属性
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomProgressBar, defStyle, 0);
        progressColor = a.getColor(R.styleable.CustomProgressBar_progressColor, progressColor);
        maxProgress = a.getInt(R.styleable.CustomProgressBar_maxProgress, maxProgress);

        image = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_tiao_progress);
        // The typed array must be recycled after reading; the bitmap is decoded once here and
        // reused by every draw.
        a.recycle();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        Log.e("licc","setProgress="+progress);
        invalidate();       // 调用onDraw方法
    }

    /**
     * The maximum and color setters do not call invalidate, so their values show at the next
     * redraw, such as the one setProgress triggers.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) { //绘制方法
        super.onDraw(canvas);
        final int width = this.getWidth();
        final int height = this.getHeight();
        Log.e("licc","height=="+height);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        // Example: width 300, progress 40 and maxProgress 100 give rightX 120; the float cast
        // keeps 40/100 from becoming 0 through integer division.
        int rightX = (int)(width * ((float)progress/ maxProgress));
        RectF rectF = new RectF();
        rectF.left = 0f;
        rectF.top = 0;
        rectF.bottom = height;
        rectF.right = rightX;
        canvas.drawRoundRect(rectF,30,30,paint);
        //间距
        int space = UIUtil.dip2px(getContext(), 12);
        int startSpace = UIUtil.dip2px(getContext(), 6);
        // With 1 dp = 1 px and rightX 120, count is (120-6)/12 = 9, so bitmaps go at x 6, 18 and
        // so on up to 102; a bar narrower than the start gap gives a count of 0 or less and draws
        // none.
        int count = (rightX - startSpace) / space;
        int x = startSpace;
        for (int i = 0; i < count; i ++) {
            canvas.drawBitmap(image, x, 0, paint);
            x += UIUtil.dip2px(getContext(), 12);
        }
    }

}
