/*
 * Child views come from a ListAdapter and are reused by position. onMeasure sizes the menu and
 * caps each item at a quarter of its side, and onLayout places the items on a circle shrunk by the
 * largest item. A drag turns mStartAngle and lays the items out again. A touch that moves past the
 * touch slop is taken from the children, so it turns the menu instead of clicking an item.
 */
package com.draterio.app.raffle.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 圆形菜单：适配器的条目等距排在一个圆上（第一个在正上方，顺时针），手指拖动可转动整圈；
 * 点某个条目回调 OnMenuItemClickListener(条目视图, 位置)。适配器数据变化时重新排列。
 */
public class RfCircleMenu extends ViewGroup {

    private ListAdapter mAdapter;
    private OnMenuItemClickListener mListener;
    /** 整圈转过的角度（度） */
    private double mStartAngle = 0;
    /**
     * Last touch point in view coordinates; each move measures its change in angle from here.
     */
    private float mLastX, mLastY;
    private boolean mDragging;
    /**
     * Distance a finger may move before a touch counts as a drag rather than a tap.
     */
    private final int mTouchSlop;

    /**
     * Both change callbacks rebuild the children, passing each existing child back as convertView.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    public RfCircleMenu(Context context) {
        this(context, null);
    }

    public RfCircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Unregisters from the old adapter before registering on the new one, so the old adapter's
     * changes no longer rebuild this menu; a null adapter removes every item.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        buildItems();
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Child i always mirrors adapter position i. The current child is handed to getView, it is
     * replaced only if the adapter returns a different view, and any extra children are then
     * removed from the end. For example, going from 6 items to 4 removes child 5, then child 4.
     */
    private void buildItems() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View item = mAdapter.getView(i, old, this);
            if (item != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(item, i);
            }
            final int position = i;
            // The listener is set again on every rebuild so that position matches the current
            // index; it replaces any click listener the adapter set on the item view.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unbounded width defaults to 300 dp. An exact height caps the side at the smaller of
        // the two values. For example, width 600 with an exact height of 400 gives size 400, and
        // each item is measured at most 100.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(300 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? Math.min(width, MeasureSpec.getSize(heightMeasureSpec)) : width;
        int itemSpec = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(itemSpec, itemSpec);
        }
        // Width always stays the full available width; only the height is resolved against its
        // spec.
        setMeasuredDimension(width, resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int maxItem = 0;
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            maxItem = Math.max(maxItem, Math.max(c.getMeasuredWidth(), c.getMeasuredHeight()));
        }
        // Keeps the largest item inside the view. For example, 600x400 with items of 100 px gives
        // cx 300, cy 200 and radius 200 - 50 = 150; a negative result is clamped to 0.
        double radius = Math.max(0, Math.min(cx, cy) - maxItem / 2.0);
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            // Subtracting 90 puts item 0 at the top, and because screen y grows downward, growing
            // angles run clockwise. With 4 items at rotation 0 the angles are -90, 0, 90 and 180:
            // top, right, bottom, left.
            double angle = Math.toRadians(mStartAngle + 360.0 * i / count - 90);
            int x = (int) Math.round(cx + radius * Math.cos(angle) - c.getMeasuredWidth() / 2.0);
            int y = (int) Math.round(cy + radius * Math.sin(angle) - c.getMeasuredHeight() / 2.0);
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
    }

    /**
     * DOWN only records the point and lets the children receive it. A MOVE beyond the slop takes
     * the gesture, so the children get a cancel and onTouchEvent turns the menu; below the slop, a
     * tap still reaches the item's click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getX() - mLastX, ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A DOWN arrives here only when no child consumed it; returning true keeps the moves
            // coming, so dragging on an empty area also turns the menu.
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The rotation added is the change in angle around the center between the last
                // point and this one. Crossing atan2's ±180° seam, for example from 170 to -170,
                // adds -340°, which places the items the same as +20°.
                double before = angleAt(mLastX, mLastY);
                double now = angleAt(ev.getX(), ev.getY());
                mStartAngle = (mStartAngle + now - before) % 360;
                mLastX = ev.getX();
                mLastY = ev.getY();
                mDragging = true;
                requestLayout();
                return true;
            default:
                mDragging = false;
                return true;
        }
    }

    /**
     * Degrees around the view center: 0 points right and positive values go downward, the same
     * direction onLayout uses.
     */
    private double angleAt(float x, float y) {
        return Math.toDegrees(Math.atan2(y - getHeight() / 2.0, x - getWidth() / 2.0));
    }

    public interface OnMenuItemClickListener {
        void onItemClick(View view, int pos);
    }
}
