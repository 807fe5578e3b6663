/*
 * Animates RelativeLayout margins: each of the four margins moves linearly from startValue to
 * endValue as fraction goes from 0 to 1. Every other field comes from the params that
 * HmCardUtils.cloneParams returns for startValue.
 */
package com.draterio.app.home.stack;

import android.animation.TypeEvaluator;
import android.widget.RelativeLayout;

/**
 *评估器
 */
public class HmParamsEvaluator  implements TypeEvaluator<RelativeLayout.LayoutParams> {

    @Override
    public RelativeLayout.LayoutParams evaluate(float fraction, RelativeLayout.LayoutParams startValue, RelativeLayout.LayoutParams endValue) {

        RelativeLayout.LayoutParams pr = HmCardUtils.cloneParams(startValue);

        // pr starts with startValue's margins, so each line computes start + (end - start) *
        // fraction. For example, a left margin going from 0 to 100 at fraction 0.25 gives 25, and
        // the int cast truncates, so 0 to 10 at 0.55 gives 5.
        pr.leftMargin = (int) (pr.leftMargin + (endValue.leftMargin - startValue.leftMargin) * fraction);
        pr.rightMargin = (int) (pr.rightMargin + (endValue.rightMargin - startValue.rightMargin) * fraction);
        pr.topMargin = (int) (pr.topMargin + (endValue.topMargin - startValue.topMargin) * fraction);
        pr.bottomMargin = (int) (pr.bottomMargin + (endValue.bottomMargin - startValue.bottomMargin) * fraction);
        return pr;
    }
}
