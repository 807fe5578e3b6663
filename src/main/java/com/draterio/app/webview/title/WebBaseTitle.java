package com.draterio.app.webview.title;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;

/**
 * Base of the web page title bars: createTitle puts the subclass's layout into the page's title
 * container (in place of an earlier title) and lets the subclass find its views; setTitle hands the
 * page title to the subclass.
 */
public abstract class WebBaseTitle implements ITitle {

    private final Activity mActivity;
    private View mView;

    public WebBaseTitle(Activity act) {
        mActivity = act;
    }

    @Override
    public View createTitle(Context cxt, ViewGroup rootView) {
        rootView.removeAllViews();
        mView = LayoutInflater.from(cxt).inflate(getLayout(), rootView, false);
        rootView.addView(mView);
        initOnCreateTitle();
        return mView;
    }

    @Override
    public void setTitle(String title) {
        onSetTitle(title);
    }

    @Override
    public void registerFunction(BridgeWebView bridgeWebView) {
    }

    @Override
    public boolean onGoBack() {
        return false;
    }

    @Override
    public void setInitData(IJSCallFunction webView, String params) {
    }

    protected Activity getActivity() {
        return mActivity;
    }

    protected View getView() {
        return mView;
    }

    protected View findView(int id) {
        return mView.findViewById(id);
    }

    protected void finish() {
        mActivity.finish();
    }

    protected abstract void onSetTitle(String title);

    protected abstract void initOnCreateTitle();

    protected abstract int getLayout();
}
