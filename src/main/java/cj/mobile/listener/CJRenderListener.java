package cj.mobile.listener;

/** A self-rendered native ad the app draws itself (FWSDK.bindRenderView): shown, clicked. */
public interface CJRenderListener {
    void onShow();

    void onClick();
}
