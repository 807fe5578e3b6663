/*
 * Extends LinearLayoutManager so that, once scrolling comes to rest, it measures what percentage
 * of each visible item's height lies inside the RecyclerView and passes that array to an
 * AutoPlayItemListener. When a drag starts, it notifies the same listener instead.
 * onScrollStateChanged drives both paths, and stopScrollDo schedules the measurement on the
 * Android main thread. Measuring reads the RecyclerView captured in onAttachedToWindow, so it
 * works only after the manager has been attached.
 */
package com.draterio.app.recommend.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AutoPlayDetailLayoutManager extends LinearLayoutManager {

    private int mDrift;

    /**
     * The frame all offsets are measured against, and the source of view holders in
     * getItemVisiblePresent.
     */
    private RecyclerView mRecyclerView;

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener;

    private AutoPlayItemListener onItemMoveListener;

    public AutoPlayDetailLayoutManager(Context context) {
        super(context);
    }

    public AutoPlayDetailLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoPlayDetailLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // The same instance is removed in onDetachedFromWindow, so this field must keep holding it
        // until then.
        mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {

            //暂时什么都不做
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        };
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The settling state of a fling triggers no callback; only rest and the start of a drag
        // are reported.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // recyclerView滚动静止后，计算各item可见比例并通知
            stopScrollDo();
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            onItemMoveListener.draggingFreedPlayPosition();
        }
    }

    private void stopScrollDo() {
        // Subscription and delivery are both scheduled on the Android main thread, where view
        // positions and sizes may be read.
        Observable.create(new ObservableOnSubscribe<float[]>() {
            @Override
            public void subscribe(ObservableEmitter<float[]> emitter) throws Exception {
                // This runs on the main thread while reading view positions; the result emitted here
                // is not what the listener receives.
                emitter.onNext(getItemVisiblePresent());
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<float[]>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(float[] presents) {
                // Measures again at delivery time, so the listener sees the layout as it stands
                // when this call runs.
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
        // Slot i - fisrt belongs to adapter position i, covering the first through the last
        // visible item.
        float[] presents = new float[last - fisrt + 1];
        for (int i = fisrt; i <= last; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
            // Stops at the first position without a bound holder; that slot and all later ones
            // keep the default 0.
            if (holder == null) {
                return presents;
            }
            //这里面会获取view的尺寸
            View itemView = holder.itemView;
            int[] location1 = new int[2];
            int[] location2 = new int[2];
            //获取在屏幕上的绝对坐标
            itemView.getLocationOnScreen(location1);
            mRecyclerView.getLocationOnScreen(location2);
            // Offset of the item's top from the RecyclerView's own top edge, from the difference
            // of the two screen y coordinates.
            int top = location1[1] - location2[1];
            if (top < 0) {//top小于0，顶部被遮挡
                // Integer arithmetic truncates to a whole percent: an item 400 px high at top -100
                // gives 100 * 300 / 400 = 75.
                presents[i - fisrt] = 100 * (top + itemView.getHeight()) / itemView.getHeight();
            } else if (top + itemView.getHeight() < mRecyclerView.getHeight()) {//bottom小于recyclerView高度，完全可见
                // Counts as full only when the bottom is strictly above the list's bottom edge; in
                // a 1000 px list a 400 px item at top 700 goes to the else branch and gets 100 *
                // 300 / 400 = 75.
                presents[i - fisrt] = 100;
            } else {
                //当bottom大于等于屏幕高的时候 ，top在第一个item显示中间的时候bottom肯定也是大于屏幕高的
                presents[i - fisrt] = 100 * (mRecyclerView.getHeight() - top) / itemView.getHeight();
            }
        }
        return presents;
    }

    /**
     * Must be set before any drag or rest, since onScrollStateChanged calls it directly on both.
     */
    public void setOnItemMoveListener(AutoPlayItemListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }
}
