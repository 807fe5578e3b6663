/*
 * Measures, after each scroll comes to rest, how much of every visible list item lies inside the
 * RecyclerView and hands the percentages to an AutoPlayItemListener. The start of a drag is
 * reported to the same listener instead. For an item that contains a video_view, only that view is
 * measured, so the item scores 100 whenever the video is fully shown, even if the rest of the item
 * is clipped. Items without one are measured by their whole item view. Every offset is taken
 * against the RecyclerView stored on attach.
 */
package com.draterio.app.recommend.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.draterio.app.recommend.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AutoPlayLayoutManager extends LinearLayoutManager {


    /**
     * Set in onAttachedToWindow; every offset is measured against it, so measuring needs the
     * manager attached first.
     */
    private RecyclerView mRecyclerView;
    private int mDrift;
    /**
     * Called directly on both rest and drag, so setOnItemMoveListener must come before scrolling
     * begins.
     */
    private AutoPlayItemListener onItemMoveListener;
    private RecyclerView.OnChildAttachStateChangeListener mChildAttachListener;

    public AutoPlayLayoutManager(Context context) {
        super(context);
    }

    public AutoPlayLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoPlayLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Removes the listener from an earlier attach first, so repeated attaches keep only one
        // registered.
        mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachListener);
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {

            //暂时什么都不做
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Settling triggers no callback.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // recyclerView滚动静止后，计算各item可见比例并通知
            stopScrollDo();
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            onItemMoveListener.draggingFreedPlayPosition();
        }
    }

    private void stopScrollDo() {
        // Measuring and delivery both run on the Android main thread; onNext measures again, so
        // the listener sees the layout as of delivery.
        Observable.create(new ObservableOnSubscribe<float[]>() {
            @Override
            public void subscribe(ObservableEmitter<float[]> emitter) throws Exception {
                // The value measured on the main thread is emitted but then ignored by onNext.
                emitter.onNext(getItemVisiblePresent());
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<float[]>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(float[] presents) {
                onItemMoveListener.autoPlayPosition(getItemVisiblePresent());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //动态检测各item是否在屏幕可视区域(从上到下)。
    private float[] getItemVisiblePresent() {
        int fisrt = findFirstVisibleItemPosition();
        int last = findLastVisibleItemPosition();
        // Slot i - fisrt belongs to adapter position i, from the first through the last visible
        // item.
        float[] presents = new float[last - fisrt + 1];
        for (int i = fisrt; i <= last; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
            // Stops at the first position without a bound holder; that slot and all later ones
            // stay 0.
            if (holder == null) {
                return presents;
            }
            //这里面会获取view的尺寸
            View itemView = holder.itemView;

            // When present, the video view alone is measured, so clipping of the rest of the item
            // does not lower the score.
            IjkVideoView view = itemView.findViewById(R.id.video_view);
            if(view == null){
                int[] location1 = new int[2];
                int[] location2 = new int[2];

                //获取在屏幕上的绝对坐标
                itemView.getLocationOnScreen(location1);
                mRecyclerView.getLocationOnScreen(location2);
                // Offset of the item's top from the RecyclerView's top edge.
                int top = location1[1] - location2[1];
                if (top < 0) {//top小于0，顶部被遮挡
                    // Truncated to a whole percent: an item 400 px high at top -100 gives 100 *
                    // 300 / 400 = 75.
                    presents[i-fisrt] = 100*(top + itemView.getHeight())/itemView.getHeight();
                }else if(top + itemView.getHeight() < mRecyclerView.getHeight()){//bottom小于recyclerView高度，完全可见
                    presents[i-fisrt] = 100;
                }else{
                    //当bottom大于等于屏幕高的时候 ，top在第一个item显示中间的时候bottom肯定也是大于屏幕高的
                    presents[i-fisrt] = 100*(mRecyclerView.getHeight()-top)/itemView.getHeight();
                }
            }else{
                int[] location1 = new int[2];
                int[] location2 = new int[2];

                //获取在屏幕上的绝对坐标
                view.getLocationOnScreen(location1);
                mRecyclerView.getLocationOnScreen(location2);
                // Same offset as above, but taken for the video view.
                int top = location1[1] - location2[1];
                if (top < 0) {//top小于0，顶部被遮挡
                    // A 300 px video at top -60 gives 100 * 240 / 300 = 80.
                    presents[i-fisrt] = 100*(top + view.getHeight())/view.getHeight();
                }else if(top + view.getHeight() < mRecyclerView.getHeight()){//bottom小于recyclerView高度，完全可见
                    // Counts as full only when the bottom is strictly inside the list; in a 1000
                    // px list a 300 px video at top 800 goes to the else branch and gets 100 * 200
                    // / 300 = 66.
                    presents[i-fisrt] = 100;
                }else{
                    //当bottom大于等于屏幕高的时候 ，top在第一个item显示中间的时候bottom肯定也是大于屏幕高的
                    presents[i-fisrt] = 100*(mRecyclerView.getHeight()-top)/view.getHeight();
                }
            }
        }
        return presents;
    }

    public void setOnItemMoveListener(AutoPlayItemListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }
}
