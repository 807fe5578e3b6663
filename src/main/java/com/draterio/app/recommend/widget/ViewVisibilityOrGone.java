package com.draterio.app.recommend.widget;

import android.view.View;

/**
 * Slides a bar (the search bar over the feed) out of sight while the feed moves up, and back when
 * it moves down. Setting the same direction again does nothing.
 */
public class ViewVisibilityOrGone {

    private static final long DURATION = 200;

    private final View view;
    private boolean currentMove;

    public ViewVisibilityOrGone(View view) {
        this.view = view;
    }

    public boolean getCurrentMove() {
        return currentMove;
    }

    /**
     * true: the feed moves up, the bar leaves; false: the bar comes back.
     */
    public void setCurrentMove(boolean currentMove) {
        if (view == null || this.currentMove == currentMove) {
            return;
        }
        this.currentMove = currentMove;
        view.animate().cancel();
        if (currentMove) {
            view.animate().translationY(-view.getHeight()).alpha(0f).setDuration(DURATION)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
        } else {
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0f).alpha(1f).setDuration(DURATION).start();
        }
    }
}
