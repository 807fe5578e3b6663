// Stand-in for the Tencent Cloud live streaming SDK (com.tencent.live2), an outside push/play
// service that is not available here. Written from the app's callers only.
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Streams the camera and microphone to a push URL. Methods return 0 on success.
 */
public interface V2TXLivePusher {
    int setObserver(V2TXLivePusherObserver observer);

    int setRenderView(TXCloudVideoView view);

    int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality);

    int startCamera(boolean frontCamera);

    int stopCamera();

    int startMicrophone();

    int startPush(String url);

    int stopPush();

    /** 1 while pushing, else 0. */
    int isPushing();

    int pauseVideo();

    int resumeVideo();

    int pauseAudio();

    int resumeAudio();

    TXDeviceManager getDeviceManager();

    /** The camera of the pusher. */
    interface TXDeviceManager {
        boolean isFrontCamera();

        int switchCamera(boolean frontCamera);
    }
}
