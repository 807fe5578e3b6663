/*
 * A RelativeLayout that paints a light grey rectangle in onDraw, crossed by white one-dp lines
 * every 12 dp. onDraw runs before the children are drawn, so the grid lies beneath them. setInf
 * stores a size limit and asks for a redraw; until then the grid fills the whole view.
 */
package com.draterio.app.recommend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The grey squared background under a vote card, sized by setInf to the card (width x height in
 * pixels): light grey with a grid of white lines.
 */
public class GridRelativeLayout extends RelativeLayout {

    private final Paint background = new Paint();
    private final Paint line = new Paint();
    private int gridWidth;
    private int gridHeight;

    public GridRelativeLayout(Context context) {
        this(context, null);
    }

    public GridRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, and without this the grid would never be painted.
        setWillNotDraw(false);
        background.setColor(Color.parseColor("#F5F5F5"));
        line.setColor(Color.WHITE);
        line.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setInf(int width, int height) {
        this.gridWidth = width;
        this.gridHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A size of 0 or less means no limit, and a set size is clipped to the view. For example,
        // setInf(500, 300) on a 400 x 600 view draws 400 x 300.
        int width = gridWidth > 0 ? Math.min(gridWidth, getWidth()) : getWidth();
        int height = gridHeight > 0 ? Math.min(gridHeight, getHeight()) : getHeight();
        canvas.drawRect(0, 0, width, height, background);
        float step = 12 * getResources().getDisplayMetrics().density;
        for (float x = step; x < width; x += step) {
            canvas.drawLine(x, 0, x, height, line);
        }
        for (float y = step; y < height; y += step) {
            canvas.drawLine(0, y, width, y, line);
        }
    }
}
