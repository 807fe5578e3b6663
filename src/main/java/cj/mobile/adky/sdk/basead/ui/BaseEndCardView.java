/*
 * Abstract RelativeLayout base for ad end cards that keeps the ad config, the ad record and the
 * record's material, and leaves building the content to subclasses through setupView. When needArc
 * is set, draw paints the view into an offscreen layer, then passes the canvas and an arc
 * rectangle to ViewUtils.clipArc; otherwise it draws normally.
 */
package cj.mobile.adky.sdk.basead.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.RelativeLayout;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.config.AdMaterial;
import cj.mobile.adky.callbacks.EndCardListener;
import cj.mobile.adky.ui.ViewUtils;

public abstract class BaseEndCardView extends RelativeLayout {
    public final AdRecord adConfig;
    public final AdConfig adInfo;
    public final AdMaterial adSlot;

    public boolean needArc;

    public EndCardListener mListener;

    public BaseEndCardView(Context context, AdConfig adInfo, AdRecord adConfig) {
        super(context);
        // A ViewGroup skips draw() by default, so the arc override would not run without this.
        super.setWillNotDraw(false);
        this.adInfo = adInfo;

        this.adConfig = adConfig;
        this.adSlot = adConfig.adMaterial;
    }

    public abstract void setupView();

    @Override
    public void draw(Canvas canvas) {
        try {
            if (needArc) {
                // Render into an offscreen layer so the arc mask applies to the whole view
                int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

                super.draw(canvas);
                int w = getWidth();
                int h = getHeight();

                int r = getWidth();
                int l = getHeight();
                int p = r / 2;
                float q = l * 1f;
                int t = (int) q;
                RectF rectF = new RectF();
                // For a 400x100 view, p=200 and t=100, giving the rect (100,-100,300,100): a
                // square as wide as twice the height, centred horizontally, with its bottom at the
                // view's bottom.
                rectF.left = p - t;
                rectF.top = l - t * 2;
                rectF.right = p + t;
                rectF.bottom = q;
                ViewUtils.clipArc(canvas, w, h, rectF);

                canvas.restoreToCount(saveCount);
                return;
            }
        } catch (Exception e) {
        }
        super.draw(canvas);
    }

    public void setNeedArc(boolean needArc) {
        this.needArc = needArc;
        // invalidate() must be called on the UI thread, and postInvalidate() works from other
        // threads.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public Drawable getBgDrawable() {
        return null;
    }
}
