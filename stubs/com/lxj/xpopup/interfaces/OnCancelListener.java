// Stand-in for com.lxj.xpopup.interfaces.OnCancelListener (XPopup, not served here): the cancel
// button of a confirm popup was tapped.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
