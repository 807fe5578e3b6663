/*
 * Reports a tap on a jump-confirm guide through the view's action callback as the pair 11 and 19.
 * The click first goes to VdsAgent.onClick.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.JumpConfirmG2CV2View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class JumpConfirmClickListener implements View.OnClickListener {
    public final JumpConfirmG2CV2View guideView;

    public JumpConfirmClickListener(JumpConfirmG2CV2View jumpConfirmG2CV2View) {
        this.guideView = jumpConfirmG2CV2View;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        AdActionCallback callback = guideView.actionCallback;
        // The callback is read at click time. With no callback set, the tap is only passed to
        // VdsAgent.
        if (callback != null) {
            callback.onAction(11, 19);
        }
    }
}
