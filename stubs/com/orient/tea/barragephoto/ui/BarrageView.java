// Stand-in for com.orient.tea.barragephoto.ui.BarrageView (Muti-Barrage library, not served
// here), written from the app's calls: item views from the adapter enter at the right edge, one
// every `interval` ms, and move left across the view in rows at about `speed` dp/s (+/- `wave`).
// Gravity picks the rows used (1 top third, 2 middle third, 4 bottom third, or a sum of them);
// model 1 only starts an item in a row whose last item has fully come in (no overlap), model 2
// picks any allowed row at random; repeat is how many times the list is sent (-1: forever);
// click lets taps on items reach the adapter listener.
package com.orient.tea.barragephoto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.model.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BarrageView extends FrameLayout implements BarrageAdapter.Host {

    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_MIDDLE = 2;
    public static final int GRAVITY_BOTTOM = 4;
    public static final int MODEL_COLLISION_DETECTION = 1;
    public static final int MODEL_RANDOM = 2;

    public static class Options {
        int gravity = GRAVITY_TOP | GRAVITY_MIDDLE | GRAVITY_BOTTOM;
        long interval = 500;
        int speed = 100;
        int wave = 20;
        int model = MODEL_COLLISION_DETECTION;
        int repeat = 1;
        boolean click = true;

        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Time between two items, in ms. */
        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        /** Moving speed in dp per second, and how much it may vary either way. */
        public Options setSpeed(int speed, int wave) {
            this.speed = speed;
            this.wave = wave;
            return this;
        }

        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        /** Times the list is sent; -1 keeps sending it. */
        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }

    private Options mOptions = new Options();
    private BarrageAdapter<DataSource> mAdapter;
    private int mNext;
    private int mRoundsDone;
    private boolean mDestroyed;
    private final Random mRandom = new Random();
    /** Last item started in each row. */
    private final Map<Integer, View> mRowTails = new HashMap<>();
    private final List<Animator> mAnimators = new ArrayList<>();

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!canRun()) {
                return;
            }
            if (getWidth() > 0 && getHeight() > 0) {
                launchNext();
            }
            if (canRun()) {
                postDelayed(this, Math.max(16, mOptions.interval));
            }
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(true);
    }

    public void setOptions(Options options) {
        mOptions = options == null ? new Options() : options;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BarrageAdapter<? extends DataSource> adapter) {
        if (mAdapter != null) {
            mAdapter.setHost(null);
        }
        mAdapter = (BarrageAdapter<DataSource>) adapter;
        mNext = 0;
        mRoundsDone = 0;
        if (mAdapter != null) {
            mAdapter.setHost(this);
        }
        restart();
    }

    /** Stops sending items and removes those on screen; the view stays empty afterwards. */
    public void destroy() {
        mDestroyed = true;
        stop();
        if (mAdapter != null) {
            mAdapter.setHost(null);
        }
    }

    @Override
    public void onDataAdded() {
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private boolean finished() {
        return mOptions.repeat >= 0 && mRoundsDone >= Math.max(1, mOptions.repeat);
    }

    private boolean canRun() {
        return !mDestroyed && mAdapter != null && mAdapter.getItemCount() > 0 && !finished()
                && isAttachedToWindow();
    }

    private void restart() {
        removeCallbacks(mTick);
        if (canRun()) {
            post(mTick);
        }
    }

    private void stop() {
        removeCallbacks(mTick);
        for (Animator a : new ArrayList<>(mAnimators)) {
            a.cancel();
        }
        mAnimators.clear();
        mRowTails.clear();
        removeAllViews();
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private void launchNext() {
        final DataSource item = mAdapter.getItem(mNext);
        final View view = mAdapter.obtainView(this, item, mOptions.click);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        int itemW = view.getMeasuredWidth();
        int itemH = Math.max(1, view.getMeasuredHeight());
        int rows = Math.max(1, getHeight() / itemH);
        int row = pickRow(rows);
        if (row < 0) {
            mAdapter.recycleView(view); // every allowed row is still busy: try again next tick
            return;
        }
        int rowH = getHeight() / rows;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = row * rowH + (rowH - itemH) / 2;
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, lp);
        view.setTranslationX(getWidth());
        mRowTails.put(row, view);

        float speed = dp(Math.max(20, mOptions.speed + (mOptions.wave > 0
                ? mRandom.nextInt(2 * mOptions.wave + 1) - mOptions.wave : 0)));
        long duration = (long) ((getWidth() + itemW) * 1000f / speed);
        final int usedRow = row;
        final ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, getWidth(), -itemW);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(anim);
                if (mRowTails.get(usedRow) == view) {
                    mRowTails.remove(usedRow);
                }
                removeView(view);
                if (mAdapter != null) {
                    mAdapter.recycleView(view);
                }
            }
        });
        mAnimators.add(anim);
        anim.start();

        mNext++;
        if (mNext >= mAdapter.getItemCount()) {
            mNext = 0;
            mRoundsDone++;
        }
    }

    /** A row allowed by the gravity and, in model 1, free for a new item; -1 if none. */
    private int pickRow(int rows) {
        List<Integer> allowed = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            int band = rows < 3 ? -1 : Math.min(2, r * 3 / rows);
            boolean inBand = band < 0 ? (mOptions.gravity & 7) != 0 : (mOptions.gravity & (1 << band)) != 0;
            if (!inBand) {
                continue;
            }
            if (mOptions.model != MODEL_RANDOM) {
                View tail = mRowTails.get(r);
                if (tail != null && tail.getTranslationX() + tail.getMeasuredWidth() + dp(12) > getWidth()) {
                    continue;
                }
            }
            allowed.add(r);
        }
        if (allowed.isEmpty()) {
            return -1;
        }
        return allowed.get(mRandom.nextInt(allowed.size()));
    }
}
