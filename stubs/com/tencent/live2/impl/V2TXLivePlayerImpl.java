// Stand-in for the Tencent Cloud live streaming SDK (com.tencent.live2), an outside push/play
// service that is not available here. Written from the app's callers only.
package com.tencent.live2.impl;

import android.content.Context;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plain stand-in: there is no stream decoder here, so the player accepts its calls and plays and
 * renders nothing; its observer hears nothing.
 */
public class V2TXLivePlayerImpl implements V2TXLivePlayer {

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public int setObserver(V2TXLivePlayerObserver observer) {
        return 0;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return 0;
    }

    @Override
    public int startLivePlay(String url) {
        return 0;
    }

    @Override
    public int stopPlay() {
        return 0;
    }
}
