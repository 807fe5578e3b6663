/*
 * Turns taps on the layout into likes. setImageLike fills the picture list and sets the listener.
 * Each ACTION_DOWN that reaches onTouchEvent while the list is non-empty draws one random index.
 * After setShowAnimator(true), showLike adds a temporary ImageView at the touch point and removes
 * it when its animation ends. The listener gets the same index whether or not the animation runs.
 */
package com.tencent.qcloud.live.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The picture area of a live room: a tap on it that no control inside takes is a like. The
 * listener hears of each like (the picture it drew); with the animation on, the picture pops up
 * where the finger touched.
 */
public class LiveLoveRelayout extends RelativeLayout {

    /**
     * Resource ids of the like pictures, replaced as a whole by setImageLike; while the list is
     * empty, no tap counts as a like.
     */
    private final List<Integer> mLikeImages = new ArrayList<>();
    private final Random mRandom = new Random();
    private onTouchEventListener mListener;
    private boolean mShowAnimator;

    public LiveLoveRelayout(Context context) {
        this(context, null);
    }

    public LiveLoveRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null list leaves no pictures, which turns likes off. A null listener is allowed; likes
     * then only animate.
     */
    public void setImageLike(List<Integer> resIds, onTouchEventListener listener) {
        mLikeImages.clear();
        if (resIds != null) {
            mLikeImages.addAll(resIds);
        }
        this.mListener = listener;
    }

    public void setShowAnimator(boolean showAnimator) {
        this.mShowAnimator = showAnimator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the down of a gesture counts, so a drag or a long press gives at most one like.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !mLikeImages.isEmpty()) {
            int position = mRandom.nextInt(mLikeImages.size());
            if (mShowAnimator) {
                showLike(position, ev.getX(), ev.getY());
            }
            if (mListener != null) {
                mListener.onTouch(position);
            }
        }
        // Returning true for ACTION_DOWN, even with no pictures, makes this layout receive the
        // rest of the gesture. Every other action goes to RelativeLayout.
        return ev.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }

    private void showLike(int position, float x, float y) {
        final ImageView like = new ImageView(getContext());
        like.setImageResource(mLikeImages.get(position));
        addView(like, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // setX and setY place the picture's top-left corner, not its centre, at the touch point.
        like.setX(x);
        like.setY(y);
        AnimatorSet set = new AnimatorSet();
        // translationY starts at y, which matches setY because the view is laid out at the
        // layout's top. A tap at y=500 rises to 300 while growing from 0.5 to 1.2 and fading out
        // over 800 ms.
        set.playTogether(ObjectAnimator.ofFloat(like, "scaleX", 0.5f, 1.2f),
                ObjectAnimator.ofFloat(like, "scaleY", 0.5f, 1.2f),
                ObjectAnimator.ofFloat(like, "translationY", y, y - 200f),
                ObjectAnimator.ofFloat(like, "alpha", 1f, 0f));
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each picture removes itself, so it lives only for the 800 ms of its animation.
                removeView(like);
            }
        });
        set.start();
    }

    /**
     * A like by a tap: position is the picture drawn for it.
     */
    public interface onTouchEventListener {
        void onTouch(int position);
    }
}
