/*
 * Shows HTML5 video full screen for a WebView and passes page progress, favicon and title on to an
 * AddressBar. onShowCustomView hides the normal content, places the WebView's custom view in
 * rootContainer and sets full-screen window flags; onHideCustomView undoes these steps and clears
 * the saved view and callback. customViewShown records which state is active, so
 * hideCustomViewIfShown can let a back press leave full screen first. The MediaPlayer callbacks
 * are registered only when the custom view's focused child is a VideoView.
 */
package com.qy.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class FullScreenChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public View contentView;
    /**
     * Parent that receives the full-screen view; it is visible only while a custom view is shown.
     */
    public ViewGroup rootContainer;
    public FrameLayout customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public boolean customViewShown;
    public Context context;
    public AddressBar listener;
    public WebView webView;

    public FullScreenChromeClient(Context context, AddressBar listener, View contentView, ViewGroup rootContainer, WebView webView) {
        this.context = context;
        this.listener = listener;
        this.contentView = contentView;
        this.rootContainer = rootContainer;
        this.webView = webView;
    }

    /**
     * Requires context to be an Activity. Any failure, including a failed cast, is swallowed and
     * leaves the window as it was. Full screen also keeps the screen on, and leaving full screen
     * clears both flags.
     */
    private void setFullScreen(boolean full) {
        try {
            if(full) {
                WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                ((Activity) context).getWindow().setAttributes(attrs);
                if (Build.VERSION.SDK_INT >= 14) {
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
            } else {
                WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                ((Activity) context).getWindow().setAttributes(attrs);
                if (Build.VERSION.SDK_INT >= 14) {
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Returns true only when it closed a custom view, so a back handler knows the press was used.
     */
    public boolean hideCustomViewIfShown() {
        if (customViewShown) {
            onHideCustomView();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Returns an empty full-size frame, so nothing visible is drawn while a video loads.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A view that is not a FrameLayout is ignored: no state changes and full screen is not
        // entered.
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            // Read before the frame is moved into rootContainer; it decides which end-of-video
            // hook is used.
            View focusedChild = frame.getFocusedChild();

            customViewShown = true;
            customViewContainer = (FrameLayout) view;
            customViewCallback = callback;
            contentView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(contentView, View.INVISIBLE);
            rootContainer.addView(customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rootContainer, View.VISIBLE);

            if (focusedChild instanceof VideoView) {
                VideoView videoView = (VideoView) focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else {
                // The script remembers the last video it hooked, so the same element does not get
                // a second ended listener. When that video ends, it calls
                // _VideoEnabledWebView.notifyVideoEnd() in the page.
                if (webView != null && webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
                    String js = "javascript:";
                    js += "var _ytrp_html5_video_last;";
                    js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    {
                        js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                        js += "function _ytrp_html5_video_ended() {";
                        {
                            js += "_VideoEnabledWebView.notifyVideoEnd();";
                        }
                        js += "}";
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    }
                    js += "}";
                    webView.loadUrl(js);
                    VdsAgent.loadUrl(webView, js);
                }
            }
            setFullScreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (customViewShown) {
            rootContainer.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(rootContainer, View.INVISIBLE);
            rootContainer.removeView(customViewContainer);
            contentView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentView, View.VISIBLE);

            // The callback is skipped when its class name contains .chromium.; the view is still
            // removed and the state is still reset.
            if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                customViewCallback.onCustomViewHidden();
            }

            // Reset so that a second hide call does nothing and the next show starts clean.
            customViewShown = false;
            customViewContainer = null;
            customViewCallback = null;
            setFullScreen(false);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer go on to call onCompletion after an error.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        VdsAgent.onProgressChangedStart(view, newProgress);
        super.onProgressChanged(view, newProgress);
        // Progress drives both the bar and the reload or stop label in AddressBar.
        if(listener != null) listener.setProgress(newProgress);
        VdsAgent.onProgressChangedEnd(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        if(listener != null)listener.setFavicon(icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title becomes the text shown in the address input whenever the user is not editing.
        if(listener != null)listener.setTitle(title);
    }
}
