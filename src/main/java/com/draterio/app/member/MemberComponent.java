/*
 * Answers CC calls made to the "member" component. onCall picks a branch by action name and does
 * the work through the app's utility classes or NetworkConfig. Every branch ends in answer, which
 * sends the result for the call's id. The private helpers bind a saved inviter, read permission
 * grant results from a JSON param, and show the backend list whose pick is stored and applied
 * through NetworkConfig.preInit.
 */
package com.draterio.app.member;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.event.LoginOutToHomeEvent;
import com.draterio.app.member.constant.AppConstant;
import com.draterio.app.member.env.EnvAdapter;
import com.draterio.app.member.env.EnvUtil;
import com.draterio.app.member.env.IEnv;
import com.draterio.app.member.utils.AppDeviceUtil;
import com.draterio.app.member.utils.AppLabelUtil;
import com.draterio.app.member.utils.AppPermissionUtils;
import com.draterio.app.member.utils.AppViewUtils;
import com.draterio.app.member.utils.NewCoupUtils;
import com.draterio.app.util.Callback;
import com.draterio.app.util.global.FromWebSaveInviteIdData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * CC "member", the app shell's actions other parts call (names in AppConstant): opening the main
 * screen or one of its tabs, the member's labels, device, channel and path values, the camera
 * permission, the privacy agreement, binding a saved inviter, logging out and switching the
 * backend.
 */
public class MemberComponent implements IComponent {

    @Override
    public String getName() {
        return AppConstant.KRY_APP_COMPONENT;
    }

    @Override
    public boolean onCall(CC cc) {
        Context context = cc.getContext();
        String action = cc.getActionName();
        switch (action) {
            case AppConstant.KRY_GOTO_MAIN:
                AppViewUtils.openMainPage(cc);
                return answer(cc, CCResult.success());
            case AppConstant.KRY_GOTO_ACTION_FRAGMENT:
                // an empty "param" only gets a toast there
                AppViewUtils.openActionPage(cc);
                // The result is chosen after the page is opened. A missing or empty "param" sends
                // back an error; any other value sends success.
                return answer(cc, TextUtils.isEmpty(cc.getParamItem("param")) ? CCResult.error("参数不能为空") : CCResult.success());
            case AppConstant.KRY_USER_LABEL:
                // The label info is turned into a JSON string with Gson and returned under "data".
                return answer(cc, CCResult.success("data",
                        new Gson().toJson(AppLabelUtil.getInstance().getUserLabelInfo(context))));
            case AppConstant.KRY_VERSION_NAME:
                return answer(cc, CCResult.success("version", AppDeviceUtil.getAppVersionName(context)));
            case AppConstant.KRY_CHANNEL_NO:
                return answer(cc, CCResult.success("channelNo", AppDeviceUtil.getChannelNo(context)));
            case AppConstant.KRY_CLIPBOARD_CHANNEL:
                return answer(cc, CCResult.success("channelNo", AppDeviceUtil.getChannel(context)));
            case AppConstant.KRY_DEVICE_ID:
                return answer(cc, CCResult.success("deviceId", AppDeviceUtil.getUUid(context)));
            case AppConstant.KRY_H5_PATH:
                return answer(cc, CCResult.success("H5Url", NetworkConfig.getH5Url()));
            case AppConstant.KRY_APP_PATH:
                return answer(cc, CCResult.success("AppUrl", NetworkConfig.getAppMwUrl()));
            case AppConstant.KRY_CAMERA_PERMISSION:
                return answer(cc, CCResult.success("data", AppViewUtils.getCameraStatus(cc)));
            case AppConstant.KRY_CHECK_PERMISSION:
                // The "param" string is judged by isGranted. Only a true answer gives success;
                // otherwise the "未授权" error goes back.
                return answer(cc, isGranted(context, cc.getParamItem("param")) ? CCResult.success() : CCResult.error("未授权"));
            case "privacyDialog":
                // Opening the dialog needs a fragment manager. A caller whose context is not a
                // FragmentActivity gets an error, and no dialog is shown.
                if (!(context instanceof FragmentActivity)) {
                    return answer(cc, CCResult.error("the agreement needs an activity"));
                }
                NewCoupUtils.isPrivyNeedShow(context, ((FragmentActivity) context).getSupportFragmentManager(),
                        cc.<Callback>getParamItem("callback"));
                return answer(cc, CCResult.success());
            case AppConstant.BIND_ORDER_INVITER_TYPE:
                // Both ids come from the call's params. Success is returned even when bindInviter
                // skips the binding.
                bindInviter(cc.getParamItem("usr_num_id"), cc.getParamItem("tid"));
                return answer(cc, CCResult.success());
            case AppConstant.KRY_LOGIN_OUT:
                // Logging out clears the analytics user id and posts LoginOutToHomeEvent to any
                // subscriber.
                GrowingIO.getInstance().clearUserId();
                EventBus.getDefault().post(new LoginOutToHomeEvent());
                return answer(cc, CCResult.success());
            case AppConstant.KEY_SETTING_STATUS:
                if (!(context instanceof FragmentActivity)) {
                    return answer(cc, CCResult.error("the switch needs an activity"));
                }
                showEnvSwitch((FragmentActivity) context);
                return answer(cc, CCResult.success());
            default:
                return answer(cc, CCResult.error("unknown action " + action));
        }
    }

    /**
     * Sends the result at once for the call's id and returns false. This lets every onCall branch
     * return this helper's value directly.
     */
    private static boolean answer(CC cc, CCResult result) {
        CC.sendCCResult(cc.getCallId(), result);
        return false;
    }

    /**
     * The inviter a link carried (kept in FromWebSaveInviteIdData until the user logs in) is bound
     * once, for the logged-in member.
     */
    private static void bindInviter(String inviterNo, String taskId) {
        // Nothing is bound or reset unless both ids are non-empty and a member is logged in.
        if (TextUtils.isEmpty(inviterNo) || TextUtils.isEmpty(taskId) || !MemberInfoUtil.isLogin()) {
            return;
        }
        NewCoupUtils.bindInviteRelationship(inviterNo, taskId);
        // The saved inviter is reset to empty strings once the request is made, so the same
        // invitation is not bound twice.
        FromWebSaveInviteIdData.setInviterId("", "");
    }

    /**
     * The grant results of the camera request ({"permissions":[…]}); when they can't be read, the
     * camera permission as it stands now.
     */
    private static boolean isGranted(Context context, String param) {
        // Example: {"permissions":[0,0]} becomes grants {0,0}, which go to
        // AppPermissionUtils.checkPermission. Unparseable JSON or a non-integer entry throws into
        // the catch. A missing "permissions" array leaves results null. In both cases the live
        // camera permission check decides.
        try {
            JSONArray results = new JSONObject(param).optJSONArray("permissions");
            if (results != null) {
                int[] grants = new int[results.length()];
                for (int i = 0; i < grants.length; i++) {
                    grants[i] = results.getInt(i);
                }
                return AppPermissionUtils.checkPermission(grants);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Lists the backends (member.env); the one picked is kept for the next start and used at once.
     */
    private static void showEnvSwitch(FragmentActivity activity) {
        NiceDialog.init()
                .setLayoutId(R.layout.app_setting_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        // The list is filled when the dialog's view is built, with one row per
                        // IEnv from EnvUtil.getEnvs.
                        RecyclerView rv = holder.getView(R.id.rv);
                        rv.setLayoutManager(new LinearLayoutManager(activity));
                        List<IEnv> envs = EnvUtil.getEnvs();
                        EnvAdapter adapter = new EnvAdapter(envs);
                        rv.setAdapter(adapter);
                        adapter.setOnItemClickListener((a, view, position) -> {
                            // The tapped position indexes the same list the adapter shows. Its key
                            // is saved through setNetWorkType, the value
                            // MemberApplication.onCreate reads at start. preInit is also called
                            // now with that key and the full URL map, so the switch applies at
                            // once.
                            IEnv env = envs.get(position);
                            AppViewUtils.setNetWorkType(activity, env.key());
                            NetworkConfig.preInit(activity.getApplicationContext(), env.key(), EnvUtil.getArrayMaps());
                            BLToast.showToast(activity, "已切换到" + env.name());
                            dialog.dismiss();
                        });
                    }
                })
                .setMargin(20)
                .show(activity.getSupportFragmentManager());
    }
}
