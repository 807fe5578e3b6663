/*
 * Animates a visible item of a horizontal RecyclerView to the center. smoothToCenter works out how
 * far the target child must move and starts a 600 ms Scroller run. computeScroll then applies each
 * frame's step with scrollBy, with mLastx tracking the last applied x, until the Scroller
 * finishes. The layout manager must be a LinearLayoutManager, as the casts require.
 */
package com.draterio.app.message.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TabRecycleView extends RecyclerView {

    /**
     * Created by every constructor through init, so it is non-null after construction.
     */
    private Scroller mScroller ;

    private int mLastx = 0,mTargetPos = 0;

    public TabRecycleView(Context context) {
        super(context);
        init(context);
    }

    public TabRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller( context );
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if( mScroller != null && mScroller.computeScrollOffset() ){
            // The step is last minus current: for a run from 700 with dx -300, a frame at 650
            // scrolls by 50, moving the content left, and after 300 px in total the child has
            // moved 300 px left.
            scrollBy( mLastx - mScroller.getCurrX(),0 );
            //现在的x 作为 下次的 last x
            mLastx = mScroller.getCurrX();

            // Schedules another frame so computeScroll keeps running until computeScrollOffset
            // returns false.
            postInvalidate();
        }
    }

    public void smoothToCenter( int position ){

        int mRcvWidth                   = getWidth();
        int childCount                  = getChildCount();
        //获取可见view的第一个和最后一个
        int firstVisibleItemPos         = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItemPos          = ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
        int itemCount                   = ((LinearLayoutManager)getLayoutManager()).getItemCount();

        //边界情况处理
        if( position > itemCount ){
            return;
        }

        // Clamps into the valid range, e.g. with itemCount 10, a position of 10 becomes 9.
        int finalPostion                = Math.max( 0, Math.min( itemCount - 1, position));
        this.mTargetPos                 = finalPostion ;

        //可见条目以外，直接滚动到该位置
        if( finalPostion > lastVisibleItemPos || finalPostion < firstVisibleItemPos ){
            scrollToPosition(position);
            return;
        }

        // Child views are indexed from the first visible item, so the adapter position is offset
        // by firstVisibleItemPos.
        View targetChildView = getChildAt( finalPostion - firstVisibleItemPos );

        //scroller的一些起始距离
        int targetLeftPos               = targetChildView.getLeft();
        int targetRightPos              = targetChildView.getRight();
        int targetChildWidth            = targetChildView.getWidth();

        //view坐标的一些轴心线
        int pCenterLineOffset           = mRcvWidth / 2;
        int childCenterLineOffset       = targetChildWidth / 2;

        int childTargetLineleft         = pCenterLineOffset - childCenterLineOffset;
        int childTargetLineRight        = pCenterLineOffset + childCenterLineOffset;

        // Example: width 1000 and child width 200 put the target left edge at 400, so a child
        // whose left edge is at 700 scrolls from 700 by -300.
        if( targetLeftPos > childTargetLineleft ){

            mLastx                      = targetLeftPos;
            mScroller.startScroll( targetLeftPos,0,childTargetLineleft - targetLeftPos,0,600);

            postInvalidate();

        }else if( targetRightPos < childTargetLineRight ){

            mLastx                      = targetRightPos;

            mScroller.startScroll( targetRightPos,0,childTargetLineRight - targetRightPos,0,600);

            postInvalidate();
        }
    }
}
