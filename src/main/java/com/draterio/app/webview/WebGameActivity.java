/*
 * Hosts an H5 game page in a BridgeWebView, opened either by a VIEW deep link (its query string is
 * put onto a fixed game URL with a timestamp) or by a "url" intent extra. onCreate runs
 * initVariables, inflates the layout, then runs initView, setWeb and registerFunction in that
 * order, because setWeb loads mUrl into the views found by initView and FunctionRegister binds to
 * the configured web view. Page file-chooser requests are kept as pending ValueCallbacks. They
 * pass through an async camera-permission check in the "member" component, open an image or video
 * chooser, and are answered in onActivityResult. An optional browse countdown driven by
 * BroseTaskIdData shows progress and fires a reward jump when it reaches zero.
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
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.event.WebviewPermissionEvent;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.util.Callback;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.Keys;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.global.BroseTaskIdData;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.webview.databinding.ActivityWebBinding;
import com.draterio.app.webview.title.ITitle;
import com.draterio.app.util.NetUtil;

import java.io.File;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebGameActivity extends AppCompatActivity {

    private final static String TAG = "WebActivity";

    /**
     * onPageFinished compares this string exactly, fragment included, and saves that page's
     * cookies to shared preferences; syncCookie later replays them into each main-frame request.
     */
    public final static String URL_MOBILE_DIRECTORY = "http://erp.vendor.example/webroot/decision/url/mobile" +
            "#/directory";

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell an image chooser
     * result from a video chooser result.
     */
    private static final int FIREHOUSE_IMAGE_CODE = 5173;
    private static final int FIREHOUSE_VIDEO_CODE = 5174;

    private String mPageName;
    private Stack<ITitle> mTitleStack = new Stack<>();
    private BridgeWebView bridgeWebView;

    /**
     * Output location handed to the camera intent by createCameraIntent. onActivityResult falls
     * back to it for the array callback when an image capture returns no data.
     */
    private Uri imageUri;

    private String params = null;
    public String mAcceptType;
    /**
     * 文件接收回调
     **/
    private ValueCallback<Uri> mUploadMessage;
    /**
     * mUploadMessages serves onShowFileChooser and mUploadMessage serves the legacy
     * openFileChooser hooks. Each is answered once and then set to null so the page can make
     * another request.
     */
    private ValueCallback<Uri[]> mUploadMessages;

    private String mUrl;
    /**
     * To solve webview reload
     */
    boolean mIsFirstIn = true;
    ActivityWebBinding binding;
    private FunctionRegister mRegister;
    private CardView cardView;
    private RelativeLayout rl_count_down;
    private CardView card_permission;
    private TextView brose_timer;
    /**
     * Created while the activity is constructed, so the countdown runnable posts to the main
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * timer holds the seconds still to wait; totalTimer keeps the starting value so the progress
     * fraction can be computed.
     */
    private int timer = 0;
    private int totalTimer = 0;
    private MagicProgressBar magic_progress;
    private Runnable runnable;

    private String inviteToken;

    private String act_id;

    /**
     * EventBus delivers this on the main thread. The null check covers an event that arrives
     * between registration in onCreate and initView; onRequestPermissionsResult hides the card
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPermission(WebviewPermissionEvent event) {
        if (card_permission != null) {
            card_permission.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(card_permission,View.VISIBLE);
        }
    }

    /**
     * Returns false without starting anything for a null or empty url. A non-Activity context
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static boolean startAct(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return false;
        Intent intent = new Intent(context, WebGameActivity.class);
        intent.putExtra("url", url);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LwStatusBarUtil.setTranslucentForCoordinatorLayout(this,
                0);
        // Registered before the views exist, which is why requestPermission checks card_permission
        // for null.
        EventBus.getDefault().register(this);
        initVariables();
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        setWeb();
        registerFunction();

        // One-shot flag: it is cleared once the countdown is set up, so a later opening shows no
        // countdown unless something sets it again.
        if (BroseTaskIdData.need_down_timer) {
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
        TraceUtil.gamePageView("豚豚崽");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows the initial load. Later resumes, such as a return from another
        // screen, ask the page to refresh itself through window.currentPageReload.
        if (!mIsFirstIn) {
            bridgeWebView.callJs("window.currentPageReload");
        }

        mIsFirstIn = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRegister.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRegister.onDestroy(this);
        // Drops any pending countdown tick so the runnable cannot update views or fire the reward
        // jump after destroy.
        if (runnable != null){
            handler.removeCallbacks(runnable);
        }
    }
    @Override
    public void onBackPressed() {

        // The back key walks the web view's history first and closes the activity only when there
        // is no page to return to.
        goBack(bridgeWebView);
    }

    /**
     * For a deep link, the query "a=1" gives base?a=1&t=<now> and an empty query gives
     * base?&t=<now>. The base path is chosen by NetworkConfig.isPrd(), and the timestamp makes
     * each launch request a distinct URL. A VIEW intent without data leaves mUrl null. The local
     * params shadows the field of the same name.
     */
    protected void initVariables(){
        if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
            Uri uri = getIntent().getData();
            if (uri != null) {
                String params = uri.getQuery();
                if (NetworkConfig.isPrd()) {
                    String time = String.valueOf(DateUtil.getCurrentTimeInLong());
                    if (!TextUtils.isEmpty(params)){
                        mUrl = "https://game-h5.studio.example/game_yyxc/h5/index.html?" + params + "&t=" + time;
                    } else {
                        mUrl = "https://game-h5.studio.example/game_yyxc/h5/index.html?" + "&t=" + time;
                    }
                } else {
                    String time = String.valueOf(DateUtil.getCurrentTimeInLong());
                    if (!TextUtils.isEmpty(params)){
                        mUrl = "https://game-h5.studio.example/game_yyxc/h5_test/index.html?" + params + "&t=" + time;
                    } else {
                        mUrl = "https://game-h5.studio.example/game_yyxc/h5_test/index.html?" + "&t=" + time;
                    }
                }

            }
        } else {
            Intent intent = getIntent();
            if (null != intent) {
                mUrl = intent.getStringExtra("url");
            }
        }
    }

    private void initView(){
        cardView = findViewById(R.id.title_container);
        bridgeWebView = findViewById(R.id.we_web);
        rl_count_down = findViewById(R.id.rl_count_down);
        card_permission = findViewById(R.id.card_permission);
        brose_timer = findViewById(R.id.brose_timer);
        magic_progress = findViewById(R.id.magic_progress);
        bridgeWebView.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        // The title card is hidden and the top bar that holds the back and reload buttons is shown
        // instead.
        cardView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cardView,View.GONE);
        binding.rlWvTop.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(binding.rlWvTop,View.VISIBLE);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                finish();
            }
        });
        binding.ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // The callback is handed to the "wv_reload" action of the Keys.WEB_VIEW component
                // together with this activity. When invoked, it reloads mUrl and then forces a
                // full page reload through JavaScript.
                Callback callback = new Callback() {
                    @Override
                    public void callback() {
                        bridgeWebView.loadUrl(mUrl);
                        VdsAgent.loadUrl(bridgeWebView,mUrl);
                        bridgeWebView.loadUrl("javascript:window.location.reload( true )");
                        VdsAgent.loadUrl(bridgeWebView,"javascript:window.location.reload( true )");
                    }
                };
                CC.obtainBuilder(Keys.WEB_VIEW)
                        .setActionName("wv_reload")
                        .addParam("callback", callback)
                        .addParam("activity", WebGameActivity.this)
                        .build()
                        .callAsync();
            }
        });
    }

    /**
     * Cookies saved by onPageFinished are stored as one semicolon-separated string; each trimmed
     * pair is set on the requested url. Session cookies are removed first, even when nothing is
     * saved. Any exception is swallowed so that the request still proceeds.
     */
    private void syncCookie(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();

            final String cookies = SharedPreferenceUtil.getStringValueFromSP(this, "wv_cooike", "cookie");
            if (!TextUtils.isEmpty(cookies)) {
                String[] allcookies = cookies.split(";");
                if (!TextUtils.isEmpty(cookies)) {
                    for (String cookie : allcookies) {
                        cookieManager.setCookie(url, cookie.trim());
                    }
                }

                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
        }
    }

    private void setWeb(){
        /**
         * WebSettings 设置
         */
        WebSettings webSettings = bridgeWebView.getSettings();
        // The default user agent is extended with a fixed suffix that the loaded pages receive.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + "klcw_member");
        webSettings.setJavaScriptEnabled(true);
        // The cache mode is chosen once, at setup: with no network the cached copy is preferred,
        // otherwise normal caching applies.
        if (!NetUtil.checkNet(WebGameActivity.this)){
            // 无网络时优先从本地缓存获取
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Android启用混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bridgeWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", 0).getPath());
        //启用缓存
        webSettings.setAppCacheEnabled(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 不保存表单数据
        webSettings.setSaveFormData(false);
        // 设置内置的缩放控件,默认为false
        webSettings.setBuiltInZoomControls(false);
        // 设置文字缩放百分比
        webSettings.setTextZoom(100);
        // 启用或禁止WebView访问文件数据
        webSettings.setAllowFileAccess(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // 设置定位的数据库路径
        String dir = this.getApplicationContext().getDir("database", 0).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);

        bridgeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //获取cookie session
                String aimUrl = url;
                // getCookie may return null when the page set no cookies, and that null is what
                // gets stored.
                if (aimUrl.equals(URL_MOBILE_DIRECTORY)){
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    String cookieva = cookieManager.getCookie(url);
                    SharedPreferenceUtil.setStringDataIntoSP(WebGameActivity.this, "wv_cooike", "cookie", cookieva);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // Only top-level navigations replay cookies, so subresource requests do not
                // repeatedly clear and reset them. WebView calls this method off the main thread,
                // and returning the super result leaves the request unintercepted.
                if (request.isForMainFrame()) {
                    syncCookie(WebGameActivity.this, request.getUrl().toString());
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        bridgeWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
                view.requestFocus();
            }

            // Legacy chooser hooks without @Override; older WebView versions call them by name.
            // Both store the callback and accept type, then start the permission check.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            //The undocumented magic method override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                mAcceptType = acceptType;
                checkPermission();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // The dialog cannot be dismissed without choosing. retain=false means the choice
                // is not remembered, so each request asks again.
                new AlertDialog.Builder(WebGameActivity.this)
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
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                    filePathCallback, FileChooserParams fileChooserParams) {
                mUploadMessages = filePathCallback;
                String[] acceptTypes = {};
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    acceptTypes = fileChooserParams.getAcceptTypes();
                }
                mAcceptType = acceptTypes[0];
                checkPermission();
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        });

        // Spaces are stripped before loading, so "a b.html" becomes "ab.html".
        if (!TextUtils.isEmpty(mUrl)) {
            mUrl = mUrl.replaceAll(" ","");
        }
        bridgeWebView.loadUrl(mUrl);
        VdsAgent.loadUrl(bridgeWebView,mUrl);
    }

    /**
     * FunctionRegister attaches to the activity before it registers its handlers on the bridge web
     * view; it also receives the pause, destroy, result and permission callbacks.
     */
    private void registerFunction() {
        mRegister = new FunctionRegister();
        mRegister.onActivityAttach(WebGameActivity.this);
        mRegister.registerFunction(bridgeWebView, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result reaches FunctionRegister first, before the file-chooser handling below.
        mRegister.onActivityResult(requestCode, resultCode, intent);
        if (null == bridgeWebView) {
            return;
        }
        // For images the legacy callback gets the returned data or null. A camera capture with
        // RESULT_OK returns no data, so the array callback gets imageUri instead; a cancel gives
        // null.
        if (FIREHOUSE_IMAGE_CODE == requestCode) {
            if (null != mUploadMessage) {
                Uri result = null;
                if (intent != null &&  resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

            if (null != mUploadMessages) {
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                // 拍照时没有返回数据，使用拍照输出的文件
                if (result == null && resultCode == RESULT_OK){
                    result = imageUri;
                }
                if (result != null){
                    mUploadMessages.onReceiveValue(new Uri[]{result});
                }else{
                    mUploadMessages.onReceiveValue(null);
                }

                mUploadMessages=null;
            }
        } else if (FIREHOUSE_VIDEO_CODE == requestCode) {
            if (null != mUploadMessage) {
                Uri result = null;
                if (intent != null &&  resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
            if (null != mUploadMessages) {
                Uri result = null;
                if (intent != null &&  resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (result != null){
                    mUploadMessages.onReceiveValue(new Uri[]{result});
                }else {
                    mUploadMessages.onReceiveValue(null);
                }

                mUploadMessages = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] premissions, int[] grantResults) {
        // The card shown by requestPermission is hidden for every request code.
        card_permission.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(card_permission,View.GONE);
        if (mRegister != null) {
            mRegister.onRequestPermissionsResult(requestCode, premissions, grantResults);
        }

        // For request code 84, the grant results are sent as {"permissions":[...]} to the member
        // component's checkPermission in a blocking call. On success the picker that matches
        // mAcceptType opens; a JSON or call error is only logged.
        if (84 == requestCode){
            JSONObject object = new JSONObject();
            try {
                object.put("permissions", new JSONArray(grantResults));
                CCResult result = CC.obtainBuilder("member")
                        .setContext(this)
                        .setActionName("checkPermission")
                        .addParam("param", object.toString())
                        .build().call();
                boolean isSuccess = result.isSuccess();
                if (isSuccess){
                    if (TextUtils.equals("image/*", mAcceptType)){
                        selectPic();
                    } else if (TextUtils.equals("video/*", mAcceptType)){
                        selectVideo();
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The "data" item of the async result is a JSON string that startView decides on.
     */
    private void checkPermission(){
        CC.obtainBuilder("member")
                .setContext(this)
                .setActionName("requestCameraPermission")
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        String dataItem = (String) result.getDataItem("data");
                        WebGameActivity.this.startView(dataItem);
                    }
                });
    }

    private void startView(String data){
        try {
            JSONObject object = new JSONObject(data);
            if (object.isNull("isAllowCamera") || !object.optBoolean("isAllowCamera")) {
                if (null != mUploadMessages) {
                    mUploadMessages.onReceiveValue(null);
                    mUploadMessages = null;
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.equals("image/*", mAcceptType)){
            selectPic();
        } else if (TextUtils.equals("video/*", mAcceptType)){
            selectVideo();
        } else {
            if (null != mUploadMessages) {
                mUploadMessages.onReceiveValue(null);
                mUploadMessages = null;
            }
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    /**
     * The chooser's main intent is ACTION_GET_CONTENT for images, and camera capture and gallery
     * pick are offered as extra choices. The result comes back under FIREHOUSE_IMAGE_CODE.
     */
    private void selectPic() {
        Intent picIntent = new Intent(Intent.ACTION_GET_CONTENT);
        picIntent.addCategory(Intent.CATEGORY_OPENABLE);
        picIntent.setType("image/*");
        Intent cameraIntent = createCameraIntent();
        Intent pic = createPicChooseIntent();
        Intent chooserIntent = createChooseIntent(cameraIntent, pic);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, picIntent);
        startActivityForResult(chooserIntent, FIREHOUSE_IMAGE_CODE);
    }

    /**
     * Offers video capture next to an ACTION_GET_CONTENT video picker, with the result under
     * FIREHOUSE_VIDEO_CODE.
     */
    private void selectVideo() {
        Intent picIntent = new Intent(Intent.ACTION_GET_CONTENT);
        picIntent.addCategory(Intent.CATEGORY_OPENABLE);
        picIntent.setType("video/*");
        Intent cameraIntent = createShootingIntent();
        Intent chooserIntent = createVideoIntent(cameraIntent);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, picIntent);
        startActivityForResult(chooserIntent, FIREHOUSE_VIDEO_CODE);
    }

    public Intent createVideoIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "视频选择");
        return chooser;
    }

    private Intent createShootingIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_VIDEO_QUALITY 1 asks MediaStore for high-quality capture.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        return intent;
    }

    public Intent createChooseIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "图片选择");
        return chooser;
    }

    private Intent createPicChooseIntent() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        return i;
    }

    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(dir.getAbsolutePath() + File.separator + "klcw-photos");
        cameraDataDir.mkdirs();
        String mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis()
                + ".jpg";
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", new File(mCameraFilePath));
        } else {
            imageUri = Uri.fromFile(new File(mCameraFilePath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }

    /**
     * Switching to LOAD_NO_CACHE before goBack fetches the previous page fresh, and that mode
     * stays in effect for the rest of the session.
     */
    public void goBack(BridgeWebView webView){

        if(webView.canGoBack()){
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack();
        }else{
            finish();
        }
    }

    /**
     * With down_timer=3, the runnable runs at once with 0/3 and then every second with 1/3 and
     * 2/3. At 3s it shows "去领奖", sets full progress and fires the reward jump once, then stops
     * reposting. Because timer > 0 is checked first, totalTimer is never zero in the division.
     */
    private void setCountDownView(){
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        if (timer > 0) {
            rl_count_down.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_count_down,View.VISIBLE);
            brose_timer.setText("浏览" + timer + "秒获得奖励");
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (timer > 0) {
                        magic_progress.setPercent(((float) (totalTimer - timer)) / totalTimer);
                        timer--;
                        handler.postDelayed(this,1000);
                    } else {
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1);
                        LwJumpUtil.onCollarIntegral(WebGameActivity.this, BroseTaskIdData.task_id);
                    }
                }
            };
            handler.postDelayed(runnable,0);
        }else {
            rl_count_down.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_count_down,View.GONE);
        }

        // A tap closes the page only after the countdown has finished; the listener is set even
        // when the view is hidden.
        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (timer > 0) {
                    return;
                }
                WebGameActivity.this.finish();
            }
        });
    }

}
