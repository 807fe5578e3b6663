/*
 * Reports a tap on the newer finger guide through the view's action callback as the pair 11 and
 * 47. It differs from FingerClickListener only in that second code.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.FingerNewG2CV2View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class FingerNewClickListener implements View.OnClickListener {
    public final FingerNewG2CV2View guideView;

    public FingerNewClickListener(FingerNewG2CV2View fingerNewG2CV2View) {
        this.guideView = fingerNewG2CV2View;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        AdActionCallback callback = guideView.actionCallback;
        // The callback is read at click time. With no callback set, the tap is only passed to
        // VdsAgent.
        if (callback != null) {
            callback.onAction(11, 47);
        }
    }
}
