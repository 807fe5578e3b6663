/*
 * A WebView subclass that applies one fixed configuration when built. JavaScript, DOM storage,
 * databases, cookies including third-party ones, wide viewport and zoom are turned on. File and
 * content access are turned off, and content debugging is disabled from API 19. Every constructor
 * chains to the three-argument one, which stores the context and then runs initSetting. As a touch
 * listener, it also records where a touch went down and where it last moved or lifted.
 */
package cj.mobile.jt.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

@SuppressLint("SetJavaScriptEnabled")
public class JuTuiWebview extends WebView implements View.OnTouchListener {
    /**
     * Kept as a field because initSetting builds the pre-KitKat database path from its package
     * name.
     */
    private final Context context;

    public JuTuiWebview(Context context) {
        this(context, null);
    }

    /**
     * Must run after the context field is set; only the three-argument constructor calls it.
     */
    @SuppressLint("NewApi")
    private void initSetting() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 3.0 ~ 4.3 remoteJavaScript use
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 ~  webview debug true/false
            setWebContentsDebuggingEnabled(false);
        }

        setAnimationCacheEnabled(true);
        setDrawingCacheEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);

        // CookieManager is a process-wide singleton, so accepting cookies here affects every
        // WebView in the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);

        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            settings.setAppCacheEnabled(true);
            if (getContext() != null) {
                try {
                    Context context = getContext();
                    File f = null;
                    if (context != null) {
                        try {
                            f = context.getCacheDir();
                        } catch (Exception e) {
                            f = null;
                        }
                    }
                    // If getCacheDir throws, f stays null and this call throws into the empty
                    // catch, so no app cache path is set.
                    settings.setAppCachePath(f.getAbsolutePath());
                } catch (Exception e) {
                }
            }
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);

        settings.setSupportZoom(true);
        // Zoom is supported on every version, but the built-in controls are enabled only from API
        // 23.
        settings.setBuiltInZoomControls(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            settings.setDatabaseEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            settings.setDomStorageEnabled(true);
        }
        settings.setSaveFormData(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // For a package p this gives /data/data/p/databases/; the path is set only below API
            // 19.
            settings.setDatabasePath("/data/data/" + context.getPackageName() + "/databases/");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content instead of blocking all
            // of it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Open third-party cookies
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus(View.FOCUS_DOWN);
        setEnabled(true);
    }

    /**
     * Only records coordinates: down sets downX and downY, move and up overwrite offX and offY.
     * Returning false leaves the event to normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                offX = event.getX();
                offY = event.getY();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Last recorded touch points in the view's own coordinates, from MotionEvent.getX and getY;
     * subclasses can read them.
     */
    protected float downX;
    protected float downY;
    protected float offX;
    protected float offY;


    public JuTuiWebview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JuTuiWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Assigned before initSetting, which reads it on pre-KitKat devices; swapping these two
        // lines would throw a NullPointerException there.
        this.context = context;
        initSetting();
    }
}
