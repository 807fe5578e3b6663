/*
 * Click listener for a chop-once guide. It passes the click to VdsAgent.onClick and then hands it
 * to the guide view's onGuideClick, which decides what the tap does.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.ChopOnceG2CV2View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ChopOnceClickListener implements View.OnClickListener {
    public final ChopOnceG2CV2View guideView;

    public ChopOnceClickListener(ChopOnceG2CV2View chopOnceG2CV2View) {
        this.guideView = chopOnceG2CV2View;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        guideView.onGuideClick();
    }
}
