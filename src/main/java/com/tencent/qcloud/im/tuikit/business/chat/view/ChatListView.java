/*
 * Shows chat messages in a vertical RecyclerView and raises two callbacks set from outside.
 * loadMore fires when scrolling stops with the first item fully in view and hasMore still true;
 * onClick fires when a touch is lifted over no message. The owner sets hasMore to false to stop
 * further requests, and calls scrollToEnd to bring the last item into view.
 */
package com.tencent.qcloud.im.tuikit.business.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The messages of a chat, oldest on top: scrolling to the top asks for older ones (while
 * hasMore), a tap on empty space is reported (to hide the keyboard).
 */
public class ChatListView extends RecyclerView {

    /**
     * False once the history is used up.
     */
    public boolean hasMore = true;

    private OnLoadMoreHandler mLoadMoreHandler;
    private OnEmptySpaceClickListener mEmptySpaceClickListener;

    public ChatListView(@NonNull Context context) {
        this(context, null);
    }

    public ChatListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checked only once scrolling comes to rest, so one fling to the top asks once
                // rather than on every scroll frame. The first item must be wholly visible, not
                // merely partly.
                if (newState == SCROLL_STATE_IDLE && hasMore && mLoadMoreHandler != null
                        && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    mLoadMoreHandler.loadMore();
                }
            }
        });
    }

    public void setMLoadMoreHandler(OnLoadMoreHandler handler) {
        this.mLoadMoreHandler = handler;
    }

    public void setEmptySpaceClickListener(OnEmptySpaceClickListener listener) {
        this.mEmptySpaceClickListener = listener;
    }

    public void scrollToEnd() {
        // With no adapter or no items, the scroll position stays as it is.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only the lifting of a touch counts, and only when no item lies under it. The event still
        // goes on to the RecyclerView, so scrolling and item touches behave as usual.
        if (e.getAction() == MotionEvent.ACTION_UP && mEmptySpaceClickListener != null
                && findChildViewUnder(e.getX(), e.getY()) == null) {
            mEmptySpaceClickListener.onClick();
        }
        return super.onTouchEvent(e);
    }

    public interface OnLoadMoreHandler {
        void loadMore();
    }

    public interface OnEmptySpaceClickListener {
        void onClick();
    }
}
