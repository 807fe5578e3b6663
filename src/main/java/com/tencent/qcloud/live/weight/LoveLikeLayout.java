/*
 * Floats like pictures up from the bottom centre of the layout. addLikeImages sets the pool of
 * pictures. Each addHeart call adds one ImageView with a random picture, moves it up and sideways
 * while fading it out over 2 s, then removes it. Calls made before a pool is set add nothing.
 */
package com.tencent.qcloud.live.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The likes of a live room: each like sends one of the like pictures up from the bottom, where it
 * fades out.
 */
public class LoveLikeLayout extends RelativeLayout {

    private final List<Integer> mLikeImages = new ArrayList<>();
    private final Random mRandom = new Random();

    public LoveLikeLayout(Context context) {
        this(context, null);
    }

    public LoveLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null list clears the pool, so later addHeart calls return at once.
     */
    public void addLikeImages(List<Integer> resIds) {
        mLikeImages.clear();
        if (resIds != null) {
            mLikeImages.addAll(resIds);
        }
    }

    /**
     * One heart floats up (none without pictures).
     */
    public void addHeart() {
        if (mLikeImages.isEmpty()) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        // Each heart draws its picture independently, so the same picture can come twice in a row.
        heart.setImageResource(mLikeImages.get(mRandom.nextInt(mLikeImages.size())));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // Before the first layout the height is 0, so a fixed rise of 600 px is used. Otherwise
        // the rise is 80% of the height: a layout 1000 px tall gives 800 px.
        float rise = getHeight() > 0 ? getHeight() * 0.8f : 600f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0f, -rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, mRandom.nextInt(120) - 60),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each heart removes itself, so the children are only the hearts still in flight.
                removeView(heart);
            }
        });
        set.start();
    }
}
