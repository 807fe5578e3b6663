/*
 * Sets up Umeng push in a fixed order. preInit runs early with the app key and channel number.
 * init then configures the ACCS client with the prefixed app key and message secret, initialises
 * UMConfigure, sets sound, lights and vibration, and registers the device. On successful
 * registration, any stored member id is deleted and then set again as a KLCW alias, with the set
 * running inside the delete callback. Vendor channels are registered only in the main process, and
 * the custom message and click handlers are installed last.
 */
package com.draterio.app.push.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.push.handler.UmengPushMessageHandler;
import com.draterio.app.push.handler.UmengPushNotificationClickHandler;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 统一初始化自己代码内集成的的三方组件等
 */
public class PushHelper {
    /**
     * Used only by the logging handlers in pushAdvancedFunction; the other methods log under a
     * fixed tag.
     */
    private static final String TAG = PushHelper.class.getSimpleName();

    /**
     * 预初始化，建议在Application里面调用
     * 目的：缩短App的点击到友盟各种弹框显示的时间，提升用户体验。
     * 建议在App的Application中的attachBaseContext( ) 方法里面调用此方法。
     *
     * @param context
     */
    public static void preInit(Context context) {
        Log.e("lcc", "UMConfigure preInit --> ");
        // Uses the same app key and channel number that init passes to UMConfigure.init below.
        UMConfigure.preInit(context, PushConstants.APP_KEY, LwJumpUtil.getChannelNo());
    }

    /**
     * 固定初始化，建议在需要推送的进程初始化sdk---此接口在Application主进程和推送进程都需要调用
     *
     * @param context
     */
    public static void init(final Context context) {
        Log.e("lcc", "UMConfigure init --> ");
        // An ACCS setup failure is only printed, so UMConfigure.init, registration and handler
        // setup still run.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The ACCS key carries an "umeng:" prefix, so a key K becomes "umeng:K", while the
            // secret is passed unchanged.
            builder.setAppKey("umeng:" + PushConstants.APP_KEY);
            builder.setAppSecret(PushConstants.MESSAGE_SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same "default" tag given to the ACCS config above.
        TaobaoRegister.setAccsConfigTag(context, "default");

        // SDK logging is switched on with no build-type condition.
        UMConfigure.setLogEnabled(true);

        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.init(context,
                PushConstants.APP_KEY,
                LwJumpUtil.getChannelNo(),
                UMConfigure.DEVICE_TYPE_PHONE,
                PushConstants.MESSAGE_SECRET);

        //获取消息推送实例
        final PushAgent pushAgent = PushAgent.getInstance(context);
        //声音
        pushAgent.setNotificationPlaySound(0);
        //指示灯
        pushAgent.setNotificationPlayLights(1);
        //振动
        pushAgent.setNotificationPlayVibrate(2);
        // The device token arrives through the callback, not as a return value. Alias handling
        // runs only on success.
        pushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功回调
                Log.e("lcc", "deviceToken --> " + deviceToken);
                // The alias is the stored member id. When it is null or empty, no alias call is
                // made.
                String alias = MemberInfoUtil.getMemberUsrNumId();
                if (!TextUtils.isEmpty(alias)) {
                    // setAlias runs only from inside the delete callback, so deleting and
                    // re-setting happen in that order. The delete result b is not checked, so
                    // setAlias runs even if the delete failed.
                    pushAgent.deleteAlias(alias, "KLCW", new UPushAliasCallback() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            Log.e("lcc", "deleteAlias  msg:" + s);
                            pushAgent.setAlias(alias, "KLCW", new UPushAliasCallback() {
                                @Override
                                public void onMessage(boolean b, String s) {
                                    Log.e("lcc", "setAlias " + b + " msg:" + s);
                                }
                            });
                        }
                    });
                }
            }

            // A failure is only logged, and no retry is made here.
            @Override
            public void onFailure(String s, String s1) {
                //注册失败回调
                Log.e("lcc", "register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });
        //只在主进程注册三方推送通道
        if (isMainProcess(context)) {
            // Only vendor channel registration is limited to the main process; every other step of
            // init runs in each process that calls it.
            registerDeviceChannel(context);
        }
        //如果没有使用 mPushAgent.setPushIntentServiceClass 方法单独设置 IntentService
        //可使用以下方式，消息将回调到该类中。
        pushAgent.setMessageHandler(new UmengPushMessageHandler());
        // The message handler picks the notification layout by builder_id, and the click handler
        // routes taps through jumpView.
        pushAgent.setNotificationClickHandler(new UmengPushNotificationClickHandler());
    }

    /**
     * 注册第三方通道
     *
     * @param context
     */
    public static void registerDeviceChannel(Context context) {
        // Each vendor is registered in turn with its own values from PushConstants. One register
        // call needs an Application, so the application context is cast, and the last two calls
        // take only the context.
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY);
        HuaWeiRegister.register((Application) context.getApplicationContext());
        MeizuRegister.register(context, PushConstants.MEI_ZU_ID, PushConstants.MEI_ZU_KEY);
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        VivoRegister.register(context);
        HonorRegister.register(context);
    }

    /**
     * 判断该进程是否推送进程还是主进程
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        // Delegates to the Umeng utility. The result decides whether init registers vendor
        // channels.
        return UMUtils.isMainProgress(context);
    }

    /**
     * 一些高级功能参考,注意不是初始化时必须调用【按需调用】---
     * 建议实现AgooMessageReceiver或者重写UmengMessageHandler，
     * 在dealWithCustomMessage( )方法中调用，以免用户无法收到弹窗提示的自定义消息。
     */
    private static void pushAdvancedFunction(Context context) {
        // If called after init, this replaces both handlers installed there with these logging
        // ones. It also sets the displayed notification count to 0.
        PushAgent agent = PushAgent.getInstance(context);
        //通知栏显示的通知数量
        agent.setDisplayNotificationNumber(0);
        //自定义消息处理方式
        agent.setMessageHandler(new UmengMessageHandler() {
            /**通知消息的回调方法*/
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Calling super keeps the SDK's default handling; the override only adds a log
                // line with the raw payload.
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            /**自定义消息的回调方法*/
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
            }
        });
        //通知栏操作处理方式
        agent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            /**通知栏前景界面启动时的回调*/
            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log.e("lcc", "openActivity");
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
            }

            /**启动应用的回调方法,background,standby*/
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.e("lcc", "launchApp");
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            /**通知栏删除的回调方法，用户滑动通知栏清楚推送时会回调此接口*/
            @Override
            public void dismissNotification(Context context, UMessage msg) {
                // A swipe-dismissal is only logged. Nothing is routed, unlike the taps handled by
                // jumpView.
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        });
    }
}
