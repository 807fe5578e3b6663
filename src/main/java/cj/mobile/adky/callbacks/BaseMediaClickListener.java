/*
 * Turns a click on the media view into an ad-closed notification. The ad listener is reached
 * through the view's media listener.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.BaseMediaATView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cj.mobile.adky.nativead.MediaListenerBase;
import cj.mobile.adky.nativead.MediaListenerProxy;
import cj.mobile.adky.event.AdEventListener;

public final class BaseMediaClickListener implements View.OnClickListener {
    public final BaseMediaATView mediaView;

    public BaseMediaClickListener(BaseMediaATView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onClick(View view) {
        // The click is reported to the GrowingIO agent before any handling.
        VdsAgent.onClick(this, view);
        MediaListenerBase mListener = this.mediaView.mediaListener;
        if (mListener != null) {
            // The cast requires every non-null media listener here to be a MediaListenerProxy; any
            // other type throws ClassCastException.
            MediaListenerProxy proxy = (MediaListenerProxy) mListener;
            AdEventListener listener = proxy.host.adListener;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
