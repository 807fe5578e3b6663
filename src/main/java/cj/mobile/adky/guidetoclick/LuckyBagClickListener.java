/*
 * Click listener for a lucky-bag guide. It passes the click to VdsAgent.onClick and then hands it
 * to the guide view's onGuideClick, which decides what the tap does.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.LuckyBagG2CV2View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class LuckyBagClickListener implements View.OnClickListener {
    public final LuckyBagG2CV2View guideView;

    public LuckyBagClickListener(LuckyBagG2CV2View luckyBagG2CV2View) {
        this.guideView = luckyBagG2CV2View;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        guideView.onGuideClick();
    }
}
