// Stand-in for the Tencent Cloud live streaming SDK (com.tencent.live2), an outside push/play
// service that is not available here. Written from the app's callers only.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plain stand-in: there is no camera, encoder or streaming server here, so the pusher accepts its
 * calls, keeps their state (camera, pause, pushing) and renders and sends nothing. Starting a push
 * to a URL reports connecting and then connected to the observer (on the main thread); stopping it
 * reports disconnected.
 */
public class V2TXLivePusherImpl implements V2TXLivePusher {
    private static final int ERR_INVALID_PARAMETER = -2;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private V2TXLivePusherObserver mObserver;
    private boolean mPushing;
    private boolean mFrontCamera = true;

    private final TXDeviceManager mDeviceManager = new TXDeviceManager() {
        @Override
        public boolean isFrontCamera() {
            return mFrontCamera;
        }

        @Override
        public int switchCamera(boolean frontCamera) {
            mFrontCamera = frontCamera;
            return 0;
        }
    };

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    @Override
    public int setObserver(V2TXLivePusherObserver observer) {
        mObserver = observer;
        return 0;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return 0;
    }

    @Override
    public int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality) {
        return 0;
    }

    @Override
    public int startCamera(boolean frontCamera) {
        mFrontCamera = frontCamera;
        return 0;
    }

    @Override
    public int stopCamera() {
        return 0;
    }

    @Override
    public int startMicrophone() {
        return 0;
    }

    @Override
    public int startPush(String url) {
        if (TextUtils.isEmpty(url)) {
            return ERR_INVALID_PARAMETER;
        }
        mPushing = true;
        report(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnecting, "connecting");
        report(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess, "connected");
        return 0;
    }

    @Override
    public int stopPush() {
        if (mPushing) {
            mPushing = false;
            report(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, "stopped");
        }
        return 0;
    }

    @Override
    public int isPushing() {
        return mPushing ? 1 : 0;
    }

    @Override
    public int pauseVideo() {
        return 0;
    }

    @Override
    public int resumeVideo() {
        return 0;
    }

    @Override
    public int pauseAudio() {
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }

    @Override
    public TXDeviceManager getDeviceManager() {
        return mDeviceManager;
    }

    private void report(final V2TXLiveDef.V2TXLivePushStatus status, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                V2TXLivePusherObserver observer = mObserver;
                if (observer != null) {
                    observer.onPushStatusUpdate(status, msg, null);
                }
            }
        });
    }
}
