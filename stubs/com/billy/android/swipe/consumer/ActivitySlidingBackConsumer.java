/*
 * Stand-in for the SmartSwipe library's ActivitySlidingBackConsumer
 * (com.billy.android.swipe.consumer), written from how this app calls it. It is not the library
 * itself.
 */
package com.billy.android.swipe.consumer;

import android.app.Activity;
import android.view.View;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

/**
 * Swipe back: the activity's content follows the finger and the activity finishes when the swipe
 * completes. The relative move factor says how far the page underneath moves along (1: with the
 * finger, 0.5: half as far); this stand-in does not show the page underneath during the swipe, so
 * the factor changes nothing.
 */
public class ActivitySlidingBackConsumer extends SwipeConsumer {

    private final Activity activity;

    public ActivitySlidingBackConsumer(Activity activity) {
        this.activity = activity;
    }

    public ActivitySlidingBackConsumer setRelativeMoveFactor(float factor) {
        return this;
    }

    @Override
    protected void onSwipe(SmartSwipeWrapper wrapper, float distance) {
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            View child = wrapper.getChildAt(i);
            child.setTranslationX(distance);
        }
    }

    @Override
    protected void onSwipeCompleted(SmartSwipeWrapper wrapper) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
