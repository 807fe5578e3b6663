/*
 * Handles the Intents that WeChat sends back to the app and routes them by a mode flag. onCreate
 * reads the flag once from the is_pay preference in the wx_callback file, and it is "1" when that
 * preference is absent. In mode "1", Intents go to WxUnionPay, and onResp then stores "0", so the
 * next launch takes the other route. In any other mode, the current IPlatform from PlatformManager
 * gets the Intent and the response. Without a platform, the activity opens the deep link from the
 * extra data or the app's launch screen. checkFinish closes the activity without an exit
 * animation.
 */
package com.draterio.app.member.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.data.AppStartData;
import com.allevia.socialsdk.manager.PlatformManager;
import com.allevia.socialsdk.platform.IPlatform;
import com.allevia.socialsdk.uikit.ActionActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = ActionActivity.class.getSimpleName();

    IWXAPI api;
    /**
     * Lets onResume tell its first call apart from later ones; in pay mode only the later calls
     * hand the Intent to the platform again.
     */
    private boolean mIsNotFirstResume = false;

    /**
     * onCreate overwrites this starting value. onResp writes "0" only to the preference, so this
     * instance keeps the mode it started with for the rest of its life.
     */
    private String payStr="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("lcc","onCreate");
        payStr = SharedPreferenceUtil.getStringValueFromSP(this,"wx_callback","is_pay", "1");
        if (TextUtils.equals(payStr,"1")){
            if (WxUnionPay.getInstance(this)!= null) {
                WxUnionPay.getInstance(this).handleIntent(getIntent(), this);
            }
        }else {
            IPlatform platform = getPlatform();
            if(platform == null) {
                try{
                    // A null extra makes Uri.parse throw, and a link that no activity in this
                    // package handles makes startActivity throw; both cases fall back to the app's
                    // launch Intent.
                    String info =   getIntent().getStringExtra("_wxappextendobject_extInfo");
                    Log.e("lcc","scheme="+info);
                    if (!TextUtils.isEmpty(info)){
                        AppStartData.sourcePage = "微信分享";
                    }
                    Intent intent_str = new Intent(Intent.ACTION_VIEW, Uri.parse(info));
                    intent_str.setPackage(getPackageName());
                    startActivity(intent_str);
                }catch (Exception e){
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.draterio.app.member");
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            } else {
                platform.handleIntent(this);
            }
            // Runs after either branch, and gets -1 when the Intent has no action type.
            PlatformManager.action(this, getIntent().getIntExtra("KEY_ACTION_TYPE", -1));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        if (TextUtils.equals(payStr,"1")){
            if (WxUnionPay.getInstance(this)!= null) {
                WxUnionPay.getInstance(this).handleIntent(intent, this);
            }
        }else {
            IPlatform platform = getPlatform();
            if(platform == null) {
                try {
                    api.handleIntent(intent, this);
                }catch (Exception e){
                    finish();
                }
            } else {
                platform.handleIntent(this);
            }
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("lcc","baseReq.getType()"+baseReq.getType());
        // A message opened from WeChat carries the app link in messageExt; the link opens only
        // inside this package, and an empty one is ignored. Any other request goes to api when api
        // is set.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
                && baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage msg = wxReq.message;
            String messageExt = msg.messageExt;
            //拉起app
            if (!TextUtils.isEmpty(messageExt)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(messageExt));
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
            return;
        }
        if (api != null) {
            api.sendReq(baseReq);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("lcc", "onResp errCode " + resp.errCode );
        Log.e("lcc", "onResp  errStr" + resp.errStr );
        Log.e("lcc", "onResp  getType" + resp.getType() );
        if (TextUtils.equals(payStr,"1")){
            /**
             * 微信小程序支付回调
             */
            if (resp instanceof WXLaunchMiniProgram.Resp){
                String gameLiveExtMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
                int  type  = resp.getType();
                if (type == 19){ // 拉起小程序的回调类型=19
                    WxUnionPay.getInstance(this).onResp(resp);
                    finish();
                }

            }else if (resp instanceof  SendMessageToWX.Resp){
                // A share result ends the activity without reaching WxUnionPay.
                finish();
            }else{
                WxUnionPay.getInstance(this).onResp(resp);
                finish();
            }
            // Runs for every response in pay mode, including mini program responses of another
            // type that leave the activity open, so the next creation of this activity takes the
            // platform branch.
            SharedPreferenceUtil.setStringDataIntoSP(this,"wx_callback","is_pay","0");
        }else {
            IPlatform platform = getPlatform();
            if(platform != null) {
                platform.onResponse(resp);
            } else if(resp instanceof BaseResp) {
                api.sendResp(resp);
            }
            // getPlatform may already have started finishing; the guards in checkFinish make this
            // second call do nothing.
            checkFinish();
        }
    }

    private void  checkFinish(){
        // isDestroyed exists only from API 17, so older versions check isFinishing alone; either
        // way finish runs at most once, and the zero transition removes the exit animation.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(! isFinishing() && ! isDestroyed()){
                finish();
                overridePendingTransition(0,0);
            }
        }else {
            if(! isFinishing()){
                finish();
                overridePendingTransition(0,0);
            }
        }
    }


    private IPlatform getPlatform() {
        // A null platform starts closing the activity at once, so callers that carry on, such as
        // the deep-link fallback in onCreate, run while it is finishing.
        IPlatform mPlatform = PlatformManager.getPlatform();
        if (mPlatform == null) {
            checkFinish();
        }
        return mPlatform;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TextUtils.equals(payStr,"1")){
            PlatformManager.release(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals(payStr,"1")){
            if (mIsNotFirstResume) {
                IPlatform platform = getPlatform();
                if(platform != null) {
                    platform.handleIntent(this);
                }
                checkFinish();
            } else {
                mIsNotFirstResume = true;
                checkFinish();
            }
        }
    }
}
