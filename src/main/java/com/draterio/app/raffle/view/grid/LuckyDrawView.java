/*
 * Builds the eight prize cells and the center start button in code and places them on a 3x3 grid
 * with fixed gaps. One main-thread Runnable moves the highlight one cell per post. start resets
 * the counters, and stop only records the target; the Runnable fixes the total step count once the
 * minimum laps are done and then slows down over the last lap. Detaching cancels any pending step.
 */
package com.draterio.app.raffle.view.grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.utils.RfViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格抽奖：外圈 8 格依次放奖品（第 i 个奖品在顺时针第 i 格，从左上角起），中间是开始按钮。
 * 点开始按钮回调 OnStartList；调用 start() 后高亮沿外圈转动，并回调 OnLuckyDrawListener.stop()
 * 让调用方用 stop(index) 给出要停的格子；至少转满 MIN_LAPS 圈后减速停在那一格，再回调
 * OnLuckyDrawListener.start()（此时可以展示结果）。没给停止格子时转 MAX_LAPS 圈后停在当前格。
 */
public class LuckyDrawView extends ViewGroup {

    /** 外圈 8 格在 3x3 网格中的位置（行, 列），顺时针 */
    private static final int[][] RING = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    /**
     * MIN_LAPS is the number of laps before a target is honored; MAX_LAPS is the limit when no
     * target arrives.
     */
    private static final int MIN_LAPS = 3;
    private static final int MAX_LAPS = 6;
    /**
     * FAST_STEP_MS is the delay between steps at full speed; SLOW_STEP_MS is the base of the
     * slowdown in the last lap.
     */
    private static final int FAST_STEP_MS = 60;
    private static final int SLOW_STEP_MS = 240;
    private static final int NORMAL_COLOR = Color.parseColor("#FFF7E8");
    private static final int LIGHT_COLOR = Color.parseColor("#FFD54F");

    /**
     * Index i here matches RING[i], so a prize's index is also its cell on the ring.
     */
    private final List<LinearLayout> mCells = new ArrayList<>();
    private final FrameLayout mStartView;
    private final TextView mStartText;
    private final ImageView mStartImage;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnStartList mOnStartList;
    private OnLuckyDrawListener mListener;

    private boolean mRunning;
    /**
     * -1 until the first step, so the first spin lights cell 0 first. It is not reset by start, so
     * a later spin continues from the last result cell.
     */
    private int mCurrent = -1;
    private int mSteps;
    /**
     * -1 means no stop cell has been given for this spin.
     */
    private int mTarget = -1;
    /**
     * 0 while the end is not yet fixed; after that, the step count at which the spin stops.
     */
    private int mTotalSteps;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // The spin was stopped or the view detached: dropping this post ends the chain.
            if (!mRunning) {
                return;
            }
            setLight((mCurrent + 1) % RING.length);
            mSteps++;
            // The target is read only once, at step 24 (MIN_LAPS × 8): the spin walks the
            // remaining cells to it plus one extra lap for the slowdown. For example, if step 24
            // lands on cell 7 and the target is 2: remain = (2 - 7 + 8) % 8 = 3, total = 24 + 3 +
            // 8 = 35, and step 35 lands on cell 34 % 8 = 2.
            if (mTotalSteps == 0 && mTarget >= 0 && mSteps >= MIN_LAPS * RING.length) {
                // 从现在起再走到目标格
                int remain = (mTarget - mCurrent + RING.length) % RING.length;
                mTotalSteps = mSteps + remain + RING.length;
            }
            // No target by step 48 (MAX_LAPS × 8): the spin ends right here on the current cell.
            if (mTotalSteps == 0 && mSteps >= MAX_LAPS * RING.length) {
                mTotalSteps = mSteps;
            }
            if (mTotalSteps > 0 && mSteps >= mTotalSteps) {
                // mRunning is cleared before the callback, so the callback may call start() again.
                mRunning = false;
                if (mListener != null) {
                    mListener.start();
                }
                return;
            }
            // Until the end is fixed, left counts as 8, which keeps the fast speed. In the last 7
            // steps the delay is 240 - left × 20: left 7 gives 100 ms, left 1 gives 220 ms.
            int left = mTotalSteps > 0 ? mTotalSteps - mSteps : RING.length;
            mHandler.postDelayed(this, left < RING.length ? SLOW_STEP_MS - left * 20 : FAST_STEP_MS);
        }
    };

    public LuckyDrawView(Context context) {
        this(context, null);
    }

    public LuckyDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cells are added first as children 0 to 7, then the start view; onMeasure measures every
        // child, and onLayout places the cells by RING.
        for (int i = 0; i < RING.length; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setBackground(cellBg(NORMAL_COLOR));
            ImageView pic = new ImageView(context);
            pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image is child 0 and the name is child 1; setPrizeData reads them back by these
            // indices.
            cell.addView(pic, new LinearLayout.LayoutParams(dp(44), dp(44)));
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            name.setTextColor(Color.parseColor("#333333"));
            name.setMaxLines(1);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setGravity(Gravity.CENTER);
            cell.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mCells.add(cell);
            addView(cell);
        }
        mStartView = new FrameLayout(context);
        mStartView.setBackground(cellBg(Color.parseColor("#FF5A5F")));
        mStartText = new TextView(context);
        mStartText.setText("抽奖");
        mStartText.setTextColor(Color.WHITE);
        mStartText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mStartText.setGravity(Gravity.CENTER);
        mStartView.addView(mStartText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStartImage = new ImageView(context);
        mStartImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added after the text, so a loaded image draws over the label; with no image, the text
        // shows.
        mStartView.addView(mStartImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStartView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks during a spin are ignored. The button only notifies; the spin begins when
                // the caller calls start().
                if (!mRunning && mOnStartList != null) {
                    mOnStartList.start();
                }
            }
        });
        addView(mStartView);
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /**
     * Creates a new drawable on every call, so no two cells share one drawable instance.
     */
    private GradientDrawable cellBg(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(8));
        return d;
    }

    /** 前 8 个奖品放进外圈格子，其余格子清空。 */
    public void setPrizeData(List<RfPrizeData> prizes) {
        // A null list clears all eight cells.
        for (int i = 0; i < mCells.size(); i++) {
            LinearLayout cell = mCells.get(i);
            ImageView pic = (ImageView) cell.getChildAt(0);
            TextView name = (TextView) cell.getChildAt(1);
            RfPrizeData prize = prizes != null && i < prizes.size() ? prizes.get(i) : null;
            name.setText(prize == null ? "" : prize.prize_name);
            if (prize == null) {
                pic.setImageDrawable(null);
            } else {
                Glide.with(getContext()).load(RfViewUtil.isCoverImage(prize.prize_url, pic)).into(pic);
            }
        }
    }

    /** 开始按钮的图片（盖在“抽奖”字样上）。 */
    public void setStartUrl(String url) {
        Glide.with(getContext()).load(url).into(mStartImage);
    }

    protected FrameLayout getStartView() {
        return mStartView;
    }

    protected TextView getStartText() {
        return mStartText;
    }

    public void setOnStartList(OnStartList onStartList) {
        mOnStartList = onStartList;
    }

    public void setOnLuckyDrawListener(OnLuckyDrawListener listener) {
        mListener = listener;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** 开始转动；正在转时不重复开始。 */
    public void start() {
        if (mRunning) {
            return;
        }
        // The stop callback runs after posting, so a stop(index) called inside it sets mTarget
        // before the first step runs; a target can arrive any time before step 24.
        mRunning = true;
        mSteps = 0;
        mTotalSteps = 0;
        mTarget = -1;
        mHandler.post(mStep);
        if (mListener != null) {
            mListener.stop();
        }
    }

    /** 停在第 index 个奖品的格子（超出 8 格的按 8 取余）。 */
    public void stop(int index) {
        // The double modulo maps negatives as well: -1 → 7, 9 → 1. It has no effect once the end
        // is fixed, and start() clears it, so calling stop before start is lost.
        mTarget = ((index % RING.length) + RING.length) % RING.length;
    }

    /**
     * Only the cell lit before is reset, so at most one cell is lit at a time.
     */
    private void setLight(int index) {
        if (mCurrent >= 0) {
            mCells.get(mCurrent).setBackground(cellBg(NORMAL_COLOR));
        }
        mCurrent = index;
        mCells.get(index).setBackground(cellBg(LIGHT_COLOR));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cell side = (width - padding - 2 gaps) / 3. At density 1 with width 320 and no padding,
        // that is (320 - 12) / 3 = 102 and the height is 102 × 3 + 12 = 318. Every child, the
        // start view included, is measured as an exact square.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? dp(300) : MeasureSpec.getSize(widthMeasureSpec);
        int gap = dp(6);
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3);
        int height = cell * 3 + gap * 2 + getPaddingTop() + getPaddingBottom();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int gap = dp(6);
        // The cell side is read back from the start view, because onMeasure gave every child the
        // same size.
        int cell = mStartView.getMeasuredWidth();
        for (int i = 0; i < mCells.size(); i++) {
            place(mCells.get(i), RING[i][0], RING[i][1], cell, gap);
        }
        place(mStartView, 1, 1, cell, gap);
    }

    private void place(View v, int row, int col, int cell, int gap) {
        int x = getPaddingLeft() + col * (cell + gap);
        int y = getPaddingTop() + row * (cell + gap);
        v.layout(x, y, x + cell, y + cell);
    }

    @Override
    protected void onDetachedFromWindow() {
        // With mRunning false, a later start() begins a fresh spin. A spin cut off this way never
        // calls the finish callback.
        mHandler.removeCallbacks(mStep);
        mRunning = false;
        super.onDetachedFromWindow();
    }

    /** 点了开始按钮。 */
    public interface OnStartList {
        void start();
    }

    /**
     * stop()：转动已开始，调用方可用 stop(index) 给出停止的格子；start()：已停在结果格子上。
     */
    public interface OnLuckyDrawListener {
        void start();

        void stop();
    }
}
