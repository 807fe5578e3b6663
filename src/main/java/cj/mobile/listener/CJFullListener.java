package cj.mobile.listener;

/** A full-screen video ad: shown, its video started and ended, clicked, closed. */
public interface CJFullListener {
    void onShow();

    void onVideoStart();

    void onVideoEnd();

    void onClick();

    void onClose();
}
