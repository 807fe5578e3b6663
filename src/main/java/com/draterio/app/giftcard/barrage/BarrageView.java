package com.draterio.app.giftcard.barrage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Barrage view of the gift card home header: the barrage library's BarrageView; its options
 * (BarrageView.Options) and adapter (BaseGiftCardBarrageApt) are the library's.
 */
public class BarrageView extends com.orient.tea.barragephoto.ui.BarrageView {

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's options, reachable under this view's name.
     */
    public static class Options extends com.orient.tea.barragephoto.ui.BarrageView.Options {
    }
}
