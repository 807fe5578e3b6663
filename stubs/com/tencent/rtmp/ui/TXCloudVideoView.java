// Stand-in for the Tencent Cloud live streaming SDK view (com.tencent.rtmp.ui), an outside video
// renderer that is not available here. Written from the app's callers only.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view live video is drawn in. Plain stand-in: no video is rendered, so it stays an empty
 * frame showing its background.
 */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
