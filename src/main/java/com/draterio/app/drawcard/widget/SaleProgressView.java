/*
 * Draws a rounded sale progress bar, with box icons placed along it. setTotalAndCurrentCount sets
 * the target. Each onDraw then moves progressCount one step toward currentCount and calls
 * postInvalidate until the two match, which animates the bar. Each frame draws a background image
 * masked to a rounded rect, then a cover image masked to the filled width, then the boxes.
 * srcPaint is shared, so each draw step sets SRC_IN and clears it again. onSizeChanged supplies
 * the sizes and the rect that drawing depends on.
 */
package com.draterio.app.drawcard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.entity.CardBoxListBean;

import java.text.DecimalFormat;
import java.util.List;

public class SaleProgressView extends View {

    /**
     * Bar thickness in dp, turned into pixels in onSizeChanged. The bar is drawn 12dp below the
     * top, under the box icons.
     */
    private static final int progressHeight = 12;  //进度条高度


    private Paint srcPaint;

    /**
     * Half the bar height, so both ends of the bar are semicircles.
     */
    private float radius;

    /**
     * Value currently shown. It moves by one per frame toward currentCount.
     */
    private int progressCount;

    private int totalCount;

    /**
     * Target value, capped at totalCount.
     */
    private int currentCount;

    private int width;

    private int height;

    private int boxWidth;

    private int toatlHeight;

    private RectF bgRectF;

    private PorterDuffXfermode mPorterDuffXfermode;

    /**
     * progressCount / totalCount rounded to two decimals, or 0 when totalCount is 0.
     */
    private float scale;//缩放比例

    /**
     * Offscreen layer for the background, kept across frames and reset to null on resize.
     */
    private Bitmap bgBitmap;

    private Bitmap bgSrc;

    private Bitmap fgSrc;

    /**
     * When false, onDraw jumps straight to currentCount instead of stepping.
     */
    private boolean isNeedAnim = true;

    private List<CardBoxListBean> boxList;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // width is the full view width. height is the bar thickness, not the view height, which
        // goes in toatlHeight.
        width = this.getMeasuredWidth();
        height = dp2px(progressHeight);
        toatlHeight = this.getMeasuredHeight();
        boxWidth = dp2px(37);
        radius = height / 2f;
        // bgRectF is rebuilt on every size change, and bgBitmap is dropped so it is recreated at
        // the new size.
        bgRectF = new RectF(0, 0, width, height);
        bgBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isNeedAnim) {
            progressCount = currentCount;
        }

        if (totalCount == 0) {
            scale = 0f;
        } else {
            // Rounds through DecimalFormat: 1 of 3 gives "0.33", which parses to 0.33f.
            scale = Float.parseFloat(new DecimalFormat("0.00").format(((float) progressCount) / totalCount));
        }

        drawBg(canvas);

        drawFg(canvas);

        // Only the first entry's is_limit decides whether the whole list of boxes is drawn.
        if (boxList != null && boxList.size() > 0 && TextUtils.equals(boxList.get(0).is_limit, "0")) {
            for (int i = 0; i < boxList.size(); i++) {
                drawBox(canvas, boxList.get(i));
            }
        }

        // One unit per frame, so going from 0 to 5 takes five more redraws.
        if (progressCount != currentCount) {
            if (progressCount < currentCount) {
                progressCount++;
            } else {
                progressCount--;
            }
            postInvalidate();
        }
    }

    private void drawBg(Canvas c) {

        // bgBitmap is created at the current width and height and is drawn over on every
        // frame.
        if (bgBitmap == null) {
            bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bgBitmap);
        if (bgSrc == null){
            bgSrc = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_progress_bg);
        }
        // The rounded rect is drawn first as a mask. With SRC_IN, the bitmap drawn next keeps only
        // pixels inside it.
        canvas.drawRoundRect(bgRectF, radius, radius, srcPaint);
        srcPaint.setXfermode(mPorterDuffXfermode);
        canvas.drawBitmap(bgSrc, null, bgRectF, srcPaint);
        // Placed 12dp down, so the bar sits below the top edge where the boxes are drawn.
        c.drawBitmap(bgBitmap, 0, dp2px(12), null);
        srcPaint.setXfermode(null);


    }

    private void drawFg(Canvas c) {
        // An empty fill draws nothing; this also covers totalCount 0.
        if (scale == 0) {
            return;
        }
        Bitmap srcBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(srcBitmap);
        if (fgSrc == null){
            fgSrc = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_progress_cover);
        }
        // The mask is only as wide as the filled part: width 300 and scale 0.33 give 99px. The
        // cover image is stretched over the full bgRectF, so it is cropped rather than squeezed.
        RectF rectF = new RectF(0, 0, width * scale, height);
        canvas.drawRoundRect(rectF, radius, radius, srcPaint);
        srcPaint.setXfermode(mPorterDuffXfermode);
        canvas.drawBitmap(fgSrc, null, bgRectF, srcPaint);
        c.drawBitmap(srcBitmap, 0, dp2px(12), null);
        srcPaint.setXfermode(null);


    }

    public void drawBox(Canvas canvas, CardBoxListBean boxList) {
        Bitmap srcBitmap = Bitmap.createBitmap(boxWidth, boxWidth, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(srcBitmap);
        RectF rectF = new RectF(0, 0, boxWidth, boxWidth);
        // A square mask with no rounding covers the whole bitmap, so SRC_IN keeps the full icon.
        c.drawRoundRect(rectF, 0, 0, srcPaint);
        srcPaint.setXfermode(mPorterDuffXfermode);
        // is_open "1" selects the open-box icon; any other value selects the closed one.
        if (TextUtils.equals("1", boxList.is_open)) {
            c.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_dc_open_box), null, rectF, srcPaint);
        } else {
            c.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_dc_box), null, rectF, srcPaint);
        }

        // lucky_point is a percent of the width: 50 on a width of 300 gives 150.
        float place = (boxList.lucky_point / 100f) * width;
        // Centres the icon on place, but clamps it near the edges. With boxWidth 100 and width
        // 300, place 20 is drawn at -2, place 260 at 202, and place 150 at 100.
        canvas.drawBitmap(srcBitmap, place < boxWidth / 2f ? -2 : width - place < boxWidth / 2f ? width - boxWidth + 2 : place - boxWidth / 2f, 0, null);
        srcPaint.setXfermode(null);

    }

    private int dp2px(float dpVal) {
        // Rounds half up: 12dp at density 3 gives 36 + 0.5, which becomes 36.
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private int sp2px(float spVal) {
        return (int) (spVal * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void setTotalAndCurrentCount(int totalCount, int currentCount) {
        this.totalCount = totalCount;
        // A current count above the total is clamped: (10, 15) stores 10.
        this.currentCount = currentCount <= totalCount ? currentCount : totalCount;
        postInvalidate();
    }

    public void setBoxPosition(List<CardBoxListBean> boxList) {
        // Keeps the caller's list and redraws with it.
        this.boxList = boxList;
        postInvalidate();
    }

}
