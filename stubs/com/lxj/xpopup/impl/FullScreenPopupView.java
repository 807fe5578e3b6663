// Stand-in for com.lxj.xpopup.impl.FullScreenPopupView (XPopup, not served here): a popup whose
// content fills the whole window, sliding up from below.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected PopupAnimation defaultPopupAnimation() {
        return PopupAnimation.TranslateFromBottom;
    }

    @Override
    protected boolean defaultShadowBg() {
        return false;
    }

    @Override
    protected FrameLayout.LayoutParams popupContainerParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
