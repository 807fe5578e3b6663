/*
 * Shows a goods description as HTML in a WebView held by a list floor. The first bind with
 * non-empty content enables JavaScript, picks a layout algorithm by SDK level, wraps the content
 * through GoodsUtils.getHtmlData and loads it as Base64. After that, isFirstLoad turns every later
 * bind into a no-op, so a reused holder keeps its first page.
 */
package com.draterio.app.goodsdetails.floor.picture;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

import java.nio.charset.Charset;

class GoodsPicFloor extends BaseFloorHolder<Floor<String>> {

    private WebView webView;
    /**
     * Cleared after the first load, and nothing sets it back to true.
     */
    private boolean isFirstLoad = true;

    public GoodsPicFloor(@NonNull View itemView) {
        super(itemView);
        webView = itemView.findViewById(R.id.webView);
    }


    @Override
    public void bind(Floor<String> floor) {
        String content = floor.getData();
        // Null or empty data returns before isFirstLoad changes, so a later bind that has content
        // can still load.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (isFirstLoad) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            Log.e("devtag", "webView.loadData");
            WebView view = webView;
            // Encoding the UTF-8 bytes as Base64 lets loadData take the HTML without escaping
            // characters such as '#' or '%'.
            String htmlData = Base64.encodeToString(GoodsUtils.getHtmlData(content).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
            view.loadData(htmlData, "text/html;charset=utf-8", "base64");
            VdsAgent.loadData(view, htmlData, "text/html;charset=utf-8", "base64");
            isFirstLoad = false;
        }
    }
}
