// Stand-in for com.lxj.xpopup.enums.PopupAnimation (XPopup, not served here): how a popup's content
// comes in and goes out.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Grows from the centre while fading in (centre popups). */
    ScaleAlphaFromCenter,
    /** Slides up from below the window while fading in. */
    TranslateAlphaFromBottom,
    /** Slides up from below the window (bottom popups). */
    TranslateFromBottom,
    /** Slides down from its top edge (popups under an anchor view). */
    TranslateFromTop
}
