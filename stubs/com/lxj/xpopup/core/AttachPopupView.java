// Stand-in for com.lxj.xpopup.core.AttachPopupView (XPopup, not served here): a popup whose content
// sits just below the Builder's atView, lined up with its left edge, with no backdrop.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected boolean defaultShadowBg() {
        return false;
    }

    @Override
    protected FrameLayout.LayoutParams popupContainerParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View anchor = popupInfo != null ? popupInfo.atView : null;
        if (anchor != null) {
            int[] at = new int[2];
            anchor.getLocationInWindow(at);
            lp.leftMargin = at[0];
            lp.topMargin = at[1] + anchor.getHeight();
        }
        return lp;
    }
}
