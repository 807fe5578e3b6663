/*
 * Static view and canvas helpers. Two helpers cut a canvas to a rounded rectangle or to the lower
 * half of an oval by drawing a white mask with DST_IN. The others fit a size to an aspect ratio,
 * detach a view from its parent, load a drawable across API levels, and set a view's layout size.
 * lock and typedValue are shared only by the pre-API-16 path of getDrawableCompat.
 */
package cj.mobile.adky.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View工具类
 */
public abstract class ViewUtils {
    /**
     * Guards typedValue, which is reused across calls on the old-API drawable path.
     */
    public static final Object lock = new Object();
    public static boolean initialized;
    public static TypedValue typedValue;

    /**
     * 裁剪图片为圆角矩形
     *
     * @param canvas 画布
     * @param width  宽度
     * @param height 高度
     * @param radius 圆角半径
     */
    public static void clipRoundRect(Canvas canvas, int width, int height, int radius) {
        // Failures, such as createBitmap rejecting a zero width or height, are printed, and the
        // canvas is left unmasked.
        try {
            // 初始化画笔
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            // 用于生成遮罩
            Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas maskCvs = new Canvas(mask);
            // 绘制圆角矩形
            Path rectPath = new Path();
            // Each corner is a quadratic curve with the rectangle's corner as its control point,
            // so the corners are close to, but not exactly, circular arcs of the given radius.
            rectPath.moveTo(radius, 0);
            rectPath.lineTo(width - radius, 0);
            rectPath.quadTo(width, 0, width, radius);
            rectPath.lineTo(width, height - radius);
            rectPath.quadTo(width, height, width - radius, height);
            rectPath.lineTo(radius, height);
            rectPath.quadTo(0, height, 0, height - radius);
            rectPath.lineTo(0, radius);
            rectPath.quadTo(0, 0, radius, 0);
            rectPath.close();
            maskCvs.drawPath(rectPath, paint);
            // 取交集
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void clipArc(Canvas canvas, int width, int height, RectF arcRect) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.FILL);
            // 用于生成遮罩
            Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas maskCvs = new Canvas(mask);
            // The sweep from 0 to 180 degrees runs clockwise from the right edge through the
            // bottom, and useCenter fills the lower half of the oval in arcRect.
            maskCvs.drawArc(arcRect, 0, 180, true, paint);
            // 取交集
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * 尽量填充比例
     *
     * @param availableWidth  最大宽度
     * @param availableHeight 最大高度
     * @param ratio           比率 (width / height)
     * @return int[0] => width
     * int[1] =>height
     */
    public static int[] fitSize(int availableWidth, int availableHeight, float ratio) {
        int width = availableWidth;
        int height = availableHeight;
        // For example, with an available area of 300 × 200 (ratio 1.5) and a ratio of 2, the
        // result is 300 × ceil(150) = 150. With a ratio of 1, the result is ceil(200) = 200 × 200.
        if (ratio > (float) availableWidth / (float) availableHeight) {
            // 等比例缩放（宽度）
            height = (int) Math.ceil(availableWidth / ratio);
        } else {
            // 等比例缩放（高度）
            width = (int) Math.ceil(availableHeight * ratio);
        }
        return new int[]{width, height};
    }

    public static void removeFromParent(View view) {
        try {
            if (view != null) {
                // 父视图
                ViewParent parent = view.getParent();
                // A parent that is not a ViewGroup is left untouched, and a null view is ignored.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * 获取 Drawable。{@link Context#getDrawable(int)}是API 21的功能
     *
     * @param context  Context
     * @param drawable 图像ID
     * @return Drawable
     */
    public static Drawable getDrawableCompat(Context context, int drawable) {
        // null
        if (null == context) {
            return null;
        }
        // API 大于等于21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and above use Context.getDrawable, which applies the context's theme.
            return context.getDrawable(drawable);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // API 16 to 20 use the unthemed Resources.getDrawable.
            return context.getResources().getDrawable(drawable);
        } else {
            // 低于API 16
            int resourceId;
            // On older APIs, getValue with resolveRefs set to true follows resource references to
            // the final id. The id is copied into a local before the shared TypedValue is
            // released.
            synchronized (lock) {
                if (typedValue == null) {
                    // 避免重复分配空间
                    typedValue = new TypedValue();
                }
                // 获取
                context.getResources().getValue(drawable, typedValue, true);
                resourceId = typedValue.resourceId;
            }
            return context.getResources().getDrawable(resourceId);
        }
    }

    /**
     * 设置大小
     *
     * @param width  宽度
     * @param height 高度
     * @param view   实体
     */
    public static void setViewSize(int width, int height, View view) {
        // 校验参数
        if (view != null) {
            // The view must already carry LayoutParams. The same object is changed and set again,
            // so the view requests a new layout.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

}
