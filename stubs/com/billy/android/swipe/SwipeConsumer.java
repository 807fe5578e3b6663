/*
 * Stand-in for the SmartSwipe library's SwipeConsumer (com.billy.android.swipe), written from how
 * this app calls it. It is not the library itself.
 */
package com.billy.android.swipe;

/**
 * Reacts to a swipe that a {@link SmartSwipeWrapper} tracks: it gets the distance moved and
 * decides what a finished swipe does.
 */
public abstract class SwipeConsumer {

    private boolean leftEnabled;

    /** Lets a swipe start from the left edge. */
    public SwipeConsumer enableLeft() {
        leftEnabled = true;
        return this;
    }

    boolean isLeftEnabled() {
        return leftEnabled;
    }

    /** The finger has moved distance px from the edge (0 when the swipe is undone). */
    protected abstract void onSwipe(SmartSwipeWrapper wrapper, float distance);

    /** The swipe was released far enough: do what it means. */
    protected abstract void onSwipeCompleted(SmartSwipeWrapper wrapper);
}
