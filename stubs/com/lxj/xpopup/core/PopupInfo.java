// Stand-in for com.lxj.xpopup.core.PopupInfo (XPopup, not served here): the options an
// XPopup.Builder collects for the popup it shows. A null hasShadowBg / popupAnimation means the
// popup kind's own default.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean hasShadowBg;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean enableDrag = true;
    public boolean autoOpenSoftInput = false;
    public boolean isMoveUpToKeyboard = true;
    public PopupAnimation popupAnimation;
    public PopupType popupType;
    public View atView;
    public XPopupCallback xPopupCallback;
}
