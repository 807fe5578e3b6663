package com.draterio.app.recommend.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The description of a circle on its home page: cut with "…"; isExpend tells whether there is more
 * to read (the page then opens the whole text on a tap).
 */
public class CircleEllipsizedTextView extends EllipsizedTextView {

    public CircleEllipsizedTextView(Context context) {
        super(context);
    }

    public CircleEllipsizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
