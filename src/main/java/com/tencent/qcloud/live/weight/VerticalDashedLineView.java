/*
 * Draws a gray dashed vertical line down the horizontal center of the view, spanning its full
 * height.
 */
package com.tencent.qcloud.live.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VerticalDashedLineView extends View {

    private Paint paint;

    public VerticalDashedLineView(Context context) {
        super(context);
        init();
    }

    public VerticalDashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalDashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The paint is built once and reused by every onDraw, so drawing allocates nothing.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#979797")); // 设置灰色
        paint.setStrokeWidth(2); // 设置画笔粗细
        paint.setStyle(Paint.Style.STROKE); // 设置样式为描边


        paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0)); // 设置虚线。 数组中10表示每段虚线的长度（px），5表示空白地方的长度（px），第二个参数表示偏移量。
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Halving as a float keeps odd widths centered, e.g. width 9 gives x 4.5; the dash pattern
        // repeats every 15 px from the top.
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }
}
