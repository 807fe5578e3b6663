package cj.mobile.adky.incentive;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

// Consumes the click; it is only reported to the tracking agent.
public final class TrackingClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
    }
}
