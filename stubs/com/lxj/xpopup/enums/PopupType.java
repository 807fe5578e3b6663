// Stand-in for com.lxj.xpopup.enums.PopupType (XPopup, not served here): the kind of popup a
// Builder shows; an ImageViewer fills the window and draws its own backdrop.
package com.lxj.xpopup.enums;

public enum PopupType {
    ImageViewer
}
