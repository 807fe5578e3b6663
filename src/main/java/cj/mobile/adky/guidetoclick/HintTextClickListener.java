/*
 * Reports a tap on a hint-text guide through the view's action callback as the pair 11 and 18. The
 * click first goes to VdsAgent.onClick.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.HintTextG2CV2View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class HintTextClickListener implements View.OnClickListener {
    public final HintTextG2CV2View guideView;

    public HintTextClickListener(HintTextG2CV2View hintTextG2CV2View) {
        this.guideView = hintTextG2CV2View;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        AdActionCallback callback = guideView.actionCallback;
        // The callback is read at click time. With no callback set, the tap is only passed to
        // VdsAgent.
        if (callback != null) {
            callback.onAction(11, 18);
        }
    }
}
