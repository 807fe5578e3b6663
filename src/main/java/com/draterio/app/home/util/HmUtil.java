/*
 * Static helpers for the home module that start screens, call remote services and track per-day
 * popup state. The network helpers build a JSONObject body, post it through
 * NetworkHelperUtil.queryKLCWApi and turn the String reply into a screen launch or a call on the
 * caller's callback. getPopIsToday and setPopTodayStr share one preference entry per keyCode and
 * work as a pair. The other methods hand work to named components through CC.obtainBuilder, add or
 * reshow fragments by class-name tag, or open the system notification settings.
 */
package com.draterio.app.home.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.home.activity.HmFeaturedActivity;
import com.draterio.app.home.bean.HmInstanceResult;
import com.draterio.app.home.floor.callback.GoodsCollectCallback;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.SharedPreferenceUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HmUtil {

    /**
     * Argument to LwJumpUtil.startMainPageAction on every fallback path of goFeatureOrOnline.
     */
    public static final String JUMP_ONLINE = "online" ;
    /**
     * Passed with keyCode to the SharedPreferenceUtil calls, so each popup key keeps its own saved
     * date under this name.
     */
    public static final String SP_POP_DAY = "sp_pop_day" ;

    public static void openFeaturedInfo(CC cc){
        // A null or empty "param" shows a toast and starts nothing; otherwise the value goes
        // unchanged into the "param" extra of HmFeaturedActivity.
        String param = (String) cc.getParamItem("param");
        if (TextUtils.isEmpty(param)){
            BLToast.showToast(cc.getContext() , "参数不能为空");
            return;
        }
        Context context = cc.getContext() ;
        Intent intent = new Intent(context , HmFeaturedActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, so the flag is added only in that case.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
        }
        intent.putExtra("param",param);
        context.startActivity(intent);
    }

    public static boolean getPopIsToday(Context context, String keyCode){
        String currentDay = DateUtil.getCurrentTimeInString(DateUtil.YMD_FORMAT_ONE);
        // A missing entry comes back as the empty default, which makes the result false.
        String savedDay = SharedPreferenceUtil.getStringValueFromSP(context, SP_POP_DAY, keyCode, "");
        // Both methods format the date with YMD_FORMAT_ONE, so the strings compare equal only on
        // the same calendar day; a date saved yesterday stops matching once the date changes.
        return !TextUtils.isEmpty(savedDay) && TextUtils.equals(currentDay, savedDay);
    }

    public static void setPopTodayStr(Context context, String keyCode){
        String currentDay = DateUtil.getCurrentTimeInString(DateUtil.YMD_FORMAT_ONE);
        // Saving again on the same day writes the same value, so repeated calls have no further
        // effect.
        SharedPreferenceUtil.setStringDataIntoSP(context, SP_POP_DAY, keyCode, currentDay);
    }

    public static void selectAddress(Context context, String incentive_id, List<String> rewardIds){
        // The incentive id and reward ids go into an AddressParam, which Gson turns into the JSON
        // string passed as "param" to the addressListInfo action; no result is read back.
        AddressParam param = new AddressParam();
        param.incentive_id = incentive_id ;
        param.rewardIds = rewardIds ;
        CC.obtainBuilder("addressComponent")
                .setContext(context)
                .setActionName("addressListInfo")
                .addParam("param", new Gson().toJson(param))
                .build()
                .callAsync();
    }

    public static void commitFragment(FragmentActivity mActivity, Fragment fragment, int layout_id) {
        // The fragment's class name is its tag, so the activity holds at most one fragment per
        // class added here; when one exists, the passed instance is not used.
        Fragment dialog_net = mActivity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());

        if (dialog_net != null) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            // The show call runs as an argument to the VdsAgent hook, so the transaction is
            // already built when the hook receives it. commitAllowingStateLoss lets the commit run
            // even after the activity state was saved, where a plain commit would throw.
            VdsAgent.onFragmentShow(transaction, dialog_net, transaction.show(dialog_net));
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            String fragmentClassName = fragment.getClass().getName();
            // With no existing fragment, the passed one is added into the container layout_id
            // under the class-name tag, so the next call finds it and shows it.
            VdsAgent.onFragmentTransactionAdd(transaction, layout_id, fragment, fragmentClassName, transaction.add(layout_id, fragment, fragmentClassName));
            transaction.commitAllowingStateLoss();
        }
    }

    public static void goFeatureOrOnline(CC cc){
        // Asks the template service whether template tmpl_num_id is open for the current shop.
        // Status 1 opens HmFeaturedActivity with the id. Any other status, a parse error or a
        // failed call starts the main page with JUMP_ONLINE. An empty reply opens nothing.
        String tmpl_num_id = (String) cc.getParamItem("param");
        final Context context = cc.getContext() ;
        JSONObject object = new JSONObject();
        try {
            object.put("tmpl_num_id",tmpl_num_id);
            object.put("ec_shop_num_id", NetworkConfig.getShopId());
            object.put("flash","-1") ;
        } catch (Exception e){
            // A JSONException while filling the body is only logged, and the request still goes
            // out with the fields already put.
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2",
                            object.toString(),"post",
                new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                try{
                    if (!TextUtils.isEmpty(response)){
                        JSONObject object = new JSONObject(response) ;
                        // The result field holds a JSON string that is parsed a second time; a
                        // non-string value throws ClassCastException, caught below, and the online
                        // page is opened instead.
                        String instance = (String) object.get("result") ;
                        HmInstanceResult result = new Gson().fromJson(instance , HmInstanceResult.class) ;
                        // Only status 1 counts as open; for example, a status of 0 or 2 goes to
                        // the online page.
                        if (result.instance.tmpl_status == 1){
                            Intent intent = new Intent(context , HmFeaturedActivity.class);
                            if (!(context instanceof Activity)){
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                            }
                            intent.putExtra("param",tmpl_num_id);
                            context.startActivity(intent);
                        } else {
                            LwJumpUtil.startMainPageAction(JUMP_ONLINE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LwJumpUtil.startMainPageAction(JUMP_ONLINE);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A network failure takes the same fallback as a template that is not open.
                LwJumpUtil.startMainPageAction(JUMP_ONLINE) ;
            }

            @Override
            public void onFinally(CCResult ccResult) {}
        });
    }

    /**
     * 公共商品收藏接口
     */
    public static void changeCollectState(String style_num_ids ,
                                          GoodsCollectCallback<XEntity> callBack) {
        JSONObject object = new JSONObject();
        try {
            // The single id is sent as a one-element array, so "123" goes out as ["123"], together
            // with the member id and access token.
            JSONArray array = new JSONArray() ;
            array.put(style_num_ids) ;
            object.put("style_num_ids",array);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.goods.goodsCollect.save",
                object.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String response) {
                        XEntity entity = new Gson().fromJson(response , XEntity.class);
                        // A nonzero code is reported through onFailed, so the callback
                        // gets an answer for a rejected request.
                        if (entity.code == 0){
                            callBack.onSuccess(entity);
                        } else {
                            callBack.onFailed("");
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Both failure paths pass an empty message, so a callback cannot tell a
                        // rejected request from a network error by the text.
                        callBack.onFailed("");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }

    /**
     * 判断是否打开了通知栏
     * */
    public static boolean hasNotificationListenerAccess(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This checks whether notifications are enabled for this app; a null
        // manager counts as no access.
        if (notificationManager != null && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到系统通知栏管理界面
     */
    public static void requestNotificationListenerAccess(Context context) {
        // From API 26 the per-app notification settings screen receives the package through
        // EXTRA_APP_PACKAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 to 25 the same action is sent with the "app_package" and "app_uid" extras
            // instead.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } else {
            // Below API 21 the app's general details page is opened, addressed by a package: URI
            // built from the package name.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(packageUri);
            context.startActivity(intent);
        }
    }
}
