// Stand-in for com.lxj.xpopup.core.CenterPopupView (XPopup, not served here): a popup whose content
// sits in the middle of the window over a dimmed backdrop, growing in from the centre.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
