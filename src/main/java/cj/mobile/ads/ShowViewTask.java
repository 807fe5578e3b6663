/*
 * Brings the host's view to the front and makes it visible, then reports the visibility change to
 * VdsAgent and redraws. It does nothing if the view is null or detached.
 */
package cj.mobile.ads;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ShowViewTask implements Runnable {
    public final ViewHost host;

    public ShowViewTask(ViewHost host){
        this.host = host;
    }

    @Override
    public void run() {
        if(host.view!=null&&host.view.getParent()!=null){
            host.view.bringToFront();
            host.view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(host.view, View.VISIBLE);
            host.view.invalidate();
        }
    }
}
