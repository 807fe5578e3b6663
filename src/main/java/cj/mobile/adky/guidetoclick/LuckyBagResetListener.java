/*
 * On click, passes the event to VdsAgent.onClick, then clears the lucky-bag guide's children and
 * calls its onClose.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.LuckyBagG2CV2View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class LuckyBagResetListener implements View.OnClickListener {
    public final LuckyBagG2CV2View guideView;

    public LuckyBagResetListener(LuckyBagG2CV2View luckyBagG2CV2View) {
        this.guideView = luckyBagG2CV2View;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Children are removed before onClose runs, so onClose sees an already empty guide view.
        guideView.removeAllViews();
        guideView.onClose();
    }
}
