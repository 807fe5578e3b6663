/*
 * Title bar for the goods customer-service page. It shows the page title and a back control that
 * finishes the page. It also watches URL changes in the bridge web view and routes goods links to
 * the native goods detail screen. initOnCreateTitle must run before registerFunction, because
 * registerFunction attaches a listener to ivBack, which only initOnCreateTitle assigns.
 */
package com.draterio.app.webview.title;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.OnUrlChangeListener;
import com.draterio.app.webview.R;

/**
 * 商品客服页面,拦截商品跳转
 * */
public class WebGoodsServiceTitle extends WebBaseTitle {

    /**
     * Back control, looked up in initOnCreateTitle and wired in registerFunction.
     */
    private View ivBack;
    private BridgeWebView mBridgeWebView;
    /**
     * Title text view; onSetTitle writes to it and ignores empty titles.
     */
    private TextView tv_txt;

    public WebGoodsServiceTitle(Activity act) {
        super(act);
    }

    @Override
    public void registerFunction(BridgeWebView bridgeWebView) {
        super.registerFunction(bridgeWebView);

        // Kept so the URL listener below is registered on the same web view passed to the base
        // class.
        mBridgeWebView = bridgeWebView;

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        //监听页面内的链接---判断是否跳转到商品详情页面
        mBridgeWebView.registerOnUrlChangeListener(new OnUrlChangeListener() {
            @Override
            public boolean onChangeUrl(String url) {
                // Both style_num_id and scheme must be non-empty query parameters before extra is
                // even read.
                Uri uri = Uri.parse(url);
                String style_num_id = uri.getQueryParameter("style_num_id");
                String scheme = uri.getQueryParameter("scheme");

                if(!TextUtils.isEmpty(style_num_id) && !TextUtils.isEmpty(scheme)) {
                    String extra = uri.getQueryParameter("extra");
                    // For example, ?style_num_id=5&scheme=klcw:x&extra=abc opens goods detail with
                    // "abc", while a scheme without the klcw: prefix or a missing extra falls
                    // through to false.
                    if (scheme.startsWith("klcw:") && !TextUtils.isEmpty(extra)) {
                        LwJumpUtil.openGoodsDetail(getActivity(), extra);
                        // True is returned only when the goods detail screen was opened for this
                        // URL.
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onPageStarted(String url) {
                // Page starts are not intercepted.
                return false;
            }
        });
    }

    @Override
    protected void onSetTitle(String title) {
        // An empty or null title leaves the previous text in place.
        if(!TextUtils.isEmpty(title)) {
            tv_txt.setText(title);
        }
    }

    @Override
    protected void initOnCreateTitle() {
        ivBack = findView(R.id.iv_back);
        tv_txt = (TextView) findView(R.id.tv_txt);

        View view = getView();
        // The title view is forced visible, and the GrowingIO agent is told about the visibility
        // change.
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.web_goods_service;
    }
}
