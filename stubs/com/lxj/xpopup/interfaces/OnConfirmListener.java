// Stand-in for com.lxj.xpopup.interfaces.OnConfirmListener (XPopup, not served here): the confirm
// button of a confirm popup was tapped.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
