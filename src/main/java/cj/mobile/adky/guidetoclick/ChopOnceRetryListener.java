/*
 * On click, passes the event to VdsAgent.onClick, then clears the chop-once guide's children and
 * calls its onClose. The behaviour matches ChopOnceResetListener line for line.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.ChopOnceG2CV2View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ChopOnceRetryListener implements View.OnClickListener {
    public final ChopOnceG2CV2View guideView;

    public ChopOnceRetryListener(ChopOnceG2CV2View chopOnceG2CV2View) {
        this.guideView = chopOnceG2CV2View;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Children are removed before onClose runs, so onClose sees an already empty guide view.
        guideView.removeAllViews();
        guideView.onClose();
    }
}
