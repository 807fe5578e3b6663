/*
 * Passes a click on the refresh control on to whatever listener the failure view currently holds.
 */
package cj.mobile.adky.web;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.web.WebLoadFailRefrshView;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * WebView 加载失败时的刷新按钮点击监听器。
 */
public final class RefreshClickListener implements View.OnClickListener {

    public final WebLoadFailRefrshView refreshView;

    public RefreshClickListener(WebLoadFailRefrshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The listener is read at click time, so one set after this object was built still gets
        // the click. With none set, the click does nothing.
        View.OnClickListener refreshListener = refreshView.refreshListener;
        if (refreshListener != null) {
            refreshListener.onClick(view);
        }
    }
}
