/*
 * Stand-in for the SmartSwipe library's wrapper view (com.billy.android.swipe), written from how
 * this app calls it. It is not the library itself.
 */
package com.billy.android.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and tracks horizontal swipes that start at the left edge
 * (24dp wide) for its consumers. A swipe released past a third of the width, or flung to the
 * right, completes; otherwise it springs back.
 */
public class SmartSwipeWrapper extends FrameLayout {

    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private final int touchSlop;
    private final float edgeSize;
    private final float minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean edgeDown;
    private boolean dragging;
    private float distance;

    public SmartSwipeWrapper(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4f;
        edgeSize = 24 * context.getResources().getDisplayMetrics().density;
    }

    /** Adds the consumer and returns it, for its own settings. */
    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumers.add(consumer);
        return consumer;
    }

    private boolean leftEnabled() {
        for (SwipeConsumer consumer : consumers) {
            if (consumer.isLeftEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // reached when nothing below took the touch: keep watching an edge touch from here
        return track(event) || edgeDown;
    }

    /** Follows an edge swipe; true once it is dragging. */
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Only a swipe from the left edge starts a drag in this stub, unlike the
                // SmartSwipe library, whose consumers can also take swipes from the right, top and
                // bottom edges.
                edgeDown = downX <= edgeSize && leftEnabled();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    velocityTracker.addMovement(event);
                    moveTo(Math.max(0, event.getX() - downX));
                } else if (edgeDown && event.getX() - downX > touchSlop
                        && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    downX = event.getX();
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    boolean complete = event.getActionMasked() == MotionEvent.ACTION_UP
                            && (distance > getWidth() / 3f || velocity > minFlingVelocity);
                    dragging = false;
                    edgeDown = false;
                    settle(complete);
                    return true;
                }
                edgeDown = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    private void moveTo(float newDistance) {
        distance = newDistance;
        for (SwipeConsumer consumer : consumers) {
            if (consumer.isLeftEnabled()) {
                consumer.onSwipe(this, distance);
            }
        }
    }

    private void settle(final boolean complete) {
        ValueAnimator animator = ValueAnimator.ofFloat(distance, complete ? getWidth() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (complete) {
                    for (SwipeConsumer consumer : consumers) {
                        if (consumer.isLeftEnabled()) {
                            consumer.onSwipeCompleted(SmartSwipeWrapper.this);
                        }
                    }
                }
            }
        });
        animator.start();
    }
}
