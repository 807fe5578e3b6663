package cj.mobile.listener;

/** The video of a self-rendered native ad: started, paused, resumed, completed, or failed. */
public interface CJMediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(String code, String msg);
}
