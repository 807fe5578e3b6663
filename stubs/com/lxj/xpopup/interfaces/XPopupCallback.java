// Stand-in for com.lxj.xpopup.interfaces.XPopupCallback (XPopup, not served here): told when a
// popup has finished showing and when it has been dismissed.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {

    /** The popup is on screen and its show animation has ended. */
    void onShow();

    /** The popup has been removed from the window. */
    void onDismiss();
}
