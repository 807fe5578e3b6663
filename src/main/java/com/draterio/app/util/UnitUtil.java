/*
 * Converts between dp, sp and pixels using system display metrics read once when the class loads,
 * and attaches drawables to the left or right of a TextView. Each conversion adds 0.5 before the
 * int cast, so positive results round to the nearest pixel instead of truncating.
 */
package com.draterio.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Android中尺寸单位转换的工具类
 */

public class UnitUtil {
    /**
     * Taken from Resources.getSystem(), so these describe the whole screen rather than any one
     * Context's configuration; they are set only in the static block.
     */
    private static DisplayMetrics displayMetrics;//系统相关的一些固定尺寸参数

    static {
        displayMetrics = Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 根据手机的分辨率从dp的单位 转成为px(像素)
     */
    public static int dip2px(float dpValue) {
        // With density 2.75, 10dp gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (displayMetrics.density * dpValue + 0.5F);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为  dp
     */
    public static int px2dip(float pxValue) {
        return (int) (pxValue / displayMetrics.density + 0.5F);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为  px(像素)
     */
    public static int sp2px(float spValue) {
        // Uses scaledDensity, which includes the user's font scale as it was when the class
        // loaded.
        return (int) (spValue * displayMetrics.scaledDensity + 0.5F);
    }

    /**
     *  px转sp
     */
    public static int px2sp(float pxValue) {
        return (int) (pxValue / displayMetrics.scaledDensity + 0.5F);
    }

    /**
     *  给TextView设置Drawable
     */
    public static void setDrawableLeft(Context context, TextView tv, int drawableResId, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        //这里必须要做一个重要的事，不然Drawable不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The padding is the gap in pixels between the drawable and the text.
        tv.setCompoundDrawablePadding(padding);
        // setCompoundDrawables uses the bounds set above, which here are the drawable's minimum
        // size.
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     *给TextView设置Drawable
     */
    public static void setDrawableRight(Context context, TextView tv, int drawableResId, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        //这里必须要做一个重要的事，不然Drawable不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawablePadding(padding);
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     *  给TextView设置Drawable
     */
    public static void setDrawableLeftAndRight(Context context, TextView tv, int drawableLeftId, int drawableRightId, int padding) {
        Drawable drawableLeft = ContextCompat.getDrawable(context, drawableLeftId);
        Drawable drawableRight = ContextCompat.getDrawable(context, drawableRightId);
        //这里必须要做一个重要的事，不然Drawable不显示
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        // A null right drawable is passed on as null, so only the left one is shown.
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        tv.setCompoundDrawablePadding(padding);
        tv.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

}
