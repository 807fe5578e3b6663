/*
 * Turns touches on a view into left or right swipe callbacks. onTouch feeds each event to a
 * GestureDetector, whose onFling compares the horizontal travel and speed with the thresholds. It
 * then calls left() or right(), which subclasses override.
 */
package com.draterio.app.home.floor.rank;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** 手势监听类 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    /** 监听最小距离 */
    private int distance = 50;

    /** 监听最小速度 */
    private int velocity = 50;

    private GestureDetector gestureDetector;

    public GestureListener(Context context) {
        super();
        this.gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without both events there is no distance to measure, so nothing fires.
        if (e1 == null || e2 == null) {
            return false;
        }

        // 往左划
        if (e1.getX() - e2.getX() > distance && Math.abs(velocityX) > velocity) {
            left();
        }

        // 往右划
        if (e2.getX() - e1.getX() > distance && Math.abs(velocityX) > velocity) {
            right();
        }

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 一定要在OnTouch方法中加上这一行，否则onFling方法不会执行
        this.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    /**
     * 向左滑动
     */
    public boolean left() {
        // Hook for subclasses; onFling ignores the returned value.
        return false;
    };

    /**
     * 向右滑动
     */
    public boolean right() {
        return false;
    };

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getVelocity() {
        return velocity;
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

}
