/*
 * Draws one anti-aliased vertical dashed line down the horizontal centre of the view. Every
 * constructor calls init, so the paint exists before onDraw uses it.
 */
package com.draterio.app.confirmorder.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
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
    private void init(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#CBD0D8"));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        // Dashes of 10 pixels alternate with gaps of 5, starting at phase 0.
        PathEffect pathEffect = new DashPathEffect(new float[]{10,5},0);
        paint.setPathEffect(pathEffect);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width centres the 4-pixel stroke: in a view 20 pixels wide, the line runs at x
        // = 10 from top to bottom.
        float width = getWidth() / 2.0F;
        float height = getHeight();
        canvas.drawLine(width, 0, width, height, paint);
    }
}
