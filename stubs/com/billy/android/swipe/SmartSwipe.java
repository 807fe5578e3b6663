/*
 * Stand-in for the SmartSwipe library's SmartSwipe (com.billy.android.swipe), written from how
 * this app calls it. It is not the library itself.
 */
package com.billy.android.swipe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Adds swipe gestures to an activity: {@code SmartSwipe.wrap(activity).addConsumer(consumer)}. */
public final class SmartSwipe {

    private SmartSwipe() {
    }

    /**
     * Puts the activity's content into a {@link SmartSwipeWrapper} (once; later calls return the
     * same wrapper). Call after setContentView.
     */
    public static SmartSwipeWrapper wrap(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) content;
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(activity);
        if (content != null) {
            decor.removeView(content);
            wrapper.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        decor.addView(wrapper, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }
}
