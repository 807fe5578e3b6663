/*
 * Builds and starts animations for an address label, a gift view and a follow icon.
 * addressAnimator and giftAnimator return unstarted ValueAnimators that step through the first
 * four given ints. The expand and close helpers pass 0, a third, two thirds and the full width in
 * one order or the other, then set a duration and start the animator; width 300 gives steps 0,
 * 100, 200, 300.
 */
package com.draterio.app.recommend.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * 公共的动画方法
 */
//地址动画方法
fun addressAnimator(view: ViewGroup, vararg values: Int): ValueAnimator {
    // Needs at least four values, or an ArrayIndexOutOfBoundsException is thrown; extra values are
    // ignored.
    val valueAnimator = ValueAnimator.ofInt(values[0], values[1], values[2], values[3])
    valueAnimator.addUpdateListener { animator ->
        view.let {
            val value = animator!!.animatedValue as Int
            // A negative left margin and an equal right margin shift the view left by value pixels
            // without changing its width. The new params are RelativeLayout params.
            val layoutParams = RelativeLayout.LayoutParams(it.layoutParams)
            layoutParams.setMargins(-value, 0, value, 0)
            it.layoutParams = layoutParams
            it.requestLayout()
        }
    }
    return valueAnimator
}

//礼物动画方法
fun giftAnimator(view: View, vararg values: Int): ValueAnimator {
    val valueAnimator = ValueAnimator.ofInt(values[0], values[1], values[2], values[3])
    valueAnimator.addUpdateListener { animator ->
        view.let {
            // Here the animated value becomes the view's width in pixels.
            it.layoutParams.width = animator!!.animatedValue as Int
            it.requestLayout()
        }
    }
    return valueAnimator
}

/**
 * 礼物展开动画
 */
fun giftExpend(view: View, width: Int) {
    val typeEvaluatorAnimator = giftAnimator(view, 0, width / 3, width * 2 / 3, width)
    typeEvaluatorAnimator!!.duration = 1000
    typeEvaluatorAnimator.start()
}

/**
 * 地址关闭动画
 */
fun textClose(view: ViewGroup, width: Int) {
    // Slides the view left from offset 0 to width over 1000 ms; textExpend plays these steps in
    // reverse.
    val typeEvaluatorAnimator = addressAnimator(view, 0, width / 3, width * 2 / 3, width)
    typeEvaluatorAnimator!!.duration = 1000
    typeEvaluatorAnimator.start()
}

/**
 * 地址展开动画
 */
fun textExpend(view: ViewGroup, width: Int, type: Long) {
    val typeEvaluatorAnimator = addressAnimator(view, width, width * 2 / 3, width / 3, 0)
    typeEvaluatorAnimator!!.duration = type
    typeEvaluatorAnimator.start()
}

/**
 * 礼物关闭动画
 */
fun giftClose(view: View, giftIv: ImageView, width: Int, type: Long) {
    val typeEvaluatorAnimator = giftAnimator(view, width, width * 2 / 3, width / 3, 0)
    typeEvaluatorAnimator!!.duration = type
    typeEvaluatorAnimator.start()
    typeEvaluatorAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            giftIv.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    })
}

//用户关注顺时针旋转动画
fun userAttentionIconAnimation(view: View) {
    // Turns the view one full clockwise turn around its center, then hides it with INVISIBLE,
    // which keeps its layout space.
    val animation = RotateAnimation(
        -360f, 0f, Animation.RELATIVE_TO_SELF,
        0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    )
    view.animation = animation
    animation.duration = 1000
    view.startAnimation(animation)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            view.visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
}
