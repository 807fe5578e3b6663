/*
 * Keeps the shown row and the row that last left as a spare. The first row is built when the
 * adapter is set or reports a change. Each roll asks the adapter for the next row, reusing the
 * spare, and animates it in while the shown row animates out, then swaps the two references. A
 * Runnable posted on the view drives the rolls, gated by the rolling flag; detaching removes it,
 * and attaching starts it again with a fresh pause.
 */
package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows the adapter's rows one at a time and rolls to the next one every pause: the shown row
 * leaves upwards while the next comes in from below (or with the set animations), without end.
 * One row does not roll.
 */
public class LwRollingLayout extends FrameLayout {

    private BaseAdapter adapter;
    private int index;
    private long rollingEachTime = 500;
    private long rollingPauseTime = 3000;
    private int enterAnimRes;
    private int exitAnimRes;
    private boolean rolling;
    /**
     * shown is the visible row; spare is the row that left last, handed to getView as the view to
     * reuse.
     */
    private View shown;
    private View spare;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // With no adapter, fewer than two rows or rolling off, this returns without posting
            // again, so the loop stays stopped until startRolling runs again.
            if (!rolling || adapter == null || adapter.getCount() < 2) {
                return;
            }
            rollToNext();
            // The next roll waits the pause plus the roll time, because the animation just started
            // uses rollingEachTime of it; the defaults give 3500 ms between rolls.
            postDelayed(this, rollingPauseTime + rollingEachTime);
        }
    };

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change goes back to row 0 and rebuilds the children; a pending roll stays
            // scheduled.
            index = 0;
            showFirst();
        }
    };

    public LwRollingLayout(Context context) {
        super(context);
    }

    public LwRollingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LwRollingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter's observer is removed so its changes no longer rebuild this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        index = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showFirst();
    }

    /**
     * How long one roll takes, in ms.
     */
    public void setRollingEachTime(long millis) {
        rollingEachTime = millis;
    }

    /**
     * How long a row stays before the next roll, in ms.
     */
    public void setRollingPauseTime(long millis) {
        rollingPauseTime = millis;
    }

    /**
     * Animations for the coming (enter) and the going (exit) row instead of the upward slide.
     */
    public void setAnimation(int enterAnimRes, int exitAnimRes) {
        this.enterAnimRes = enterAnimRes;
        this.exitAnimRes = exitAnimRes;
    }

    public void startRolling() {
        // Removing a pending roll first keeps repeated calls from running two loops at once; the
        // first roll comes after one pause.
        stopRolling();
        rolling = true;
        postDelayed(roll, rollingPauseTime);
    }

    public void stopRolling() {
        rolling = false;
        removeCallbacks(roll);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The rolling flag is kept, so onAttachedToWindow restarts the loop.
        removeCallbacks(roll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rolling) {
            startRolling();
        }
    }

    private void showFirst() {
        removeAllViews();
        shown = null;
        spare = null;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        shown = adapter.getView(0, null, this);
        addView(shown, matchWidth());
    }

    private void rollToNext() {
        int count = adapter.getCount();
        // Wraps around: with 3 rows, index 2 goes to 0.
        index = (index + 1) % count;
        View next = adapter.getView(index, spare, this);
        if (next.getParent() == null) {
            addView(next, matchWidth());
        }
        // A reused view may have been hidden at the end of its exit animation.
        next.setVisibility(View.VISIBLE);
        final View leaving = shown;
        next.startAnimation(enterAnimation());
        // Skipped when nothing was shown or the adapter handed back the shown view itself.
        if (leaving != null && leaving != next) {
            Animation exit = exitAnimation();
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A view animation does not move the view, so the leaving row would reappear
                    // in place; hiding it at the end prevents that.
                    leaving.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            leaving.startAnimation(exit);
        }
        spare = leaving;
        shown = next;
    }

    private Animation enterAnimation() {
        // The default enter slides from one own height below to its place; the default exit slides
        // to one own height above.
        Animation animation = enterAnimRes != 0 ? AnimationUtils.loadAnimation(getContext(), enterAnimRes)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // The roll time overrides any duration set in a loaded animation resource.
        animation.setDuration(rollingEachTime);
        return animation;
    }

    private Animation exitAnimation() {
        Animation animation = exitAnimRes != 0 ? AnimationUtils.loadAnimation(getContext(), exitAnimRes)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(rollingEachTime);
        return animation;
    }

    /**
     * Full width and own height; FrameLayout places children at the top, so all rows overlap in
     * the same spot.
     */
    private static LayoutParams matchWidth() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
