/*
 * Spawns a heart image at each tap on an attached view and flies it away. attachView installs a
 * touch listener that stores the tap in downPoint and calls addView, which places a randomly
 * chosen image there and passes it to startAni. startAni fades and widens the image briefly, then
 * runs the animator from getBizerPathAni, which moves it along a cubic Bezier curve to a random
 * spot on the top edge while fading it, and removes it at the end. downPoint, random and the sizes
 * stored in onMeasure are shared by these steps, so a tap must come after the layout has been
 * measured with a nonzero width.
 */
package com.tencent.qcloud.live.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draterio.app.tencentim.R;

import java.util.Random;

/**
 *  文件描述:   点赞飞心形的自定义View
 */

public class MyLoveLayout extends RelativeLayout {

    private static final String TAG = "MyLoveLayout";
    /**
     * Eight drawable ids; addView picks one uniformly at random for each heart.
     */
    private int[] imgResId;
    private int mHeight;
    private int mWidth;
    private int drawableHeight;
    private int drawableWidth;
    /**
     * Tap position, overwritten on every ACTION_DOWN and read by addView and getBizerPathAni.
     */
    private PointF downPoint;
    private Random random;   // 生成随机数，控制贝塞尔曲线路径

    public MyLoveLayout(Context context) {
        this(context, null);
    }


    public MyLoveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        downPoint = new PointF();
        random = new Random();
        // 直播间的点赞图片
        imgResId = new int[]{R.mipmap.icon_live_like_one, R.mipmap.icon_live_like_two, R.mipmap.icon_live_like_three,
                R.mipmap.icon_live_like_four, R.mipmap.icon_live_like_five, R.mipmap.icon_live_like_six,
                R.mipmap.icon_live_like_serven, R.mipmap.icon_live_like_engit};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes come straight from the parent's measure specs; getBizerPathAni uses them as bounds
        // for the random control and end points.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

    }

    /**
     *  生成图片，并随机选一张图片资源，加到自定义View
     */
    private void addView() {

        ImageView loveImg = new ImageView(getContext());
        loveImg.setImageResource(imgResId[random.nextInt(imgResId.length)]);

        loveImg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 心图片出现的位置为点击点的左上处，x -= drawableWidth / 2, y -= drawableHeight / 2,实现让点击点是心图片的中心
        loveImg.setX(downPoint.x - drawableWidth / 2);
        loveImg.setY(downPoint.y - drawableHeight / 2);

        // Each tap adds a separate child, so several hearts can be in flight at once, each removed
        // when its own path animation ends.
        addView(loveImg);

        startAni(loveImg);

    }

    /**
     *  属性动画开始
     */
    private void startAni(ImageView imageView) {
        // 透明度动画
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(imageView, "Alpha", 0.0f, 1.0f);
        // Only the horizontal scale grows from 0.2 to 1, so the heart widens into shape while its
        // height stays full.
        ObjectAnimator scaleAni = ObjectAnimator.ofFloat(imageView, "ScaleX", 0.2f, 1.0f);

        alphaAni.setDuration(100);
        scaleAni.setDuration(100);

        ValueAnimator valueAnimator=getBizerPathAni(imageView);
        AnimatorSet set=new AnimatorSet();
        // Fade-in and widening run together for 100 ms, then the 3000 ms path animation starts,
        // about 3.1 s per heart.
        set.play(alphaAni).with(scaleAni).before(valueAnimator);
        set.start();

    }

    /**
     *  贝塞尔曲线属性动画
     * @param loveImg
     * @return
     */
    private ValueAnimator getBizerPathAni(final ImageView loveImg) {
        // 控制点，起点（imageview 的图片的中心），两个中间控制点，终点（图片消失的点）
        PointF startPoint = new PointF(downPoint.x - drawableWidth / 2, downPoint.y - drawableHeight / 2);
        // First control point: random x, and a y between half and all of the distance from the tap
        // to the bottom, used as an absolute coordinate. E.g. mHeight 1000 and tap y 600 give 200
        // + nextInt(200), so y is 200 to 399. Math.max keeps the bound at least 1 for a tap at the
        // bottom edge, since nextInt rejects bounds below 1.
        PointF pf1 = new PointF(random.nextInt(mWidth - drawableWidth), (mHeight - downPoint.y) / 2 + random.nextInt(Math.max(1, (int)((mHeight - downPoint.y) / 2))));
        // Second control point: y from 0 up to half that distance (0 to 199 in the same example).
        // nextInt(mWidth - drawableWidth) needs a positive difference, so a zero measured width
        // throws here.
        PointF pf2 = new PointF(random.nextInt(mWidth - drawableWidth), random.nextInt(Math.max(1, (int)((mHeight - downPoint.y) / 2))));
        PointF endPoint = new PointF(random.nextInt(mWidth - drawableWidth), 0);

        // 自定义迭代器，控制动画的居整个动画的执行过程， .ofObject()，传递参数一个TypeEvaluator型的迭代器对象
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new MyEvalutator(startPoint, endPoint), pf1, pf2);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate( ValueAnimator animation) {
                // 获得迭代过程的轨迹变化点坐标
                PointF animatorValue = (PointF) animation.getAnimatedValue();
                // 控制图片的坐标变化
                loveImg.setX(animatorValue.x);
                loveImg.setY(animatorValue.y);
                // Fraction runs 0 to 1 over 3000 ms; alpha 1.3 - fraction stays above 1 until 0.3,
                // then falls to 0.3 at the end, e.g. 0.8 at the halfway point.
                float value = animation.getAnimatedFraction();
                //透明度的修改动画
                loveImg.setAlpha(1.3f - value);

            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator 的取消和正常结束都会调用
                removeView(loveImg);

            }
        });
        return valueAnimator;

    }

    private class MyEvalutator implements TypeEvaluator<PointF>{
        private PointF point0;
        private PointF point3;
        private PointF pointBizer;

        public MyEvalutator(PointF point0, PointF point3) {
            this.point0 = point0;
            this.point3 = point3;
            // One PointF is overwritten on every evaluate call, so a caller that keeps a value
            // must copy it.
            pointBizer = new PointF();
        }

        @Override
        public PointF evaluate(float fraction, PointF point1, PointF point2) {
            // Bernstein form of a cubic Bezier: fraction 0 yields point0, fraction 1 yields
            // point3; at 0.5 the weights are 0.125, 0.375, 0.375, 0.125.
            pointBizer.x = (float) (point0.x * Math.pow(1.0f-fraction,3) + point1.x*3*fraction*Math.pow(1.0f-fraction, 2) + point2.x*3*fraction*fraction*(1.0f-fraction) + point3.x*Math.pow(fraction, 3));
            pointBizer.y = (float) (point0.y * Math.pow(1.0f-fraction,3) + point1.y*3*fraction*Math.pow(1.0f-fraction, 2) + point2.y*3*fraction*fraction*(1.0f-fraction) + point3.y*Math.pow(fraction, 3));

            return pointBizer;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * 心添加到那个View
     * view.setOnTouchListener(),监听手指按下，会重写它的onTouch方法，捕获到手指按下事件，会将心图片添加在本View上
     */
    public void attachView(View view) {
        // Replaces any touch listener already set on that view.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downPoint.x = event.getRawX();
                        // Screen coordinates less the status bar height stand in for this layout's
                        // coordinates; they match only when the layout starts right below the
                        // status bar.
                        downPoint.y = event.getRawY() - getStatusBarHeight();
                        addView();

                        break;

                    default:
                        break;
                }
                // Returning true consumes every event from the attached view, so its own
                // onTouchEvent, and with it click handling, does not run.
                return true;
            }
        });

    }


    //获取手机状态栏高度
    private int getStatusBarHeight() {
        Resources res = getContext().getResources();
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, leaving the height at
        // 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelOffset(resourceId);
        }

        return result;
    }



}
