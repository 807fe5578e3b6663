package com.draterio.app.lib.widget.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, icon mode and transparency for the app's activities. The icons turn dark on a
 * light bar, so a white bar keeps readable icons.
 */
public class LwStatusBarUtil {

    private static final int TAG_OFFSET = -123;

    /**
     * Solid status bar in the given colour, darkened by alpha (0 = the colour itself, 255 = black).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (activity == null) {
            return;
        }
        int barColor = darken(color, alpha);
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setIconsDark(activity, isLight(barColor));
    }

    /**
     * Solid status bar in exactly the given colour.
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * Status bar in the given colour with alpha as its transparency (0 = opaque colour, 255 = fully
     * see-through); the content stays below the bar.
     */
    public static void setTranslateColor(Activity activity, int color, int alpha) {
        if (activity == null) {
            return;
        }
        int a = 255 - clamp(alpha);
        int barColor = Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
        setIconsDark(activity, isLight(color));
    }

    /**
     * Transparent status bar over a page whose top is a picture: the content is drawn behind the
     * bar and needOffsetView (a toolbar, may be null) is pushed down by the bar's height once.
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        if (activity == null) {
            return;
        }
        drawBehindStatusBar(activity, Color.TRANSPARENT);
        offsetView(activity, needOffsetView);
    }

    /**
     * As setTransparentForImageView, for an activity whose fragments each draw their own top.
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparentForImageView(activity, needOffsetView);
    }

    /**
     * Content (a CoordinatorLayout) drawn behind a bar of black at the given alpha.
     */
    public static void setTranslucentForCoordinatorLayout(Activity activity, int alpha) {
        if (activity == null) {
            return;
        }
        drawBehindStatusBar(activity, Color.argb(clamp(alpha), 0, 0, 0));
    }

    /**
     * Dark status bar text and icons, for light pages.
     */
    public static void setLightMode(Activity activity) {
        if (activity == null) {
            return;
        }
        setIconsDark(activity, true);
    }

    private static void drawBehindStatusBar(Activity activity, int barColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void offsetView(Activity activity, View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(TAG_OFFSET))) {
            return;
        }
        int height = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += height;
            view.setLayoutParams(lp);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        view.setTag(TAG_OFFSET, Boolean.TRUE);
    }

    private static void setIconsDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int darken(int color, int alpha) {
        float keep = 1 - clamp(alpha) / 255f;
        return Color.rgb((int) (Color.red(color) * keep + 0.5), (int) (Color.green(color) * keep + 0.5),
                (int) (Color.blue(color) * keep + 0.5));
    }

    private static boolean isLight(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return Color.alpha(color) > 0 && luminance > 186;
    }

    private static int clamp(int alpha) {
        return Math.max(0, Math.min(255, alpha));
    }
}
