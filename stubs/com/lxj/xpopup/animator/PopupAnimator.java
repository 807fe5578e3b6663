// Stand-in for com.lxj.xpopup.animator.PopupAnimator (XPopup, not served here): moves a popup's
// content in and out in the way its PopupAnimation names.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * One concrete class here sets the start pose for four PopupAnimation kinds and animates content
 * in and out itself, whereas in XPopup this class is abstract and each kind has its own subclass;
 * any other kind gets no start pose here and no dismiss motion.
 */
public class PopupAnimator {

    public View targetView;
    public int animationDuration;
    public PopupAnimation popupAnimation;

    public PopupAnimator(View target, int duration, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.animationDuration = duration;
        this.popupAnimation = popupAnimation;
    }

    /** Puts the content where its show animation starts. */
    public void initAnimator() {
        targetView.animate().cancel();
        switch (popupAnimation) {
            case ScaleAlphaFromCenter:
                targetView.setScaleX(0.85f);
                targetView.setScaleY(0.85f);
                targetView.setAlpha(0f);
                break;
            case TranslateAlphaFromBottom:
                targetView.setTranslationY(offBottom());
                targetView.setAlpha(0f);
                break;
            case TranslateFromBottom:
                targetView.setTranslationY(offBottom());
                break;
            case TranslateFromTop:
                targetView.setTranslationY(-offTop());
                break;
            default:
                break;
        }
    }

    private float offBottom() {
        int h = targetView.getHeight() > 0 ? targetView.getHeight() : targetView.getMeasuredHeight();
        return h > 0 ? h : targetView.getResources().getDisplayMetrics().heightPixels;
    }

    private float offTop() {
        int h = targetView.getHeight() > 0 ? targetView.getHeight() : targetView.getMeasuredHeight();
        return h > 0 ? h : targetView.getResources().getDisplayMetrics().heightPixels / 2f;
    }

    public void animateShow() {
        targetView.animate().scaleX(1f).scaleY(1f).alpha(1f).translationY(0f)
                .setDuration(animationDuration).start();
    }

    public void animateDismiss() {
        switch (popupAnimation) {
            case ScaleAlphaFromCenter:
                targetView.animate().scaleX(0.85f).scaleY(0.85f).alpha(0f).setDuration(animationDuration).start();
                break;
            case TranslateAlphaFromBottom:
                targetView.animate().translationY(offBottom()).alpha(0f).setDuration(animationDuration).start();
                break;
            case TranslateFromBottom:
                targetView.animate().translationY(offBottom()).setDuration(animationDuration).start();
                break;
            case TranslateFromTop:
                targetView.animate().translationY(-offTop()).setDuration(animationDuration).start();
                break;
            default:
                break;
        }
    }
}
