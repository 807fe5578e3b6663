/*
 * LinearLayout subclass that only forwards each of the four standard view constructors to its
 * superclass, adding no fields, drawing or countdown logic, so it behaves exactly as a plain
 * LinearLayout.
 */
package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KLCountDownView extends LinearLayout {

    public KLCountDownView(Context context) {
        super(context);
    }

    public KLCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KLCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
