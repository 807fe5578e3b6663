package com.draterio.app.home.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.home.floor.pubu.view.UIUtils;

/**
 * Fills a band 63 dp tall behind the first visible child on every draw.
 */
public class BackgroundItemDecoration extends RecyclerView.ItemDecoration {

    private int bgColor;
    private int count=0;

    public BackgroundItemDecoration(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // The band is painted on every pass, since each redraw starts from a cleared canvas.
        if(parent.getChildCount()==0){
            return;
        }
        Log.e("licc","onDraw");
        if(parent.getChildCount()>0){
            View firstChild = parent.getChildAt(0);
            Log.e("licc","firstChild="+firstChild.getId());
            int left = parent.getPaddingLeft();
            int top = firstChild.getTop();
            int right = parent.getWidth() - parent.getPaddingRight();
            // Both branches give the same bottom, so the band is always 63 dp whatever the
            // padding.
            int bottom = top + UIUtils.dp2px(63);
            if(top - parent.getPaddingTop() > UIUtils.dp2px(63)){
                bottom = top + UIUtils. dp2px(63) ;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(bgColor);
            canvas.drawRect(left, top, right, bottom, paint);
            // Counts the passes on which the band was drawn.
            count++;
        }
    }


}
