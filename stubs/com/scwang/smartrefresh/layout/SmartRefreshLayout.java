// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x, not
// served here): wraps its content (the children that are not a RefreshHeader) with a pull-down
// header and a pull-up footer. Pulling the content down past the header height and letting go
// refreshes (OnRefreshListener.onRefresh; with none set, the refresh finishes after 3 s), pulling
// it up past the footer, or flinging the content's RecyclerView (the content itself or the first
// one inside it) to its end with auto load-more on,
// loads more (OnLoadMoreListener.onLoadMore); a pull starts only where the content, or the view
// under the finger inside it, is at its edge; finishRefresh / finishLoadMore close them again, and
// "no more data" stops further loading until it is reset or a refresh finishes. autoRefresh() opens
// the header and calls onRefresh as if pulled. A pull down at the content's top goes first to a
// scrolling parent (a collapsed app bar above expands), then refreshes.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Content children are laid out at the top, and all children (the header above and the built-in
 * footer below included) are shifted together by translationY equal to the spinner offset.
 * dispatchTouchEvent turns a pull into that offset at half the finger's distance, capped at 2.5
 * header or footer heights. Once a pull starts, it cancels the content's own touch stream.
 * Release, finishRefresh and finishLoadMore move the offset through setState and a 250 ms
 * animation, with the handler posting the delayed steps.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    /** setEnableLoadMore or srlEnableLoadMore decided it; otherwise a load-more listener turns it on. */
    private boolean mLoadMoreSetExplicitly;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mEnableFooterFollowWhenNoMoreData = false;
    private boolean mNoMoreData;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshHeader mRefreshHeader;
    /**
     * The footer is always this built-in line of text, and the class has no setter to replace it.
     * A RefreshFooter child in the layout is treated as content, where the library would take it
     * as the footer.
     */
    private FooterView mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mHeaderHeightAttr;
    private int mFooterHeightAttr;
    private boolean mHeaderInitialized;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private float mTouchX;
    private float mTouchY;
    /** 1 = pulling the header down, -1 = pulling the footer up, 0 = not dragging. */
    private int mDragging;
    /** How far the scrolling parent moved this layout during the pull, and the finger's last place. */
    private int mShift;
    private float mLastY;
    private final int[] mMoved = new int[2];
    private RecyclerView mWatchedList;

    /**
     * This kernel implements nothing, so a header cannot drive the layout through it (for example,
     * move the spinner) as it can with the library's kernel.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    private final RecyclerView.OnScrollListener mAutoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING // a fling
                    && mEnableAutoLoadMore && mState == RefreshState.None && canLoadMore()
                    && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    /**
     * Only this two-argument constructor exists here; the library also has
     * SmartRefreshLayout(Context) for building the layout in code.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        mEnableRefresh = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, mEnableRefresh);
        if (ta.hasValue(R.styleable.SmartRefreshLayout_srlEnableLoadMore)) {
            mEnableLoadMore = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadMore, false);
            mLoadMoreSetExplicitly = true;
        }
        mEnableAutoLoadMore = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableAutoLoadMore, mEnableAutoLoadMore);
        mEnableLoadMoreWhenContentNotFull = ta.getBoolean(
                R.styleable.SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull, mEnableLoadMoreWhenContentNotFull);
        mEnableScrollContentWhenLoaded = ta.getBoolean(
                R.styleable.SmartRefreshLayout_srlEnableScrollContentWhenLoaded, mEnableScrollContentWhenLoaded);
        mEnableFooterFollowWhenNoMoreData = ta.getBoolean(
                R.styleable.SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData, mEnableFooterFollowWhenNoMoreData);
        mHeaderHeightAttr = ta.getDimensionPixelSize(R.styleable.SmartRefreshLayout_srlHeaderHeight, 0);
        mFooterHeightAttr = ta.getDimensionPixelSize(R.styleable.SmartRefreshLayout_srlFooterHeight, 0);
        ta.recycle();
        setNestedScrollingEnabled(true);
        mFooter = new FooterView(context);
        addView(mFooter, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // ------------------------------------------------------------------ children and layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            }
        }
        watchContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watchContent();
    }

    private boolean isContent(View child) {
        return child != mFooter && (mRefreshHeader == null || child != mRefreshHeader.getView());
    }

    /** The first content child: the one whose scrolling decides whether a pull may start. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    private void watchContent() {
        RecyclerView list = firstList(content());
        if (list == mWatchedList) {
            return;
        }
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mAutoLoadMore);
        }
        mWatchedList = list;
        if (list != null) {
            list.addOnScrollListener(mAutoLoadMore);
        }
    }

    /** The view if it is a RecyclerView, else the first one inside it (depth first), or null. */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        int wPad = getPaddingLeft() + getPaddingRight();
        int hPad = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !isContent(child)) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = resolveSize(Math.max(maxWidth + wPad, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + hPad, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - wPad), MeasureSpec.EXACTLY);
        // With no header child and no setRefreshHeader call, only a 60 dp (or srlHeaderHeight) gap
        // opens above the content and nothing is drawn in it. The library instead attaches a
        // default header when none is given.
        if (mRefreshHeader == null) {
            mHeaderHeight = mHeaderHeightAttr > 0 ? mHeaderHeightAttr : dp(60);
        } else if (mRefreshHeader.getView().getVisibility() != GONE) {
            View header = mRefreshHeader.getView();
            header.measure(innerWidth, edgeHeightSpec(header, mHeaderHeightAttr));
            int h = header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : dp(60);
            if (h != mHeaderHeight || !mHeaderInitialized) {
                mHeaderHeight = h;
                mHeaderInitialized = true;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
            }
        }
        mFooter.measure(innerWidth, edgeHeightSpec(mFooter, mFooterHeightAttr));
        mFooterHeight = mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : dp(50);
    }

    private int edgeHeightSpec(View view, int attrHeight) {
        if (attrHeight > 0) {
            return MeasureSpec.makeMeasureSpec(attrHeight, MeasureSpec.EXACTLY);
        }
        LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !isContent(child)) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        int bottom = getHeight() - getPaddingBottom();
        mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        applySpinner();
    }

    private int maxDrag(int height) {
        return (int) (height * 2.5f);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Moves the header, content and footer by the current spinner offset. */
    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mRefreshHeader != null && mHeaderHeight > 0) {
            mRefreshHeader.onMoving(dragging, spinner * 1f / mHeaderHeight, spinner, mHeaderHeight,
                    maxDrag(mHeaderHeight));
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        mFooter.show(state, mNoMoreData);
    }

    // ------------------------------------------------------------------ touch

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private boolean contentFull(View content) {
        return content.canScrollVertically(-1) || content.canScrollVertically(1);
    }

    /** Whether the view, or the one under the point (in the view's parent) inside it and so on down, can scroll that way. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            float inX = x - view.getX() + view.getScrollX();
            float inY = y - view.getY() + view.getScrollY();
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == VISIBLE && inX >= child.getX() && inX < child.getX() + child.getWidth()
                        && inY >= child.getY() && inY < child.getY() + child.getHeight()) {
                    return canScroll(child, inX, inY, direction);
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (!isEnabled() || content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = 0;
                mShift = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mTouchY;
                if (mDragging == 0 && mState == RefreshState.None) {
                    if (dy > mTouchSlop && mEnableRefresh && !canScroll(content, mTouchX, mTouchY, -1)) {
                        mDragging = 1;
                        mTouchY += mTouchSlop;
                    } else if (dy < -mTouchSlop && mEnableLoadMore
                            && (!mNoMoreData || mEnableFooterFollowWhenNoMoreData)
                            && !canScroll(content, mTouchX, mTouchY, 1)
                            && (mEnableLoadMoreWhenContentNotFull || contentFull(content))) {
                        mDragging = -1;
                        mTouchY -= mTouchSlop;
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mTouchY = ev.getY(); // the content takes the drag: a pull counts from where it stops
                    }
                    if (mDragging != 0) {
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        mLastY = mTouchY;
                        startNestedScroll(SCROLL_AXIS_VERTICAL); // after the content's own, which the cancel stops
                    }
                }
                if (mDragging != 0) {
                    float y = ev.getY() + mShift;
                    if (mDragging > 0 && mSpinner == 0
                            && dispatchNestedScroll(0, 0, 0, Math.round(mLastY - y), mMoved)) {
                        mShift += mMoved[1];
                        mTouchY += mMoved[1];
                    }
                    mLastY = y;
                    dy = y - mTouchY;
                    int spinner = (int) (dy * DRAG_RATE);
                    if (mDragging > 0) {
                        spinner = Math.min(Math.max(0, spinner), maxDrag(mHeaderHeight));
                        setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                        if (mRefreshHeader != null && mRefreshHeader.isSupportHorizontalDrag() && getWidth() > 0) {
                            float dx = ev.getX() - mTouchX;
                            mRefreshHeader.onHorizontalDrag(dx / getWidth(), (int) dx, getWidth());
                        }
                    } else {
                        spinner = Math.max(Math.min(0, spinner), -maxDrag(mFooterHeight));
                        if (!mNoMoreData) {
                            setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                        }
                    }
                    moveSpinner(spinner, true);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    mDragging = 0;
                    stopNestedScroll();
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag(mHeaderHeight));
            }
            startRefresh(true);
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    // ------------------------------------------------------------------ refresh

    private void startRefresh(boolean notify) {
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight > 0 ? mHeaderHeight : dp(60));
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        if (notify && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else if (notify) {
            postDelayed(this::finishRefresh, 3000); // as the library ends a refresh no listener takes
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-(mFooterHeight > 0 ? mFooterHeight : dp(50)));
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Opens the header and refreshes as if pulled; onRefresh is called from the main looper right
     * after, so a listener set later in the same call still gets it (unless the layout leaves its
     * window first: the library drops its pending calls then). False when refresh is off or the
     * layout is busy.
     */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        startRefresh(false);
        mHandler.post(mAutoRefreshCall);
        return true;
    }

    private final Runnable mAutoRefreshCall = () -> {
        if (mState == RefreshState.Refreshing && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    };

    /** Shows the refreshing header without calling onRefresh. */
    @Override
    public boolean autoRefreshAnimationOnly() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        startRefresh(false);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /**
     * Ends a refresh after delayed ms and clears "no more data"; the header then stays for what its
     * onFinish returns.
     */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(() -> {
            if (mState != RefreshState.Refreshing) {
                return;
            }
            resetNoMoreData();
            setState(RefreshState.RefreshFinish);
            int stay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, true) : 0;
            mHandler.postDelayed(() -> {
                if (mState == RefreshState.RefreshFinish) {
                    setState(RefreshState.None);
                    animateSpinner(0);
                }
            }, Math.max(0, stay));
        }, Math.max(0, delayed));
        return this;
    }

    // ------------------------------------------------------------------ load more

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    /**
     * Ends a load-more after delayed ms. noMoreData marks the list complete: no further load-more
     * starts until resetNoMoreData() or a refresh finishes.
     */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        mHandler.postDelayed(() -> {
            if (noMoreData) {
                mNoMoreData = true;
            }
            if (mState != RefreshState.Loading) {
                mFooter.show(mState, mNoMoreData);
                return;
            }
            int shown = -mSpinner;
            setState(RefreshState.LoadFinish);
            mFooter.finished(success, mNoMoreData);
            setState(RefreshState.None);
            animateSpinner(0);
            View content = content();
            if (success && mEnableScrollContentWhenLoaded && content != null && shown > 0
                    && content.canScrollVertically(1)) {
                content.scrollBy(0, shown);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        mFooter.show(mState, false);
        return this;
    }

    // ------------------------------------------------------------------ settings

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderInitialized = false;
        if (header != null) {
            View view = header.getView();
            LayoutParams lp = view.getLayoutParams();
            addView(view, 0, lp instanceof MarginLayoutParams ? lp
                    : new MarginLayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        mLoadMoreSetExplicitly = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mLoadMoreSetExplicitly) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoRefreshCall);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /** The footer shown while pulling up / loading: one line of status text. */
    private static final class FooterView extends TextView {

        FooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(14);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            show(RefreshState.None, false);
        }

        void show(RefreshState state, boolean noMoreData) {
            if (noMoreData) {
                setText("没有更多数据了");
            } else if (state == RefreshState.ReleaseToLoad) {
                setText("释放立即加载");
            } else if (state == RefreshState.Loading) {
                setText("正在加载...");
            } else if (state != RefreshState.LoadFinish) {
                setText("上拉加载更多");
            }
        }

        void finished(boolean success, boolean noMoreData) {
            setText(noMoreData ? "没有更多数据了" : success ? "加载完成" : "加载失败");
        }
    }
}
