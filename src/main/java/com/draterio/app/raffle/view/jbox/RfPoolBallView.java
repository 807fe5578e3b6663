/*
 * Runs a small 2D physics loop on the child views tagged as balls, driven by postOnAnimation
 * frames. Each layout scans the children into Ball records again and wakes the loop. A frame moves
 * every ball under gravity and friction, keeps it inside the walls, pushes overlapping pairs
 * apart, and writes the positions back as translations. The loop stops when every ball rests,
 * after MAX_FRAMES frames, or on detach.
 */
package com.draterio.app.raffle.view.jbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.draterio.app.raffle.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 扭蛋机的球池：带 R.id.circle_tag 标记的子视图是小球。小球受重力落到池底，彼此和池壁碰撞反弹；
 * getBallView().rockBallByImpulse(n) 给每个小球一个随机方向、大小约为 n 的冲量，把球摇起来。
 */
public class RfPoolBallView extends FrameLayout {

    /**
     * Share of speed kept after hitting a wall or another ball.
     */
    private static final float BOUNCE = 0.6f;
    /**
     * Velocity multiplier per frame: 0.98^60 ≈ 0.30, so a ball loses about 70% of its speed over
     * 60 frames without collisions.
     */
    private static final float FRICTION = 0.98f;
    /**
     * Frame budget per wake: 600 frames is about 10 s at 60 frames per second.
     */
    private static final int MAX_FRAMES = 600;

    private final BallView mBallView = new BallView();

    public RfPoolBallView(Context context) {
        this(context, null);
    }

    public RfPoolBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BallView getBallView() {
        return mBallView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after FrameLayout positions the children, because those layout positions are the
        // base that each translation offsets from; added or removed balls are picked up here.
        super.onLayout(changed, left, top, right, bottom);
        mBallView.syncBalls();
        mBallView.wake();
    }

    @Override
    protected void onDetachedFromWindow() {
        mBallView.sleep();
        super.onDetachedFromWindow();
    }

    /**
     * 小球的运动：每帧按重力、速度移动，处理池壁和小球间的碰撞，全部静止后停止计算。
     */
    public class BallView {
        /** 每帧的重力加速度（像素/帧²，按 dp 换算） */
        private final float mGravity = 0.6f * getResources().getDisplayMetrics().density;
        /** 冲量 1 对应的速度（像素/帧） */
        private final float mImpulseUnit = 6f * getResources().getDisplayMetrics().density;
        private final List<Ball> mBalls = new ArrayList<>();
        private final Random mRandom = new Random();
        private boolean mRunning;
        private int mFrames;

        /**
         * Posts the next frame only while something moves and the budget is left; otherwise it
         * clears mRunning so wake can start a new chain.
         */
        private final Runnable mFrame = new Runnable() {
            @Override
            public void run() {
                if (!mRunning) {
                    return;
                }
                boolean moving = step();
                mFrames++;
                if (moving && mFrames < MAX_FRAMES) {
                    postOnAnimation(this);
                } else {
                    mRunning = false;
                }
            }
        };

        /** 给每个小球一个随机方向的冲量，大小在 impulse 的 0.5~1.5 倍之间，偏向上方。 */
        public void rockBallByImpulse(int impulse) {
            // Syncs first so that balls added since the last layout are kicked too.
            syncBalls();
            for (Ball b : mBalls) {
                // For example, impulse 2 at density 2 gives 2 × 12 × (0.5 to 1.5) = 12 to 36 px
                // per frame.
                float strength = impulse * mImpulseUnit * (0.5f + mRandom.nextFloat());
                // In [π, 2π) the sine is ≤ 0, so vy points up on screen while the cosine spreads
                // the kick left or right.
                double angle = Math.PI + mRandom.nextDouble() * Math.PI; // 上半圈
                b.vx += (float) (Math.cos(angle) * strength);
                b.vy += (float) (Math.sin(angle) * strength);
            }
            wake();
        }

        /**
         * Rebuilds the list in child order and keeps the existing Ball for any view already known,
         * so its position and velocity survive; views without the tag, or no longer in the pool,
         * drop out.
         */
        void syncBalls() {
            List<Ball> balls = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // A missing tag, or one that is not a Boolean, counts as not a ball.
                if (!Boolean.TRUE.equals(child.getTag(R.id.circle_tag))) {
                    continue;
                }
                Ball known = null;
                for (Ball b : mBalls) {
                    if (b.view == child) {
                        known = b;
                        break;
                    }
                }
                balls.add(known != null ? known : new Ball(child));
            }
            mBalls.clear();
            mBalls.addAll(balls);
        }

        /**
         * Resets the frame budget on every call, even while running, so each layout or shake
         * grants up to 600 more frames. It posts only when stopped, with balls present and
         * attached, so two chains never run at once.
         */
        void wake() {
            mFrames = 0;
            if (!mRunning && !mBalls.isEmpty() && isAttachedToWindow()) {
                mRunning = true;
                postOnAnimation(mFrame);
            }
        }

        void sleep() {
            mRunning = false;
            removeCallbacks(mFrame);
        }

        /** 走一帧；还有小球在动时返回 true。 */
        private boolean step() {
            // Unmeasured pool: report no motion, so the loop stops until the next layout wakes it.
            int w = getWidth();
            int h = getHeight();
            if (w == 0 || h == 0) {
                return false;
            }
            boolean moving = false;
            for (Ball b : mBalls) {
                // A NaN x marks a ball that has not had a frame yet.
                if (Float.isNaN(b.x)) {
                    // 新小球从它的布局位置出发
                    b.x = b.view.getLeft() + b.view.getWidth() / 2f;
                    b.y = b.view.getTop() + b.view.getHeight() / 2f;
                }
                b.vy += mGravity;
                b.vx *= FRICTION;
                b.vy *= FRICTION;
                b.x += b.vx;
                b.y += b.vy;
                float r = b.radius();
                // Each wall keeps the center within [r, w - r] and [r, h - r] and reverses that
                // speed component, reduced by BOUNCE.
                if (b.x < r) {
                    b.x = r;
                    b.vx = -b.vx * BOUNCE;
                } else if (b.x > w - r) {
                    b.x = w - r;
                    b.vx = -b.vx * BOUNCE;
                }
                if (b.y < r) {
                    b.y = r;
                    b.vy = -b.vy * BOUNCE;
                } else if (b.y > h - r) {
                    b.y = h - r;
                    b.vy = -b.vy * BOUNCE;
                    // A ball resting on the floor gains one gravity step per frame, and this rule
                    // zeroes its tiny rebound, so it settles instead of jittering; only vx then
                    // has to decay.
                    if (Math.abs(b.vy) < mGravity * 2) {
                        b.vy = 0;
                    }
                }
            }
            // One pass over every pair; a deep overlap among several balls may take a few frames
            // to resolve.
            for (int i = 0; i < mBalls.size(); i++) {
                for (int j = i + 1; j < mBalls.size(); j++) {
                    collide(mBalls.get(i), mBalls.get(j));
                }
            }
            // Positions are written only after the collisions have moved the balls; speeds at or
            // below 0.1 px per frame count as resting.
            for (Ball b : mBalls) {
                b.apply();
                if (Math.abs(b.vx) > 0.1f || Math.abs(b.vy) > 0.1f) {
                    moving = true;
                }
            }
            return moving;
        }

        /** 两球相交时沿连心线推开，并交换连心线方向上的速度（等质量弹性碰撞，带损耗）。 */
        private void collide(Ball a, Ball b) {
            float dx = b.x - a.x;
            float dy = b.y - a.y;
            float dist = (float) Math.hypot(dx, dy);
            float min = a.radius() + b.radius();
            // Two balls with the same center have no direction to push along, so they are skipped.
            if (dist >= min || dist == 0) {
                return;
            }
            float nx = dx / dist;
            float ny = dy / dist;
            // Each ball moves half the overlap, so together they end exactly touching.
            float push = (min - dist) / 2;
            a.x -= nx * push;
            a.y -= ny * push;
            b.x += nx * push;
            b.y += ny * push;
            float va = a.vx * nx + a.vy * ny;
            float vb = b.vx * nx + b.vy * ny;
            // If the balls are already separating along the normal, only the positional push
            // applies.
            if (va - vb <= 0) {
                return;
            }
            // With BOUNCE 0.6, dv is 0.8 of the closing speed. For example, va 10 and vb 0 give dv
            // 8: a keeps 2 along the normal and b gets 8.
            float dv = (va - vb) * (1 + BOUNCE) / 2;
            a.vx -= dv * nx;
            a.vy -= dv * ny;
            b.vx += dv * nx;
            b.vy += dv * ny;
        }
    }

    /** 一个小球：位置是球心（相对球池），视图按布局位置加平移画在那里。 */
    private static class Ball {
        final View view;
        float x = Float.NaN, y, vx, vy;

        Ball(View view) {
            this.view = view;
        }

        float radius() {
            // Half the smaller side, with a floor of 1 so that an unlaid-out view still has a
            // radius.
            return Math.max(1, Math.min(view.getWidth(), view.getHeight()) / 2f);
        }

        void apply() {
            // The translation is the simulated center minus the layout center, so a later layout
            // that moves the view keeps the ball where the simulation has it.
            view.setTranslationX(x - (view.getLeft() + view.getWidth() / 2f));
            view.setTranslationY(y - (view.getTop() + view.getHeight() / 2f));
        }
    }
}
