// Stand-in for the Tencent Cloud live streaming SDK (com.tencent.live2), an outside push/play
// service that is not available here. Written from the app's callers only.
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a live stream URL into a view. Methods return 0 on success.
 */
public interface V2TXLivePlayer {
    int setObserver(V2TXLivePlayerObserver observer);

    int setRenderView(TXCloudVideoView view);

    int startLivePlay(String url);

    int stopPlay();
}
