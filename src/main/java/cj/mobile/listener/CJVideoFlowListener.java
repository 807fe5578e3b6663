package cj.mobile.listener;

import android.view.View;

/** A video-flow ad: its view is loaded, shown, clicked, its video's play events, or no ad (error). */
public interface CJVideoFlowListener {
    void onLoad(View view);

    void onShow(View view);

    void onClick(View view);

    void onVideoStart(View view);

    void onVideoPaused(View view);

    void onVideoResume(View view);

    void onVideoCompleted(View view);

    void onError(String code, String msg);
}
