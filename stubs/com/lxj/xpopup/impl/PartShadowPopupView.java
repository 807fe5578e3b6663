// Stand-in for com.lxj.xpopup.impl.PartShadowPopupView (XPopup, not served here): a popup that
// covers only the part of the window below the Builder's atView, dims that part, and drops its
// content down from under the anchor; the anchor and what is above it stay usable.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected PopupAnimation defaultPopupAnimation() {
        return PopupAnimation.TranslateFromTop;
    }

    @Override
    protected FrameLayout.LayoutParams popupContainerParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    @Override
    protected FrameLayout.LayoutParams popupOverlayParams(ViewGroup decor) {
        View anchor = popupInfo != null ? popupInfo.atView : null;
        if (anchor == null) {
            return super.popupOverlayParams(decor);
        }
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        int top = at[1] + anchor.getHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                decor.getHeight() > top ? decor.getHeight() - top : ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = top;
        return lp;
    }
}
