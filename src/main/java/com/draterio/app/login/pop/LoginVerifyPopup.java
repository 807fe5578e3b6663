/*
 * Shows a centered popup holding a WebView that loads a bundled login verification page and links
 * it to native code through a JavaScript object named "loginInterface". The page reports its
 * result by calling getVerifyResult with a JSON string. That string is split into "data" and
 * "callback", and both are passed with the WebView to the RequestCLickListener given at
 * construction. The page can also close the popup through closeWebView. onCreate finds the views
 * before it configures the WebView, and onDismiss removes the bridge and destroys the WebView.
 */
package com.draterio.app.login.pop;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.login.R;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerifyPopup extends CenterPopupView {

    private WebView webview;
    private Activity activity;
    private RequestCLickListener mListener;

    public LoginVerifyPopup(Activity activity, RequestCLickListener listener) {
        super(activity);
        this.activity = activity;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_login_verify;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView runs first because initWebView reads the webview field that initView assigns.
        initView();
        initWebView();
    }

    private void initView() {
        webview = findViewById(R.id.webview);

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Registered before loadUrl so the object is present when the page's scripts first run.
        webview.addJavascriptInterface(new MyJsInterface(activity), "loginInterface");

        // Returning false leaves every touch unconsumed, so the WebView still scrolls and receives
        // taps as usual.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Constraining the WebView to all four parent edges centers it in the layout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) webview.getLayoutParams();
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        View flt_show = findViewById(R.id.gray_background);
        flt_show.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(flt_show, View.VISIBLE);

        webview.setLayoutParams(params);

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        // The cast truncates: a 1080 px wide screen gives 972 px.
        int layoutWidth = (int) (screenWidth * 0.9); // 90% of screen width
        // Width and height are written to the same params object that was already handed to
        // setLayoutParams above.
        params.width = layoutWidth;
        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT; // Adjust height as needed

        // Remote debugging of page content is switched on only when the app is built debuggable.
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webview.loadUrl("file:///android_asset/login_index.html");
        VdsAgent.loadUrl(webview, "file:///android_asset/login_index.html");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

        // webview stays null until initView has run.
        if (webview != null) {
            // The bridge is removed before destroy, so the page can no longer reach the listener.
            webview.removeJavascriptInterface("loginInterface");
            webview.destroy();
        }

    }

    /**
     * Receives the verification result: the page's data and callback strings, together with the
     * WebView that sent them.
     */
    public interface RequestCLickListener {
        void requestApi(WebView webView, String data, String callback);
    }


    // 定义JavaScript接口
    public class MyJsInterface {
        /**
         * Used only to post work to the UI thread.
         */
        Activity mActivity;

        MyJsInterface(Activity activity) {
            mActivity = activity;
        }

        /**
         * Page script calls this on a thread other than the UI thread, so the listener also runs
         * there. Both keys are required: getString throws for a missing key, the catch prints the
         * stack trace, and the listener is not called. For example, {"data":"x","callback":"cb"}
         * leads to requestApi(webview, "x", "cb").
         */
        @JavascriptInterface
        public void getVerifyResult(String jsonString) throws JSONException {
            Log.e("licc", "jsonString=" + jsonString);

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String data = jsonObject.getString("data");
                String callback = jsonObject.getString("callback");

                mListener.requestApi(webview, data, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void closeWebView() {
            // dismiss changes views, so it is posted to the UI thread instead of running on the
            // bridge thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }
    // 转义字符串中的特殊字符
    private String escapeJavaScriptString(String str) {
        // Adds a backslash before single quotes, double quotes, newlines and carriage returns, so
        // it's becomes it\'s. Backslashes already in the string are left unchanged.
        return str.replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\"", "\\\"");
    }
}
