// Stand-in for com.gavin.com.library.PowerfulStickyDecoration (StickyDecoration library, not
// served here), written from the app's calls: a RecyclerView decoration (vertical lists) that
// leaves room above the first item of every group, draws the group's header view there, and
// keeps the header of the topmost group pinned at the top until the next group's header pushes
// it away. Header views can be cached per group (setCacheEnable); clearCache() drops them.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener mListener;
    private final boolean mCacheEnable;
    private final SparseArray<View> mHeaderCache = new SparseArray<>();

    private PowerfulStickyDecoration(PowerGroupListener listener, boolean cacheEnable) {
        mListener = listener;
        mCacheEnable = cacheEnable;
    }

    public static class Builder {

        private final PowerGroupListener mListener;
        private boolean mCacheEnable = true;

        private Builder(PowerGroupListener listener) {
            mListener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setCacheEnable(boolean enable) {
            mCacheEnable = enable;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(mListener, mCacheEnable);
        }
    }

    /** Forgets the cached header views, e.g. after the data behind them changed. */
    public void clearCache() {
        mHeaderCache.clear();
    }

    private boolean isFirstInGroup(int position) {
        if (position <= 0) {
            return true;
        }
        return !TextUtils.equals(mListener.getGroupName(position - 1), mListener.getGroupName(position));
    }

    private int firstOfGroup(int position) {
        int p = position;
        while (p > 0 && !isFirstInGroup(p)) {
            p--;
        }
        return p;
    }

    /** The header of position's group, measured to the list's width and laid out; null if none. */
    private View header(RecyclerView parent, int position) {
        int first = firstOfGroup(position);
        View view = mCacheEnable ? mHeaderCache.get(first) : null;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (view == null) {
            view = mListener.getGroupView(first);
            if (view == null) {
                return null;
            }
            if (mCacheEnable) {
                mHeaderCache.put(first, view);
            }
        } else if (view.getWidth() == width && !view.isLayoutRequested()) {
            return view;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
        }
        int heightSpec = lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !isFirstInGroup(position)) {
            return;
        }
        View header = header(parent, position);
        if (header != null) {
            outRect.top = header.getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        boolean pinnedDone = false;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!pinnedDone) {
                // the topmost visible item: its group's header sticks to the top
                pinnedDone = true;
                View header = header(parent, position);
                if (header == null) {
                    continue;
                }
                int h = header.getMeasuredHeight();
                int bottom = Math.max(top + h, child.getTop());
                if (position + 1 < itemCount && isFirstInGroup(position + 1) && child.getBottom() < bottom) {
                    bottom = child.getBottom(); // pushed up by the next group
                }
                draw(c, header, left, bottom - h);
            } else if (isFirstInGroup(position)) {
                View header = header(parent, position);
                if (header != null) {
                    draw(c, header, left, child.getTop() - header.getMeasuredHeight());
                }
            }
        }
    }

    private static void draw(Canvas c, View header, int x, int y) {
        c.save();
        c.translate(x, y);
        header.draw(c);
        c.restore();
    }
}
