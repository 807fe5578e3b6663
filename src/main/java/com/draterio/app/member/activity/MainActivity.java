/*
 * Hosts the main screen once the user agreement has been accepted. It inflates the home page from
 * a ViewStub and hands page switching, icon refreshes, permission results and notification intents
 * to the AppIconKit held in mAppIconKit. Start-up schedules delayed work on the main looper: the
 * version check after two seconds and the ad SDK setup after three. The bind-page configuration
 * request is sent at once, and its result goes to the kit. Deep-link invite parameters are read on
 * create and on every new intent, and one second after each resume the clipboard is scanned for a
 * group invitation.
 */
package com.draterio.app.member.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cj.mobile.CJMobileAd;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.thirdpay.constant.AdCommon;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.HomeImageRefresh;
import com.draterio.app.lib.widget.event.LoginOutToHomeEvent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.member.MemberApplication;
import com.draterio.app.member.R;
import com.draterio.app.member.entity.HomeMemberIdResult;
import com.draterio.app.member.kit.AppIconKit;
import com.draterio.app.member.pop.EnterGroupPopup;
import com.draterio.app.member.utils.ActivityManager;
import com.draterio.app.member.utils.AppViewUtils;
import com.draterio.app.member.utils.NewCoupUtils;
import com.draterio.app.push.util.BadgeUtils;
import com.draterio.app.recommend.entity.ViersionInfoEntity;
import com.draterio.app.recommend.entity.XEntity;
import com.draterio.app.recommend.popup.MandatoryUpdatePopup;
import com.draterio.app.recommend.popup.UpdateCheckPopup;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.global.FromWebSaveInviteIdData;
import com.lxj.xpopup.XPopup;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    /**
     * Owns the home page UI once initView has run. It is null before that, and it stays null when
     * onCreate leaves early for the splash screen, which is why every handler checks it.
     */
    private AppIconKit mAppIconKit;
    /**
     * Set by a back press that reaches the exit logic and cleared two seconds later; a second such
     * press while it is true closes every activity tracked by ActivityManager.
     */
    private boolean mIsExit;
    /**
     * Read from the launching intent's "isFirstEnter" extra, false when absent, and passed to
     * AppIconKit when the kit is built.
     */
    private boolean isFirstEnter;

    //EventBus刷新首页UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeImage(HomeImageRefresh refresh) {
        if (mAppIconKit != null) {
            mAppIconKit.setRefreshHomeImg(refresh.adapterPosition);
        }
    }

    //退出登录返回首页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutToHome(LoginOutToHomeEvent even) {
        // Jumps to the "show" page only when the current tab is "mine" and the user is no longer
        // logged in; currentTag is the receiver of equals, so it must be non-null here.
        if(mAppIconKit!=null && mAppIconKit.currentTag.equals("mine") && !MemberInfoUtil.isLogin()){
            mAppIconKit.switchPage("show");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user agreement comes first: until it is accepted, the launcher opens instead and the
        // link's inviter is kept for after the agreement and the login.
        if (!SharedPreferenceUtil.getBooleanValueFromSP(this, MemberApplication.SP_APP_ENTER, MemberApplication.KEY_AGREEMENT_ACCEPTED, false)) {
            getUriDataParam();
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            // Returning here skips setContentView, EventBus registration and AppIconKit creation,
            // so any later callback on this instance sees mAppIconKit as null.
            return;
        }
        setContentView(R.layout.app_main_activity);

        MemberApplication memberApplication = (MemberApplication) getApplication();
        // The application-level SDK setup runs here only if the application hasn't run it yet, so
        // relaunching this activity doesn't repeat it.
        if (!memberApplication.isInitSdk) {
            memberApplication.initSdk();
        }

        isFirstEnter = getIntent().getBooleanExtra("isFirstEnter",false);

        // Paired with the unregister in onDestroy; both subscriber methods above guard against the
        // kit not existing yet.
        EventBus.getDefault().register(this);

        getUriDataParam(); //获取uri参数
        // initView runs before initData and getMemberNumId, so the kit exists by the time the
        // bind-page response or a delayed task looks for it.
        initView();

        // Held through a SoftReference, so the shared list that finishAll walks on a double back
        // press doesn't hold this activity strongly.
        ActivityManager.addActivity(new SoftReference<>(this));
        initData();

        getMemberNumId();
    }

    /**
     * Order matters only for the delays: the point-rule check and the buy type load run now, the
     * version check after 2000 ms and the ad setup after 3000 ms, both counted from this call.
     */
    private void initData() {
        judgePointRule();


        //更新版本功能延迟执行
        new Handler(Looper.getMainLooper()).postDelayed(() -> updateVersion(), 2000);

        // Loads the saved buy type and store; onDestroy writes them back with saveBuyTypeAndStore.
        HomeLocationShopEntity.getBuyTypeAndStore(MainActivity.this);

        initAdSdkDelay();
    }

    /**
     * 延迟初始化广告SDK
     */
    private void initAdSdkDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Privacy compliance, the app-list switch and the personalization setting are applied
            // in the same runnable just before CJMobileAd.init.
            CJMobileAd.privacyCompliance(getApplication(),true);
            CJMobileAd.isCanUseAppList(false);
            //SDK个性化广告 默认打开
            CJMobileAd.offPersonal(false);
            // The listener only logs the outcome; nothing in this activity waits on it.
            CJMobileAd.init(getApplication(), AdCommon.third_app_key, new AdInitListener( MainActivity.this));
        }, 3000);

    }

    /**
     * 积分规则页面 弹出与否
     *
     */
    private void judgePointRule() {
        // Whether the popup appears is decided inside NewCoupUtils; this screen passes a null
        // third argument.
        NewCoupUtils.isPrivyNeedShow(this, getSupportFragmentManager(), null);
    }

    private void initView() {
        // The home page layout is inflated here, before AppIconKit is constructed, so its views
        // exist when the kit is created.
        ViewStub stubMainPage = (ViewStub) findViewById(R.id.vs_mainPage);
        stubMainPage.inflate();
        mAppIconKit = new AppIconKit(this, isFirstEnter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check runs on every resume, not only on create, so an invitation copied while the
        // app was in the background is picked up on return.
        getClipData();

        //清除角标
        BadgeUtils.setCount(0, this);
        //校验是否是当天第一次打开 记录用户使用天数
        if (!NewCoupUtils.getPopIsToday(this, "key_day_activity")) {
            NewCoupUtils.setUserActivityData();
            SharedPreferenceUtil.setStringDataIntoSP(this, "sp_pop_day", "key_day_activity", DateUtil.getCurrentTimeInString(DateUtil.YMD_FORMAT_ONE));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(MainActivity.this,"");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the old one through setIntent before getUriDataParam and the
        // extras check, so both read the new link and extras rather than the launching ones.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        getUriDataParam();
        // Only intents that carry extras reach the kit; the "param" extra may still be null and is
        // passed on as is.
        if (getIntent().getExtras() != null) {
            if (mAppIconKit != null) {
                String param = getIntent().getExtras().getString("param");
                mAppIconKit.onIntentAction(param);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mAppIconKit != null) {
            mAppIconKit.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Writes back the values that initData loaded with getBuyTypeAndStore.
        HomeLocationShopEntity.saveBuyTypeAndStore(this);
    }

    /**
     * 应用退出
     * 物理按钮退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed (true is returned at once), and the exit logic runs
        // later in the callback. The "showComponent" component is first asked to leave full-screen
        // playback, and the exit steps run only if that call reports failure.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            //退出全屏播放
            CC.obtainBuilder("showComponent").setContext(this).setActionName("checkFullScreenPlay").build().
                    callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (!result.isSuccess()) {
                                //退出APP
                                if (mIsExit) {
                                    ActivityManager.finishAll();
                                } else {
                                    Toast toast = Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    mIsExit = true;
                                    new android.os.Handler().postDelayed(() -> mIsExit = false, 2000);
                                }
                            }
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取网页传来的参数
     */
    private void getUriDataParam() {

        Uri uri;

        // Only ACTION_VIEW intents whose usr_num_id and tid query parameters are both non-empty
        // are used. For example, "?usr_num_id=123&tid=9" binds the pair at once when the user is
        // logged in, and otherwise stores it through FromWebSaveInviteIdData.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            uri = getIntent().getData();
            if (uri != null) {
                String inviteId = uri.getQueryParameter("usr_num_id");
                String inviteTid = uri.getQueryParameter("tid");

                if (!TextUtils.isEmpty(inviteTid) && !TextUtils.isEmpty(inviteId)) {

                    if (MemberInfoUtil.isLogin()) {
                        NewCoupUtils.bindInviteRelationship(inviteId, inviteTid);
                    } else {
                        FromWebSaveInviteIdData.setInviterId(inviteId, inviteTid);
                    }

                }
            }
        }
    }

    /**
     * 从后台获取到应用最新版本号
     */
    private void updateVersion() {
        //本地缓存获取已忽略的版本号,如果是已忽略版本，则不显示更新弹框，直接返回
        String sharedPreferencesString = SharedPreferenceUtil.getStringValueFromSP(this, "sp_update_info", "version_info");
        // Returns early only when the cached entry is marked ignored and its edition equals the
        // running version name; any other cached state, or none at all, falls through to the
        // request.
        if (!TextUtils.isEmpty(sharedPreferencesString)) {
            Gson gson = new Gson();
            ViersionInfoEntity viersionInfoEntity = gson.fromJson(sharedPreferencesString, ViersionInfoEntity.class);
            if (viersionInfoEntity.getIsignore() && viersionInfoEntity.getEdition().equals(LwJumpUtil.getVersionName())) {
                return;
            }
        }
        JsonObject param = new JsonObject();
        try {
            param.addProperty("edition", LwJumpUtil.getVersionName());
            param.addProperty("platform", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request sends the running version name and platform "0". onFailed and onFinally do
        // nothing, and only a reply with code 0 and non-null data reaches updateApk.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppEditionService.findNewEdition", param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String response) {
                XEntity<ViersionInfoEntity> entity = (XEntity<ViersionInfoEntity>) JsonConvertUtils.jsonToObject(response, new TypeToken<XEntity<ViersionInfoEntity>>() {
                }.getType());
                if(entity.getCode() == 0&&entity.getData()!=null){
                    ViersionInfoEntity viersionInfoEntity = entity.getData();
                    updateApk(viersionInfoEntity);
                }
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    private void updateApk(ViersionInfoEntity viersionInfoEntity) {

        // With an empty loading value no popup is shown, whatever remind and renew contain.
        if(TextUtils.isEmpty(viersionInfoEntity.getLoading())){
            return;
        }

        //是否提示更新 1为提示更新  0为不提示更新
        String shouldUpdate = viersionInfoEntity.getRemind();
        // Remind "1" with renew "0" opens the mandatory popup, and remind "1" with any other
        // renew, null included, opens the optional one. Any other remind shows nothing. Both
        // popups turn off drag, back-press and outside-touch dismissal.
        if("1".equals(shouldUpdate)){
            String mustUpdate = viersionInfoEntity.getRenew();
            if("0".equals(mustUpdate)) { //强制更新
                new XPopup.Builder(this)
                        .enableDrag(false)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new MandatoryUpdatePopup(MainActivity.this, viersionInfoEntity))
                        .show();
            }else{ //建议更新
                new XPopup.Builder(this)
                        .enableDrag(false)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new UpdateCheckPopup(MainActivity.this, viersionInfoEntity, LwJumpUtil.getVersionName()))
                        .show();
            }
        }
    }

    private void getClipData(){
        // Runs one second after the resume, on the handler of the thread calling onResume, which
        // is the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                //监听到剪切板有内容
                if (clipboard.hasPrimaryClip() &&  clipboard.getPrimaryClip() != null ) {
                    //有内容
                    if(clipboard.getPrimaryClip().getItemCount()==0){
                        return;
                    }
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    ClipData.Item textLine = item;
                    if(textLine==null){
                            return;
                    }
                    if(textLine.getText() ==null){//复制的非文字
                        return;
                    }
                    String text = textLine.getText().toString();

                    if(TextUtils.isEmpty(text)){
                            return;
                    }

                    //必须包含‘群ID’和'酷乐潮玩'才能进行评估方面
                    if(!text.contains("群ID") || !text.contains("酷乐潮玩")){
                            return;
                    }

                    String ggroup_id_txt = "群ID";
                    // getStringBetween takes the group id from between "群ID" and ":/#", and the
                    // referrer number from between ":/#" and ":)#".
                    String ggroup_id = AppViewUtils.getStringBetween(text,ggroup_id_txt,":/#");
                    String refUserNum_txt = ":/#";
                    String refUserNum = AppViewUtils.getStringBetween(text,refUserNum_txt,":)#");
                    // Without a group id nothing happens and the clipboard is kept. An invitation
                    // whose referrer equals the logged-in member's own number is also ignored and
                    // left on the clipboard.
                    if(!TextUtils.isEmpty(ggroup_id)){
                        //判断是否本人的邀请码
                        if(TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), refUserNum)){
                            return;
                        }
                        //清空剪切板
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            clipboard.clearPrimaryClip();
                        } else {
                            clipboard.setText("");
                        }


                        new XPopup.Builder(MainActivity.this)
                                .enableDrag(false)
                                .asCustom(new EnterGroupPopup(MainActivity.this,ggroup_id,refUserNum))
                                .show();

                    }
                }
            }
        },1000);


    }

    /**
     * 权限返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to the kit, without the request code or the grant
        // arrays.
        if(mAppIconKit!=null){
            mAppIconKit.onRequestPermissionsResult();
        }
    }


    /**
     * 获取绑定页面配置
     */
    public void getMemberNumId(){
        // An empty JSON object is sent as the request body.
        JsonObject param = new JsonObject();
        Log.e("licc","getMemberNumId=");
        NetworkHelperUtil.queryKLCWApi("xdl.portal.member.config.bind",param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String response) {
                HomeMemberIdResult detail = (HomeMemberIdResult)JsonConvertUtils.jsonToObject(response,new TypeToken<HomeMemberIdResult>(){}.getType());
                Log.e("licc","getMemberNumId="+response);
                // Only a reply with code 0 updates the kit, and only if the kit exists; failures
                // are just logged.
                if(mAppIconKit!=null&&detail.getCode()==0){
                    mAppIconKit.setMemberId(detail.getApp_bind_page());
                }
            }

            @Override
            public void onFailed(CCResult result) {
                Log.e("licc","getMemberNumId onFailed="+result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });


    }

}
