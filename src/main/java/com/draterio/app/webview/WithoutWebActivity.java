/*
 * A WebView screen that loads a URL taken either from a view intent's "url" query parameter or
 * from a JSON "params" extra. That URL is also used to open a Sonic session, and the page is
 * loaded through it when the session exists. onCreate runs the setup in order: read the intent,
 * create the session, inflate the layout, build the title bar, configure the WebView, then
 * register bridge functions through FunctionRegister, which also receives the lifecycle, result
 * and permission callbacks. Page file inputs are routed through a camera-permission component call
 * to an image or video chooser. The picked URI goes back to the stored WebView callback in
 * onActivityResult. Cookies captured on one directory page are saved and later put back into the
 * cookie store for that host.
 */
package com.draterio.app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.Callback;
import com.draterio.app.util.Keys;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.vassonic.SonicRuntimeImpl;
import com.draterio.app.web.vassonic.SonicSessionClientImpl;
import com.draterio.app.webview.common.WebConstant;
import com.draterio.app.webview.databinding.ActivityWebBinding;
import com.draterio.app.webview.title.ITitle;
import com.draterio.app.webview.title.WebTitleFactory;
import com.draterio.app.util.NetUtil;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.io.File;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields set by the chooser flow (the upload callbacks, mAcceptType, imageUri) carry one pending
 * file request from the page to onActivityResult.
 */
public class WithoutWebActivity extends AppCompatActivity {

    private static final String TAG = "WebActivity";

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell image
     * results from video results.
     */
    private static final int FIREHOUSE_IMAGE_CODE = 5173; //选择照片相机请求码
    private static final int FIREHOUSE_VIDEO_CODE = 5174; //选择视频请求码

    /**
     * Used in two ways: an exact match of a finished page URL triggers saving cookies, and a match
     * on its host triggers restoring them.
     */
    public static final String URL_MOBILE_DIRECTORY = "http://erp.shop.example/webroot/decision/url/mobile#/directory";

    private CardView cardView;
    private BridgeWebView bridgeWebView;
    private Uri imageUri;


    /**
     * Current title controller; stays null when the title bar is hidden, so every use below
     * null-checks it.
     */
    private ITitle mITitle;
    /**
     * Read by goBack to restore an earlier title controller after navigating back.
     */
    private Stack<ITitle> mTitleStack = new Stack<>();
    /**
     * Only one of these is normally set for a request: the single-URI callback comes from
     * openFileChooser and the array callback from onShowFileChooser.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessages;

    /**
     * 页面统计
     */
    private String mPageName;
    private String mUrl;
    private String mTitle;
    private String mNoNeedTitle;
    /**
     * MIME type requested by the page's file input; it decides between the image and the video
     * chooser.
     */
    public String mAcceptType;
    private String params = null;
    /**
     * Lets onResume skip the page reload on the first resume right after onCreate.
     */
    boolean mIsFirstIn = true;
    private boolean newBox = false;
    private FunctionRegister mRegister;
    private SonicSession sonicSession;
    private SonicSessionClientImpl sonicSessionClient;
    /**
     * Volatile because shouldInterceptRequest runs off the main thread; once set, cookies are not
     * restored again for this activity.
     */
    private volatile boolean mCookieSynced = false;

    ActivityWebBinding binding;

    /**
     * Returns false and starts nothing when xwparams is null or empty; otherwise it starts the
     * activity and returns true.
     */
    static public boolean startAct(Context context, String xwparams, boolean boolnewBox) {

        if (!TextUtils.isEmpty(xwparams)) {
            Intent intent = new Intent(context, WithoutWebActivity.class);
            intent.putExtra("params", xwparams);
            intent.putExtra("newBox", boolnewBox);
            // Starting an activity from a non-Activity context, such as the application, needs a
            // new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, or the window feature request is
        // rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // initVariables must run first because initSonic creates the session from mUrl.
        initVariables();
        initSonic();
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Read before initView, which chooses the layout from newBox.
        newBox = getIntent().getBooleanExtra("newBox", false);

        LwUMPushUtil.onAppStart(this);
        initView();
        setWeb();
        // mRegister is created here, so onResume, onPause and onDestroy, which all dereference it,
        // depend on onCreate having finished.
        registerFunction();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mRegister.onResume(this);
        // On every resume after the first, the page is asked to refresh itself through the bridge.
        if (!mIsFirstIn) {
            bridgeWebView.callJs("window.currentPageReload");
        }
        mIsFirstIn = false;
        if (!TextUtils.isEmpty(mPageName)) {
            LwUMPushUtil.onResumePageStart(this, mPageName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRegister.onPause(this);
        if (!TextUtils.isEmpty(mPageName)) {
            LwUMPushUtil.onPausePageEnd(this, mPageName);
        }
    }

    @Override
    protected void onDestroy() {
        // The Sonic client is released only when a session existed, because initSonic creates the
        // client only for a non-null session.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
            if (sonicSessionClient != null) {
                sonicSessionClient.destroy();
                sonicSessionClient = null;
            }
        }
        super.onDestroy();
        mRegister.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // The title controller is told about the back press first; goBack then either steps back
        // in the WebView history or finishes.
        if (mITitle != null) {
            mITitle.onGoBack();
        }
        goBack(bridgeWebView);
    }

    protected void initVariables() {
        // A view intent takes priority; its data URI's "url" query parameter becomes mUrl, and any
        // params extra is ignored.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Log.e("WebDebug", "mAction=");
            Uri uri = getIntent().getData();
            if (uri != null) {
                this.mUrl = uri.getQueryParameter("url");
                Log.e("WebDebug", "mUrl=" + mUrl);
            }
        } else if (getIntent().getStringExtra(WebConstant.PARAMS) != null) {
            params = getIntent().getStringExtra(WebConstant.PARAMS);
            try {
                JSONObject jo = new JSONObject(params);
                // The null default leaves mUrl null when the key is missing. The other keys
                // default to an empty string, so TextUtils checks treat them as absent.
                mUrl = jo.optString(WebConstant.KEY_URL, null);
                mNoNeedTitle = jo.optString(WebConstant.KEY_NO_TITLE);
                mPageName = jo.optString(WebConstant.KEY_PAGE_NAME);
                mTitle = jo.optString(WebConstant.KEY_TITLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Normalised to "" so later code such as mUrl.contains and replaceAll never sees null,
        // including after a JSON parse failure.
        if (mUrl == null) {
            mUrl = "";
        }
    }

    void initSonic() {
        // step 1: Initialize support module (Optional).
        // 支持模块初始化，可选
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
        // step 2: Create SonicSession
        sonicSession =
                SonicEngine.getInstance().createSession(mUrl, new SonicSessionConfig.Builder().setSupportLocalServer(true).build());

        // step 3: bindClient for the session
        if (null != sonicSession) {
            // The client is assigned inside the call, so sonicSessionClient stays null whenever
            // the session is null.
            sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
        } else {
            Log.e(TAG, "create sonic session fail!");
        }
    }

    private void initView() {
        cardView = findViewById(R.id.title_container);
        bridgeWebView = findViewById(R.id.we_web);
        bridgeWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        bridgeWebView.setSonicSession(sonicSession);

        // The newBox layout hides the card title and shows its own bar with back and reload
        // buttons.
        if (newBox) {
            //抽盒2.0
            TraceUtil.chV2PageView("抽盒2.0页");
            cardView.setVisibility(View.GONE);
            binding.rlWvTop.setVisibility(View.VISIBLE);
            binding.ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            binding.ivReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback mCallback = new Callback() {
                        @Override
                        public void callback() {

                            // Loads mUrl again and then forces a full reload from script; this
                            // only happens when the component calls the callback back.
                            bridgeWebView.loadUrl(mUrl);
                            bridgeWebView.loadUrl("javascript:window.location.reload( true )");


                        }
                    };
                    CC.obtainBuilder(Keys.WEB_VIEW)
                            .setActionName("wv_reload")
                            .addParam("callback", mCallback)
                            .addParam("activity", WithoutWebActivity.this)
                            .build()
                            .callAsync();

                }
            });

        }

        // The title bar is hidden when the params ask for "noTitle" or the URL contains
        // "taskLottery"; mITitle then stays null.
        if (TextUtils.equals("noTitle", mNoNeedTitle) || mUrl.contains("taskLottery"))//不要标题，隐藏标题
        {
            cardView.setVisibility(View.GONE);
        } else {
            // The factory picks a title implementation for the URL, and that title also registers
            // its own bridge functions.
            mITitle = WebTitleFactory.produceWebTitle(mUrl, this, bridgeWebView);
            mITitle.createTitle(this, cardView);
            mITitle.registerFunction(bridgeWebView);
            // A title from the params is shown at once; onReceivedTitle can replace it later with
            // the page's own title.
            if (!TextUtils.isEmpty(mTitle)) {

                if (mITitle != null)
                    mITitle.setTitle(mTitle);
            }
        }
    }

    //同步webView cooke
    private void syncCookie(Context context, String url) {


        try {
            // Restores cookies that onPageFinished saved from the directory page. Session cookies
            // are cleared first, and any exception is swallowed so a cookie failure never stops
            // page loading.
            CookieSyncManager.createInstance(context);

            android.webkit.CookieManager instance = android.webkit.CookieManager.getInstance();

            String cookie;
            instance.setAcceptCookie(true);
            instance.removeSessionCookie();
            cookie = SharedPreferenceUtil.getStringValueFromSP(this, "wv_cooike", "cookie");


            if (!TextUtils.isEmpty(cookie)) {
                // The saved value is the store's "name=value; name2=value2" form; splitting on ";"
                // and trimming gives "name=value" and "name2=value2", each set for the requested
                // URL.
                String[] cookiess = cookie.split(";");
                if (!TextUtils.isEmpty(cookie)) {

                    for (String strcookie : cookiess) {

                        instance.setCookie(url, strcookie.trim());
                    }
                }

                CookieSyncManager.getInstance().sync();
            }


        } catch (Exception e) {

        }
    }

    private void setWeb() {
        WebSettings webSetting = bridgeWebView.getSettings();
        // The marker is appended directly to the default user agent with no separator.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "klcw_member");
        webSetting.setJavaScriptEnabled(true);
        String cacheDirPath;
        // Without a network connection the cache is used even when stale, so previously visited
        // pages can still show.
        if (!NetUtil.checkNet(this)) {
            //设置缓存模式
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP sub-resources instead of blocking all of them.
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSetting.setDomStorageEnabled(true);
        // Both directories come from getDir, which creates them under the app's private storage
        // when missing.
        cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(cacheDirPath);
        webSetting.setAppCacheEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSaveFormData(false);
        webSetting.setBuiltInZoomControls(false);//关闭缩放控件
        //默认文字大小
        webSetting.setTextZoom(100);
        //设置允许访问文件数据
        webSetting.setAllowFileAccess(true);


        /*启用数据库*/
        webSetting.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        /*设置定位的数据库路径*/
        webSetting.setGeolocationDatabasePath(dir);
        /*启用地理定位*/
        webSetting.setGeolocationEnabled(true);

        bridgeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                String directoryUrl = URL_MOBILE_DIRECTORY;
                // This is an exact string comparison, so the same page with extra query parameters
                // or a different fragment does not trigger the save.
                if (url.equals(directoryUrl)) {
                    CookieManager instance = CookieManager.getInstance();
                    instance.setAcceptCookie(true);
                    String cookie = instance.getCookie(url);
                    // Stores the full cookie header for the URL, which syncCookie later splits on
                    // ";".
                    SharedPreferenceUtil.setStringDataIntoSP(WithoutWebActivity.this, "wv_cooike", "cookie", cookie);
                }
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only the host is compared, so any resource from that host triggers the restore.
                // The flag is set before syncing so that concurrent requests do not repeat it.
                if (!mCookieSynced && TextUtils.equals(Uri.parse(URL_MOBILE_DIRECTORY).getHost(), request.getUrl().getHost())) {
                    mCookieSynced = true;
                    syncCookie(WithoutWebActivity.this, request.getUrl().toString());
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Titles containing "http" are ignored, which skips the case where the WebView
                // reports a URL as the title.
                if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http")) {
                    if (mITitle != null)
                        mITitle.setTitle(view.getTitle());
                }

            }


            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
                view.requestFocus();
            }

            // These overloads carry no @Override, so they run only when a WebView calls this
            // signature. They keep the single-URI callback and go through the same permission
            // flow.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                mAcceptType = acceptType;
                checkPermission();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled, so the callback always gets an answer from one
                // of the buttons; the last argument false means the choice is not remembered.
                new AlertDialog.Builder(WithoutWebActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this activity will deliver the result later
                // through the stored callback.
                mUploadMessages = valueCallback;
                String[] acceptTypes = new String[]{};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    acceptTypes = fileChooserParams.getAcceptTypes();
                }
                mAcceptType = acceptTypes[0];
                checkPermission();
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        if (!TextUtils.isEmpty(mUrl)) {
            // Removes every space, for example "a b.html" becomes "ab.html", before the direct
            // load below.
            mUrl = mUrl.replaceAll(" ", "");
        }

        // With a session, the Sonic client loads the page once the WebView is bound and marked
        // ready; otherwise the URL is loaded directly.
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(bridgeWebView);
            sonicSessionClient.clientReady();
        } else { // default mode
            bridgeWebView.loadUrl(mUrl);
        }

    }

    private void registerFunction() {

        // Attach must come before registerFunction so the register has the activity when binding
        // bridge functions.
        mRegister = new FunctionRegister();
        mRegister.onActivityAttach(this);
        mRegister.registerFunction(bridgeWebView, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the register first, whatever the request code; the branches below
        // handle only the two chooser codes.
        mRegister.onActivityResult(requestCode, resultCode, data);
        if (null != bridgeWebView && requestCode == FIREHOUSE_IMAGE_CODE) {
            Uri result;
            if (mUploadMessage != null) {
                // A cancelled or empty result gives null, which still settles the page's pending
                // file request.
                result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

            if (mUploadMessages != null) {
                result = data == null || resultCode != RESULT_OK ? null : data.getData();
                // 这里一定将照相的结果加入，imageUri一定要不为null
                if (result == null && resultCode == RESULT_OK) {
                    result = imageUri;
                }

                // A gallery pick gives data.getData(), which is wrapped as a one-element array;
                // when there is none, null is passed so the request is settled.
                if (result != null) {
                    mUploadMessages.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessages.onReceiveValue(null);
                }

                mUploadMessages = null;
            }
        } else if (null != bridgeWebView && requestCode == FIREHOUSE_VIDEO_CODE) {
            Uri result;
            if (mUploadMessage != null) {
                result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

            if (mUploadMessages != null) {
                result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    mUploadMessages.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessages.onReceiveValue(null);
                }
                mUploadMessages = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mRegister != null)
            mRegister.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (84 == requestCode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("permissions", new JSONArray(grantResults));
                CCResult ccResult = CC.obtainBuilder("member").setContext(this).setActionName("checkPermission")
                        .addParam("param", jsonObject.toString())
                        .build().call();
                if (ccResult.isSuccess()) {
                    if (TextUtils.equals("image/*", mAcceptType)) {
                        selectPic();
                    } else if (TextUtils.equals("video/*", mAcceptType)) {
                        selectVideo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查6.0上限权限
     */
    private void checkPermission() {
        // The camera permission check is asynchronous; its "data" string goes to startView, which
        // continues the chooser flow.
        CC.obtainBuilder("member").setContext(this).setActionName("requestCameraPermission").build().callAsync(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                String data = (String) result.getDataItem("data");
                startView(data);
            }
        });
    }

    private void startView(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // isAllowCamera must be present and true. Otherwise only the array callback is
            // cancelled and the method returns. A JSON parse error skips this check and falls
            // through to the type dispatch.
            if (!jsonObject.isNull("isAllowCamera") && jsonObject.optBoolean("isAllowCamera")) {
            } else {
                if (mUploadMessages != null) {
                    mUploadMessages.onReceiveValue(null);
                    mUploadMessages = null;
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A type such as "image/png" matches the "image/" prefix; any other type, or none, cancels
        // both pending callbacks so the page is not left waiting.
        if (mAcceptType != null && mAcceptType.startsWith("image/")) {
            selectPic();
        } else if (mAcceptType != null && mAcceptType.startsWith("video/")) {
            selectVideo();
        } else {
            if (mUploadMessages != null) {
                mUploadMessages.onReceiveValue(null);
                mUploadMessages = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    private void selectPic() {
        // The chooser shows the camera and gallery intents as initial options, and EXTRA_INTENT
        // adds a generic image content picker.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = createChooseIntent(createCameraIntent(), createPicChooseIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, FIREHOUSE_IMAGE_CODE);
    }

    private void selectVideo() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("video/*");
        // Offers video recording alongside a generic video content picker; results come back under
        // the video request code.
        Intent chooserIntent = createVideoIntent(createShootingIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, FIREHOUSE_VIDEO_CODE);
    }

    public Intent createVideoIntent(Intent... extraIntents) {
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        intent.putExtra(Intent.EXTRA_TITLE, "视频选择");
        return intent;
    }

    private Intent createShootingIntent() {
        Intent shootingIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // For EXTRA_VIDEO_QUALITY, 1 requests high quality.
        shootingIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        shootingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shootingIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);

        return shootingIntent;
    }

    public Intent createChooseIntent(Intent... extraIntents) {
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        intent.putExtra(Intent.EXTRA_TITLE, "图片选择");
        return intent;
    }

    private Intent createPicChooseIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Builds DCIM/klcw-photos/<current millis>.jpg, for example
        // .../DCIM/klcw-photos/1700000000000.jpg, creating the folder when needed.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "klcw-photos");
        cameraDataDir.mkdirs();
        String fileName = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(fileName));
        } else {
            imageUri = Uri.fromFile(new File(fileName));
        }
        // imageUri is kept in the field so onActivityResult can return it when the camera sends
        // back no data.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return cameraIntent;
    }

    /**
     * Steps back in WebView history, or finishes when there is none. The title is rolled back only
     * when the current title's onGoBack returns false.
     */
    public void goBack(BridgeWebView webView) {
        if (webView.canGoBack()) {
            /** 返回时不使用缓存*/
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack();
            if (mITitle != null) {
                if (!mITitle.onGoBack()) {
                    // The top entry is dropped, then the new top is popped, rebuilt into the card
                    // and pushed back. For example [A, B] becomes [A], with A showing.
                    if (!mTitleStack.isEmpty()) {
                        mTitleStack.pop();
                    }

                    if (!mTitleStack.isEmpty()) {
                        mITitle = mTitleStack.pop();
                        mITitle.createTitle(this, cardView);
                        mTitleStack.push(mITitle);
                    }
                }
            }
        } else {
            finish();
        }
    }

}
