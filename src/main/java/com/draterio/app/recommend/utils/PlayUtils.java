/*
 * Controls the current player held by AttentionVideoManager and finds the index of the largest
 * value in a float array. The manager is asked for its player on each access, and release is
 * always preceded by pause. calculationMaxIndex runs the search on an RxJava io thread and hands
 * the index to the callback on the Android main thread.
 */
package com.draterio.app.recommend.utils;

import com.draterio.app.recommend.callback.IndexCalculationCallBack;
import com.draterio.app.recommend.videomanager.AttentionVideoManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PlayUtils {

    /**
     * 找出检测后返回最大索引
     * @param dis
     * @return
     */
    public static int getMaxIndex(float[] dis) {
        // Strict comparison keeps the first maximum on ties, so {0.2, 0.8, 0.8} gives 1; an empty
        // array gives 0.
        int c = 0;
        for (int i = 0; i < dis.length; i++) {
            if (dis[i] > dis[c]) {
                c = i;
            }
        }
        return c;
    }

    /**释放*/
    public static void releasePlay(){
        if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null ){
            AttentionVideoManager.instance().getCurrentVideoPlayer().pause();
            AttentionVideoManager.instance().getCurrentVideoPlayer().release();
        }
    }

    /**暂停*/
    public static void pausePlay(){
        if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null){
            AttentionVideoManager.instance().getCurrentVideoPlayer().pause();
        }
    }

    /**暂停并释放*/
    public static void pauseAndRelease(){
        // Same effect as releasePlay, written with an early return.
        if (AttentionVideoManager.instance().getCurrentVideoPlayer() == null){
            return;
        }
        AttentionVideoManager.instance().getCurrentVideoPlayer().pause();
        AttentionVideoManager.instance().getCurrentVideoPlayer().release();
    }

    /**
     * 开启子线程调用getMaxIndex()计算，计算结束后返回索引
     * @param x
     */
    public static void calculationMaxIndex(final float[] x, IndexCalculationCallBack callBack){
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Only one value is emitted, and onComplete is never signalled. An exception such
                // as a null array goes to onError, which ignores it, so the callback is not
                // called.
                emitter.onNext(getMaxIndex(x));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer i) {
                // Runs on the main thread because of observeOn.
                callBack.returnMaxIndex(i);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
