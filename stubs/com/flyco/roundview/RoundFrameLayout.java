// Stand-in for com.flyco.roundview.RoundFrameLayout (FlycoRoundView, not served here): a FrameLayout whose
// background is drawn by its RoundViewDelegate from the rv_* attributes (rounded corners, fill,
// stroke, pressed colours).
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {

    private final RoundViewDelegate delegate;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    /** The delegate that holds this view's corners and colours; its setters redraw the view. */
    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] square = delegate.squareMeasureSpecs(getMeasuredWidth(), getMeasuredHeight());
        if (square != null) {
            super.onMeasure(square[0], square[1]);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate.isRadiusHalfHeight()) {
            delegate.onLayout();
        }
    }
}
