// Stand-in for com.flyco.roundview.RoundViewDelegate (FlycoRoundView, not served here): holds the
// round-view look of a Round* view (fill and pressed fill, corner radii, stroke, pressed text
// colour) from its rv_* XML attributes and setters, and turns it into the view's background.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class RoundViewDelegate {

    private final View view;
    private final Context context;

    private int backgroundColor;
    private int backgroundPressColor;
    private int cornerRadius;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor;
    private int textPressColor;
    private boolean isRadiusHalfHeight;
    private boolean isWidthHeightEqual;
    private boolean isRippleEnable;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT);
        backgroundPressColor = ta.getColor(R.styleable.RoundView_rv_backgroundPressColor, Integer.MAX_VALUE);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        cornerRadiusTL = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_TL, 0);
        cornerRadiusTR = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_TR, 0);
        cornerRadiusBL = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_BL, 0);
        cornerRadiusBR = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_BR, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT);
        strokePressColor = ta.getColor(R.styleable.RoundView_rv_strokePressColor, Integer.MAX_VALUE);
        textPressColor = ta.getColor(R.styleable.RoundView_rv_textPressColor, Integer.MAX_VALUE);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        isWidthHeightEqual = ta.getBoolean(R.styleable.RoundView_rv_isWidthHeightEqual, false);
        isRippleEnable = ta.getBoolean(R.styleable.RoundView_rv_isRippleEnable, false);
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    /** One radius for all four corners, in dp (callers pass plain numbers such as 5 or 12). */
    public void setCornerRadius(int cornerRadiusDp) {
        this.cornerRadius = dp2px(cornerRadiusDp);
        setBgSelector();
    }

    /** Top-left corner radius in px (callers convert with dip2px first). */
    public void setCornerRadius_TL(int px) {
        this.cornerRadiusTL = px;
        setBgSelector();
    }

    public void setCornerRadius_TR(int px) {
        this.cornerRadiusTR = px;
        setBgSelector();
    }

    public void setCornerRadius_BL(int px) {
        this.cornerRadiusBL = px;
        setBgSelector();
    }

    public void setCornerRadius_BR(int px) {
        this.cornerRadiusBR = px;
        setBgSelector();
    }

    boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    /** Called by the views on layout: a half-height radius follows the measured height. */
    void onLayout() {
        if (isRadiusHalfHeight && cornerRadius != view.getHeight() / 2) {
            cornerRadius = view.getHeight() / 2;
            setBgSelector();
        }
    }

    /**
     * Square views: both measure specs become the larger of the two measured sides. Returns null
     * when the view is not square or has no size yet.
     */
    int[] squareMeasureSpecs(int measuredWidth, int measuredHeight) {
        if (!isWidthHeightEqual || measuredWidth <= 0 || measuredHeight <= 0) {
            return null;
        }
        int side = Math.max(measuredWidth, measuredHeight);
        int spec = View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY);
        return new int[]{spec, spec};
    }

    /** Builds the background: a rounded fill with its stroke, and the pressed variant if one is set. */
    public void setBgSelector() {
        GradientDrawable normal = shape(backgroundColor, strokeColor);
        Drawable bg;
        // Here the ripple is built without an API level check; FlycoRoundView uses a
        // RippleDrawable only from Android 5.0 (Lollipop) on and otherwise falls back to a
        // pressed-state selector.
        if (isRippleEnable) {
            int ripple = backgroundPressColor != Integer.MAX_VALUE ? backgroundPressColor : 0x33000000;
            bg = new RippleDrawable(ColorStateList.valueOf(ripple), normal, null);
        } else if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
            StateListDrawable states = new StateListDrawable();
            GradientDrawable pressed = shape(
                    backgroundPressColor != Integer.MAX_VALUE ? backgroundPressColor : backgroundColor,
                    strokePressColor != Integer.MAX_VALUE ? strokePressColor : strokeColor);
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
            states.addState(new int[]{}, normal);
            bg = states;
        } else {
            bg = normal;
        }
        view.setBackground(bg);

        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            TextView tv = (TextView) view;
            int textColor = tv.getTextColors().getDefaultColor();
            tv.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{textPressColor, textColor}));
        }
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fill);
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            gd.setCornerRadii(new float[]{
                    cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR,
                    cornerRadiusBR, cornerRadiusBR, cornerRadiusBL, cornerRadiusBL});
        } else {
            gd.setCornerRadius(cornerRadius);
        }
        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, stroke);
        }
        return gd;
    }

    private int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
