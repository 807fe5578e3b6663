/*
 * Animator listener that forwards start and end events to an optional IAnimatorAfter and keeps
 * isRunning true between start and end. Cancel and repeat events are ignored.
 */
package com.draterio.app.raffle.utils;

import android.animation.Animator;

public class RfAnimatorLtn implements Animator.AnimatorListener{
    private IAnimatorAfter mAnimatorAfter;
    private boolean isRunning = true;

    public interface IAnimatorAfter{
        void onAnimationStart(Animator animator);
        void onAnimationEnd(Animator animator);
    }

    public RfAnimatorLtn(IAnimatorAfter animatorAfter){
        mAnimatorAfter = animatorAfter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        isRunning = true;
        if(mAnimatorAfter != null) {
            mAnimatorAfter.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        isRunning = false;
        if(mAnimatorAfter != null) {
            boolean notExecuted = false;
            // The end callback is forwarded only when the animator itself no longer reports
            // running, so an end event seen while it still runs is not passed on.
            if(!notExecuted && !animation.isRunning()) {
                mAnimatorAfter.onAnimationEnd(animation);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
