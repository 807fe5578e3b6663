// Stand-in for the Tencent Cloud live streaming SDK (com.tencent.live2), an outside push/play
// service that is not available here. Written from the app's callers only.
package com.tencent.live2;

/**
 * Types of the live push/play API.
 */
public class V2TXLiveDef {

    /** The protocol a pusher streams with. */
    public enum V2TXLiveMode {
        TXLiveMode_RTMP
    }

    public enum V2TXLiveAudioQuality {
        V2TXLiveAudioQualityDefault
    }

    /** Connection state of a pusher, reported to its observer. */
    public enum V2TXLivePushStatus {
        V2TXLivePushStatusDisconnected,
        V2TXLivePushStatusConnecting,
        V2TXLivePushStatusConnectSuccess
    }

    /** One decoded video frame; the stand-in player decodes none. */
    public static class V2TXLiveVideoFrame {
    }
}
