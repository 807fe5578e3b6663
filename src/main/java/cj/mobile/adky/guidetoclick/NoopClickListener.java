/*
 * Click listener whose only effect is passing the click to VdsAgent.onClick; it triggers no guide
 * or ad action.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class NoopClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
    }
}
