/*
 * Hosts a local HTML verification page in a WebView inside a centered popup and bridges that page
 * to native code. The page calls the "loginInterface" bridge. getVerifyResult forwards a data
 * payload, a callback name and the WebView to the RequestCLickListener, so the caller can make the
 * request and answer the page. closeWebView closes the popup. onCreate must run initView before
 * initWebView, because initWebView uses the webview field that initView assigns. On dismissal the
 * bridge is removed and the WebView is destroyed.
 */
package com.draterio.app.employee.pop;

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
import com.draterio.app.employee.R;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerifyPopup extends CenterPopupView{

    private Activity activity;
    private RequestCLickListener mListener;
    private WebView webview;

    public LoginVerifyPopup(Activity activi,RequestCLickListener listener) {
        super(activi);
        activity=activi;
        mListener=listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_login_verify;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initWebView();
    }

    private void initView(){
        webview = findViewById(R.id.webview);
        ImageView close= findViewById(R.id.iv_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private void initWebView(){
        WebSettings settings = webview.getSettings();
        settings.setDomStorageEnabled(true);//开启DOM
        settings.setJavaScriptEnabled(true);//支持js
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The name "loginInterface" must match the JavaScript object the page calls, and onDismiss
        // removes the same name.
        webview.addJavascriptInterface(new MyJsInterface(activity), "loginInterface");
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch events unconsumed, so the WebView still handles
                // scrolling and taps itself.
                return false;
            }
        });

        ConstraintLayout.LayoutParams params=(ConstraintLayout.LayoutParams)webview.getLayoutParams();
        params.topToTop=ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom=ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart=ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd=ConstraintLayout.LayoutParams.PARENT_ID;

        View grayView=findViewById(R.id.gray_background);
        grayView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(grayView, View.VISIBLE);

        webview.setLayoutParams(params);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//屏幕宽度

        // The web area is pinned to all four parent edges and sized to 90 percent of the screen
        // width, with its height following the page content. For example, a 1080 px wide screen
        // gives (int)(1080*0.9) = 972 px.
        params.width=(int)(screenWidth*0.9);
        params.height= ConstraintLayout.LayoutParams.WRAP_CONTENT;

        //开启调式,查看错误
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webview.loadUrl("file:///android_asset/login_index.html");
        VdsAgent.loadUrl(webview, "file:///android_asset/login_index.html");
    }

    private String escapeJavaScriptString(String input) {
        return input.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\"", "\\\"");
    }


    public class MyJsInterface {
        Activity mActivity;

        MyJsInterface(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public void getVerifyResult(String jsonString) throws JSONException {
            Log.e("devlog","jsonString="+jsonString);
            try {
                JSONObject jsonObj=new JSONObject(jsonString);
                String jsonData = jsonObj.getString("data");
                String callback = jsonObj.getString("callback");
                mListener.requestApi(webview,jsonData,callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void closeWebView() {
            // Bridge calls arrive off the main thread, so the dismissal is posted to the UI
            // thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    public interface RequestCLickListener{
        void requestApi(WebView webView, String data, String callback);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // webview is null if onCreate never ran. After destroy, the WebView that was handed to the
        // listener can no longer be used.
        if (webview!=null){
            webview.removeJavascriptInterface("loginInterface");
            webview.destroy();
        }
    }
}
