/*
 * Keeps up to three adapter cards as children, rebuilt by reset starting from mIndex, with mCards
 * holding them top first. A touch goes first through onInterceptTouchEvent, which takes over a
 * mostly sideways move past the touch slop. onTouchEvent then moves the top card by rewriting its
 * margins and passes the final offset to release. release animates the card's layout params with
 * an HmParamsEvaluator, and only a fly-off that runs to its end advances mIndex and calls
 * reset(false). setAdapter and every adapter change cancel a running animation and rebuild the
 * stack from the first card.
 */
package com.draterio.app.home.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic cards of the home page, stacked: the adapter's cards from the current one on lie one
 * under the other, each a step lower and narrower. The top card follows a sideways drag; let go far
 * enough it flies off and the next card comes to the top (after the last card the first comes
 * again), otherwise it slides back. A tap on the top card goes to the TopicItemEvent.
 */
public class HmCardStack extends RelativeLayout {

    /** Cards drawn at once. */
    private static final int STACK_SIZE = 3;
    /**
     * Duration of the release animation in milliseconds.
     */
    private static final int ANIMATION_TIME = 300;

    private BaseAdapter mAdapter;
    private TopicItemEvent mTopicItemEvent;
    /**
     * The added card views, top card at index 0; this is the reverse of child order, because the
     * deepest card is added first.
     */
    private final List<View> mCards = new ArrayList<>();
    /**
     * Adapter position of the top card, kept below the count by the wrap in reset and the modulo
     * in release.
     */
    private int mIndex = 0;
    /**
     * Offset between stacked cards: 8dp in pixels, e.g. 24 px at density 3.
     */
    private final int mStep;
    /**
     * Pixels a finger must move before the move counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * Where the current gesture went down; every drag offset is measured from here.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Set once the gesture is a drag; on ACTION_UP it decides between a tap and a release.
     */
    private boolean mDragging;
    /**
     * Kept so that reset and a new touch can stop the running release.
     */
    private ValueAnimator mAnimator;

    /**
     * Any data change puts adapter position 0 on top again and rebuilds the views.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset(true);
        }

        @Override
        public void onInvalidated() {
            reset(true);
        }
    };

    public HmCardStack(Context context) {
        this(context, null);
    }

    public HmCardStack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmCardStack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed 8dp step, converted with the screen density.
        mStep = (int) (8 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered, so its later changes no longer rebuild this stack.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reset(true);
    }

    public void setTopicItemEvent(TopicItemEvent topicItemEvent) {
        mTopicItemEvent = topicItemEvent;
    }

    /**
     * Lays the cards out again; with resetIndex the first card of the adapter is on top.
     */
    public void reset(boolean resetIndex) {
        // Cancelling first makes the end listener see cancelled and skip advancing, so it never
        // runs a second reset on cards that are being removed.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (resetIndex) {
            mIndex = 0;
        }
        removeAllViews();
        mCards.clear();
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        int count = mAdapter.getCount();
        // After items are removed the old index may be past the end, so the stack starts over at
        // the first card.
        if (mIndex >= count) {
            mIndex = 0;
        }
        // With only two items just two cards are drawn, so no item appears twice.
        int shown = Math.min(STACK_SIZE, count);
        // The deepest card is added first, so the top card is drawn last (on top).
        for (int depth = shown - 1; depth >= 0; depth--) {
            // Wraps past the end, e.g. mIndex 4 and count 5 give positions 1, 0, 4 for depths 2,
            // 1, 0.
            int position = (mIndex + depth) % count;
            // No convertView is passed, so each reset gets new card views from the adapter.
            View card = mAdapter.getView(position, null, this);
            addView(card, HmCardUtils.cardParams(depth, mStep));
            // Inserting at 0 while depth falls leaves the top card at the front of mCards.
            mCards.add(0, card);
        }
    }

    private View topCard() {
        // Null when the adapter is missing or empty, so touch handling falls back to the default.
        return mCards.isEmpty() ? null : mCards.get(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch finishes a running release at once; end() fires onAnimationEnd, so a
                // fly-off still advances before the new gesture starts.
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.end();
                }
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // The down is not taken, so children can still get taps; only a clear sideways
                // move is taken over.
                return false;
            case MotionEvent.ACTION_MOVE:
                // The move must be mostly horizontal, e.g. dx 20 with dy 30 stays with the
                // children or the parent.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    // Keeps the parent from taking the gesture back while the card is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = topCard();
        if (top == null) {
            // With no cards shown, touches get the default view handling.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            // Returning true here keeps the rest of the gesture coming to this view.
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                // A drag can also begin here when the down came straight to this view without
                // going through interception.
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Starts from the top card's resting params and shifts both side margins by dx
                    // so the width stays the same, e.g. dx -50 gives left -50 and right 50.
                    LayoutParams moved = HmCardUtils.cloneParams(HmCardUtils.cardParams(0, mStep));
                    moved.leftMargin = (int) dx;
                    moved.rightMargin = (int) -dx;
                    top.setLayoutParams(moved);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // An up that never became a drag is a tap on the top card.
                if (!mDragging) {
                    if (mTopicItemEvent != null) {
                        mTopicItemEvent.onItemViewClick(top);
                    }
                } else {
                    release(top, event.getX() - mDownX);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always slides back, since an offset of 0 never passes the
                // threshold.
                if (mDragging) {
                    release(top, 0);
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Past a third of the width the card flies off to that side and the next one comes up;
     * otherwise it slides back into place.
     */
    private void release(final View top, float dx) {
        // Starts from wherever the drag left the card.
        LayoutParams from = HmCardUtils.cloneParams((LayoutParams) top.getLayoutParams());
        // A third of the stack width, e.g. 300 px when the width is 900, so a 320 px drag flies
        // off.
        final boolean out = Math.abs(dx) > getWidth() / 3f;
        LayoutParams to = HmCardUtils.cardParams(0, mStep);
        if (out) {
            // Moves the card one full width to the side of the drag, with the right margin
            // mirrored so the card keeps its width.
            int off = dx > 0 ? getWidth() : -getWidth();
            to.leftMargin = off;
            to.rightMargin = -off;
        }
        mAnimator = ValueAnimator.ofObject(new HmParamsEvaluator(), from, to);
        mAnimator.setDuration(ANIMATION_TIME);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame gives the card the interpolated params, which moves it.
                top.setLayoutParams((LayoutParams) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag tells a finished fly-off from
            // a stopped one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a fly-off that ran to its end advances, e.g. index 4 of 5 items wraps to 0.
                if (out && !cancelled && mAdapter != null && mAdapter.getCount() > 0) {
                    mIndex = (mIndex + 1) % mAdapter.getCount();
                    // Keeps the new index and rebuilds the stack, which drops the card that flew
                    // off.
                    reset(false);
                }
            }
        });
        mAnimator.start();
    }

    /**
     * A tap on the top card.
     */
    public interface TopicItemEvent {
        void onItemViewClick(View view);
    }
}
