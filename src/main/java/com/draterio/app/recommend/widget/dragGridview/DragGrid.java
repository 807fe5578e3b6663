/*
 * Adds reordering to the four-column, full-height grid. The long-click listener records the picked
 * position and fades that cell. While a position is held and the adapter is a DragAdapter,
 * onTouchEvent moves the picked channel to the cell under the finger. A release or cancel ends the
 * drag. setIsMovelf(true) must come first, or a long press starts nothing; setIsMovelf(false)
 * drops any drag in progress.
 */
package com.draterio.app.recommend.widget.dragGridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The user's channel grid. While moving is allowed (setIsMovelf), a long press picks a channel up
 * and dragging it over another cell moves it there; the first two channels stay in place.
 */
public class DragGrid extends OtherGridView {

    private boolean isMove;
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            // Positions 0 and 1 never move, the same cells DragAdapter gives no delete mark.
            // Returning false leaves the long press unhandled.
            if (!isMove || position <= 1) {
                return false;
            }
            dragPosition = position;
            view.setAlpha(0.5f);
            return true;
        });
    }

    public void setIsMovelf(boolean isMove) {
        this.isMove = isMove;
        if (!isMove) {
            dragPosition = INVALID_POSITION;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION && getAdapter() instanceof DragAdapter) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Skips the fixed cells, gaps between cells and the cell already held. E.g.
                    // dragging from 3 over 5 calls exchange(3, 5), and the drag goes on from 5.
                    if (target > 1 && target != INVALID_POSITION && target != dragPosition) {
                        ((DragAdapter) getAdapter()).exchange(dragPosition, target);
                        dragPosition = target;
                    }
                    // Move events are consumed while dragging, so the grid's own touch handling
                    // does not see them.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = INVALID_POSITION;
                    // Every visible cell's alpha is restored, since after the exchanges the faded
                    // view may now show another channel.
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setAlpha(1f);
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
