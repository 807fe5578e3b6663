package com.draterio.app.recommend.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Date;

/**
 * Small helpers of the community pages: sizes, margins, count and time texts.
 */
public class RmUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the system bar at the top of the screen (status bar), 0 when the system has none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets the view's margins in pixels; views whose layout params carry no margins are left as
     * they are.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    public static void setDrawableRight(Context context, TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * A count as shown on the pages: up to 9999 as it is, from 10000 in units of ten thousand
     * ("1.2w"); an empty or non-number count shows as "0".
     */
    public static String changeCountStr(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            return TimeUtilsKt.tenThousandSplit(Integer.parseInt(count.trim()));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * The time of a comment ("yyyy-MM-dd HH:mm:ss") as shown under it: 刚刚 within a minute,
     * "n分钟前" within an hour, "n小时前" within a day, 昨天, then the date. A time that cannot be
     * read is shown as given.
     */
    public static String getDiscussTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = TimeUtilsKt.stringToDate(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        String text = TimeUtilsKt.getTimeFormatText(date);
        return text == null ? time : text;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The unread count of the message tab: chat messages plus notices, "99+" above 99; counts that
     * are not numbers count as 0.
     */
    public static String getNtfCount(String im, String type) {
        int total = toCount(im) + toCount(type);
        return total > 99 ? "99+" : String.valueOf(total);
    }

    private static int toCount(String value) {
        try {
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
