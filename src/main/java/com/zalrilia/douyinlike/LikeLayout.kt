/*
 * Counts taps on this layout and reports the number of taps that fall within one 200 ms window to
 * a ManyOnclickCallBack. Each ACTION_DOWN raises a shared counter and schedules a delayed dispatch
 * tagged with this layout. The first dispatch to run reads the counter, cancels the other pending
 * ones and resets it. On a double tap it also adds a tilted heart image at the touch point, plays
 * a short pop and then a fade-and-rise, and removes the image when the animations end.
 */
package com.zalrilia.douyinlike

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.ManyOnclickCallBack
import java.util.Random

class LikeLayout : FrameLayout {
    /**
     * Number of ACTION_DOWN events since the last dispatch; only the delayed runnable resets it to
     * 0.
     */
    private var clickCount = 0
    /**
     * Loaded once in every constructor and shared by every heart image that is added.
     */
    private lateinit var icon: Drawable
    /**
     * Window length in milliseconds, added to the uptime clock of each tap.
     */
    private val timeout = 200
    private var manyOnclickCallBack: ManyOnclickCallBack? = null

    fun setManyOnclickCallListener(callBack: ManyOnclickCallBack) {
        this.manyOnclickCallBack = callBack
    }

    /**
     * Each constructor throws if context is null and turns off clipChildren, so a heart that grows
     * to twice its size and moves up can draw outside its own bounds.
     */
    constructor(context: Context?) : super(context!!) {
        icon = resources.getDrawable(R.mipmap.icon_double_click_heart)
        clipChildren = false
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        icon = resources.getDrawable(R.mipmap.icon_double_click_heart)
        clipChildren = false
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        icon = resources.getDrawable(R.mipmap.icon_double_click_heart)
        clipChildren = false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            clickCount++
            // Taps within the timeout are counted together and dispatched by their number
            val x = event.x
            val y = event.y
            // The dispatch time is 200 ms after this tap, not after the last one. Taps at 0 and
            // 120 ms queue runnables for 200 and 320 ms. The one at 200 sees a count of 2, calls
            // doubleKill and cancels the one at 320. A tap at 250 ms starts a new count.
            handler.postAtTime({
                // Four or more taps match no branch, so no callback runs, but the counter is still
                // reset.
                when (clickCount) {
                    1 -> {
                        manyOnclickCallBack?.firstBlood()
                    }
                    2 -> {
                        manyOnclickCallBack?.doubleKill()
                        addHeartView(x, y)
                    }
                    3 -> {
                        manyOnclickCallBack?.tripleKill()
                    }
                    else -> {
                    }
                }
                // Removes every runnable posted with this layout as its token, so the later taps
                // of the same window do not dispatch again.
                if (handler != null) handler.removeCallbacksAndMessages(this@LikeLayout)
                clickCount = 0
            }, this@LikeLayout, SystemClock.uptimeMillis() + timeout.toLong())
        }
        // Returning false for ACTION_DOWN means this view receives no further events of that
        // gesture, so each new tap arrives here as its own ACTION_DOWN.
        return false
    }

    private fun addHeartView(x: Float, y: Float) {
        val params = LayoutParams(icon.intrinsicWidth, icon.intrinsicHeight)
        // The icon's bottom edge is centred on the touch. A 100 x 80 icon tapped at (300, 500)
        // gets left 250 and top 420.
        params.leftMargin = (x - icon.intrinsicWidth / 2).toInt()
        params.topMargin = (y - icon.intrinsicHeight).toInt()
        val img = ImageView(context)
        // MATRIX scale type is needed for imageMatrix to take effect. postRotate without a pivot
        // turns the image about its top-left corner.
        img.scaleType = ImageView.ScaleType.MATRIX
        val matrix = Matrix()
        matrix.postRotate(getRandomRotate())
        img.imageMatrix = matrix
        img.setImageDrawable(icon)
        img.layoutParams = params
        addView(img)
        val showAnimSet = getShowAnimSet(img)
        val hideAnimSet = getHideAnimSet(img)
        showAnimSet.start()
        // Chains the two sets, so the hide animation starts only after the 100 ms pop ends.
        showAnimSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                hideAnimSet.start()
            }
        })
        hideAnimSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Detaches the image once it has faded, so repeated double taps do not leave
                // hearts behind.
                this@LikeLayout.removeView(img)
            }
        })
    }

    private fun getShowAnimSet(view: ImageView): AnimatorSet {
        // The heart appears 20% larger and settles to its normal size over 100 ms.
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.duration = 100
        return animatorSet
    }

    private fun getHideAnimSet(view: ImageView): AnimatorSet {
        // For 500 ms the image fades to 0.1 alpha, doubles in size and moves up 150 px, all at the
        // same time.
        val animatorA = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.1f)
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 2.0f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 2.0f)
        val animatorTY = ObjectAnimator.ofFloat(view, "translationY", 0.0f, -150.0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorA, animatorX, animatorY, animatorTY)
        animatorSet.duration = 500
        return animatorSet
    }

    private fun getRandomRotate(): Float {
        val random = Random()
        // nextInt(20) gives 0..19, so the tilt ranges from -10 to 9 degrees.
        val f = (random.nextInt(20) - 10).toFloat()
        return f
    }
}
