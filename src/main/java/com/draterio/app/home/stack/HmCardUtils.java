package com.draterio.app.home.stack;

import android.widget.RelativeLayout;

/**
 * Layout helpers of the topic card stack.
 */
public class HmCardUtils {

    /**
     * A copy of the params (size, margins and rules), so an animation never changes the params a
     * card was laid out with.
     */
    public static RelativeLayout.LayoutParams cloneParams(RelativeLayout.LayoutParams params) {
        RelativeLayout.LayoutParams copy = new RelativeLayout.LayoutParams(params);
        copy.leftMargin = params.leftMargin;
        copy.topMargin = params.topMargin;
        copy.rightMargin = params.rightMargin;
        copy.bottomMargin = params.bottomMargin;
        return copy;
    }

    /**
     * The params of the card at the given depth of the stack (0 is the top card): each card below
     * is drawn a step lower and a step narrower on both sides.
     */
    public static RelativeLayout.LayoutParams cardParams(int depth, int step) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = depth * step;
        params.rightMargin = depth * step;
        params.topMargin = depth * step;
        return params;
    }
}
