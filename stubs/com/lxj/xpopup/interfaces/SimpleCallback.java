// Stand-in for com.lxj.xpopup.interfaces.SimpleCallback (XPopup, not served here): an
// XPopupCallback with empty bodies, to override only what is needed.
package com.lxj.xpopup.interfaces;

public class SimpleCallback implements XPopupCallback {

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }
}
