// Stand-in for com.lxj.xpopup.core.BottomPopupView (XPopup, not served here): a popup whose content
// spans the bottom of the window over a dimmed backdrop and slides up from below. With enableDrag
// (the default) the content can be dragged down; let go past a third of its height it dismisses.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Intercepts a downward move once it passes the touch slop, unless a visible view under the
 * starting point can still scroll up, so nested lists keep their own scroll. onTouchEvent then
 * offsets the container by the finger's distance from the down point, never above zero, and on
 * release either dismisses or animates back. mDownY and mDragging carry the gesture between the
 * two methods.
 */
public class BottomPopupView extends BasePopupView {

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public BottomPopupView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected PopupAnimation defaultPopupAnimation() {
        return PopupAnimation.TranslateFromBottom;
    }

    @Override
    protected FrameLayout.LayoutParams popupContainerParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    private boolean dragEnabled() {
        return popupInfo == null || popupInfo.enableDrag;
    }

    /** Whether a view under (x, y) (in v's coordinates) can still scroll its content down. */
    private static boolean canScrollUpAt(View v, float x, float y) {
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == VISIBLE && x >= c.getLeft() && x < c.getRight()
                        && y >= c.getTop() && y < c.getBottom()
                        && canScrollUpAt(c, x - c.getLeft(), y - c.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewGroup content = getPopupImplContainer();
        if (!dragEnabled() || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop
                        && !canScrollUpAt(content, ev.getX() - content.getLeft(), mDownY - content.getTop())) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup content = getPopupImplContainer();
        if (!mDragging || content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(Math.max(0f, event.getY() - mDownY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (content.getTranslationY() > content.getHeight() / 3f) {
                    dismiss();
                } else {
                    content.animate().translationY(0f).setDuration(ANIMATION_DURATION).start();
                }
                return true;
            default:
                return true;
        }
    }
}
