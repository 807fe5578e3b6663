/*
 * Runnable that grows the target's hit rectangle by expandRatio around its centre, clamps it to
 * the parent's width and height, and installs it as the parent's TouchDelegate, replacing any
 * earlier one. For example, a 100 by 40 target with ratio 2 gains 50 px on each side horizontally
 * and 20 px on each side vertically. A ratio below 1 makes the additions negative and shrinks the
 * area instead.
 */
package cj.mobile.adky.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大目标视图的触摸区域
 */
public final class TouchDelegateExpander implements Runnable {
    public final View target;
    // 扩展比例
    public final float expandRatio;
    // 父视图，用于设置触摸代理
    public final View parent;

    public TouchDelegateExpander(View target, float expandRatio, View parent) {
        this.target = target;
        this.expandRatio = expandRatio;
        this.parent = parent;
    }

    @Override
    public final void run() {
        // 目标视图的点击区域
        Rect expand = new Rect();
        // 获取目标视图的矩形区域
        target.getHitRect(expand);
        // 使用多倍尺寸区域
        int addX = (int) (expand.width() * (expandRatio - 1)) / 2;
        // The cast to int truncates before the division by 2. For example, a height of 41 at ratio
        // 1.5 gives 20 / 2 = 10.
        int addY = (int) (expand.height() * (expandRatio - 1)) / 2;
        // An edge that would cross the parent's top is clamped to 0, so the grown area can end up
        // off-centre.
        if (expand.top - addY < 0) {
            // 如果超出顶部，设置为顶部
            expand.top = 0;
        } else {
            // 否则在顶部原始位置上扩展
            expand.top = expand.top - addY;
        }
        // The bottom and right clamps use the parent's current size, so they are only meaningful
        // after the parent has been laid out.
        if (expand.bottom + addY > parent.getHeight()) {
            // 如果超出底部，设置为底部
            expand.bottom = parent.getHeight();
        } else {
            // 否则在底部原始位置上扩展
            expand.bottom = expand.bottom + addY;
        }
        if (expand.left - addX < 0) {
            // 如果超出左侧，设置为左侧
            expand.left = 0;
        } else {
            // 否则在左侧原始位置上扩展
            expand.left = expand.left - addX;
        }
        if (expand.right + addX > parent.getWidth()) {
            // 如果超出右侧，设置为右侧
            expand.right = parent.getWidth();
        } else {
            // 否则在右侧原始位置上扩展
            expand.right = expand.right + addX;
        }
        // 设置触摸代理，并绑定到父布局中
        parent.setTouchDelegate(new TouchDelegate(expand, target));
    }
}
