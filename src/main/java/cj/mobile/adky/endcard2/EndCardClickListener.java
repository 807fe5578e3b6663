/*
 * Reports clicks on the end card to VdsAgent and forwards them to the host's callback as action
 * (1, 5); a null callback drops the click.
 */
package cj.mobile.adky.endcard2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class EndCardClickListener implements View.OnClickListener {

    public final EndcardView host;

    public EndCardClickListener(EndcardView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (host.callback != null) {
            host.callback.onAction(1, 5);
        }
    }
}
