/*
 * Runs one-shot property animations on a view: a rotation shake, a slide-left fade-out, a lift and
 * return on the Y axis, and a drop-in from above. Each method builds its animator, sets its
 * duration and starts it at once without keeping a reference, so nothing here can cancel a running
 * animation.
 */
package com.draterio.app.blindbox.utils;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.Property;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class BoxAnimatorUtils {

    /**
     * function: 属性动画 抖动
     * param: [view 控件, distance 抖动角度, duration 抖动时间]
     * return: void
     */
    public static void startShakeByPropertyAnim(View view, float distance, long duration) {
        // Keyframes at each tenth of the run swing the rotation between -distance and +distance,
        // and both ends are 0, so the view finishes upright; with distance 5 and duration 1000 it
        // changes direction every 100 ms.
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(.1f, -distance);
        Keyframe kf2 = Keyframe.ofFloat(.2f, distance);
        Keyframe kf3 = Keyframe.ofFloat(.3f, -distance);
        Keyframe kf4 = Keyframe.ofFloat(.4f, distance);
        Keyframe kf5 = Keyframe.ofFloat(.5f, -distance);
        Keyframe kf6 = Keyframe.ofFloat(.6f, distance);
        Keyframe kf7 = Keyframe.ofFloat(.7f, -distance);
        Keyframe kf8 = Keyframe.ofFloat(.8f, distance);
        Keyframe kf9 = Keyframe.ofFloat(.9f, -distance);
        Keyframe kf10 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation);
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * param: [context 上下文, view view]
     * return: void
     */
    public static void startChangePropertyAnim(Context context, View view) {
        // Both animators run together for 1000 ms, moving the view 200 px left while fading it to
        // alpha 0, so it stays invisible afterwards until alpha is reset.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", 0, -200);
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(view, "alpha", 1, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator7);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    public static void startTranslationYAnim(View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", 0f, -50f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public static void endTranslationYAnim(View view) {
        // Starts from -50 whatever the current offset is, so calling it without
        // startTranslationYAnim first makes the view jump up 50 px before it slides back to 0.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", -50f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public static void dropdownAnimator(Context context, View layoutCoupStyle, int translateY) {
        // Starts 280 dp above the layout position, converted to pixels for the screen density, and
        // falls to translateY pixels over 1.8 s.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(layoutCoupStyle, "TranslationY", -UIUtil.dip2px(context, 280), translateY);
        animator1.setDuration(1800);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1);
        animatorSet.start();
    }

}
