/*
 * Builds each animation frame's RelativeLayout.LayoutParams: it starts from
 * HomeCardUtils.cloneParams applied to the start params, then moves the four margins linearly
 * toward the end params by the animator's fraction.
 */
package com.draterio.app.home.stack;

import android.animation.TypeEvaluator;
import android.widget.RelativeLayout;

public class HomeParamsEvaluator implements TypeEvaluator<RelativeLayout.LayoutParams> {

    @Override
    public RelativeLayout.LayoutParams evaluate(float fraction, RelativeLayout.LayoutParams startValue, RelativeLayout.LayoutParams endValue) {

        RelativeLayout.LayoutParams result = HomeCardUtils.cloneParams(startValue);

        // The float product is narrowed back to int by the compound assignment, so a start of 0,
        // an end of 10 and a fraction of 0.55 give 5.
        result.leftMargin += fraction * (endValue.leftMargin - startValue.leftMargin);
        result.rightMargin += fraction * (endValue.rightMargin - startValue.rightMargin);
        result.topMargin += fraction * (endValue.topMargin - startValue.topMargin);
        result.bottomMargin += fraction * (endValue.bottomMargin - startValue.bottomMargin);
        return result;
    }

}
