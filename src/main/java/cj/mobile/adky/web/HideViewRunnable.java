/*
 * When run, hides the view held by the ViewHolder's host, setting it to GONE and reporting the
 * change to VdsAgent.
 */
package cj.mobile.adky.web;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class HideViewRunnable implements Runnable {

    public final ViewHolder viewHolder;

    public HideViewRunnable(ViewHolder marker) {
        viewHolder = marker;
    }

    @Override
    public void run() {
        View view = viewHolder.host.view;
        view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) view, View.GONE);
    }
}
