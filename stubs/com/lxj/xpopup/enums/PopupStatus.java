// Stand-in for com.lxj.xpopup.enums.PopupStatus (XPopup, not served here): where a popup is in its
// show/dismiss cycle.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Showing,
    Show,
    Dismissing,
    Dismiss
}
