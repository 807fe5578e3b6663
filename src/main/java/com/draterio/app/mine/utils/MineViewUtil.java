/*
 * Navigation helpers for the personal-center module that open its own activities through Intents
 * and reach other components through CC calls. Each CC call names a component and action and
 * passes its arguments as a JSON string under "param", and callAsync ignores the result. Intent
 * launches add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires for
 * that case. Some entries first check network and login state, and the like dialog reports its
 * display and clicks to the GrowingIO agent.
 */
package com.draterio.app.mine.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.activity.MineLogoActivity;
import com.draterio.app.mine.code.MineCodeActivity;
import com.draterio.app.mine.collect.MineCollectActivity;
import com.draterio.app.mine.draft.MineDraftActivity;
import com.draterio.app.mine.edit.MineEditMemberActivity;
import com.draterio.app.mine.friends.MiFriendsActivity;
import com.draterio.app.mine.oneself.MiOneselfActivity;
import com.draterio.app.mine.view.MineLikeDialog;
import com.draterio.app.util.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MineViewUtil {

    /**
     * 判断网络是否连接及是否已登录
     *
     * @param context
     * @return
     */
    public static boolean whetherLogin(Context context) {
        // Network is checked before login, so with no connection the user sees the network toast
        // and is not sent to login.
        if (!NetUtil.checkNet(context)) {
            BLToast.showToast(context, "网络异常.");
            return false;
        }

        if (!MemberInfoUtil.isLogin()) {
            // 跳转到登录页面
            LwJumpUtil.startLogin(context);
            return false;
        }
        return true;
    }

    public static void openStoreInfoActivity(Context context) {
        // Fires an async CC call by component and action name only, with no parameters and no
        // result handling.
        CC.obtainBuilder("storeInfoComponent").setContext(context)
                .setActionName("storeInfoActivity")
                .build().callAsync();
    }

    public static void openAddressView(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Passes positioning flag "1" to the address list component.
            jsonObject.put("mPositioning", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CC.obtainBuilder("addressComponent").setContext(context).setActionName("addressListInfo")
                .addParam("param", jsonObject.toString()).build().callAsync();
    }

    /**
     * 打开用户二维码界面
     *
     * @param context
     */
    public static void openOneselfCodeView(Context context) {
        Intent intent = new Intent(context, MineCodeActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开草稿界面
     *
     * @param context
     */
    public static void openMineDraftActivity(Context context) {
        Intent intent = new Intent(context, MineDraftActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMineEditMemberActivity(Context context) {
        Intent intent = new Intent(context, MineEditMemberActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMineEditMemberActivity(CC cc) {
        // Same launch as the Context overload, using the context carried by the CC call.
        Context context = cc.getContext();
        Intent intent = new Intent(context, MineEditMemberActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMineCollectActivity(Context context) {
        // This opener adds no NEW_TASK flag, so it expects an Activity context.
        Intent intent = new Intent(context, MineCollectActivity.class);
        context.startActivity(intent);
    }

    public static void openLogoActivity(Context context, String param) {
        Intent intent = new Intent(context, MineLogoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The caller's param string is forwarded to the activity unchanged.
        intent.putExtra("param", param);
        context.startActivity(intent);
    }


    /**
     * 打开关注界面
     */
    public static void openAttentionTypeAvy(Context context, String usrNumId, String mPos) {
        // Not logged in or offline means nothing opens; the check has already shown a toast or
        // started login.
        if (!whetherLogin(context)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // userId is the profile being viewed and loginId is the current member.
            jsonObject.put("userId", usrNumId);
            jsonObject.put("loginId", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("mPos", mPos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CC.obtainBuilder("attentionComponent").setContext(context)
                .setActionName("openAttentionType")
                .addParam("param", jsonObject.toString())
                .build().callAsync();
    }

    /**
     * 打开粉丝界面
     */
    public static void openFanTypeAvy(Context context, String usrNumId, String mPos) {
        // Unlike the attention page, this opens without a network or login check.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", usrNumId);
            jsonObject.put("mPos", mPos);
            jsonObject.put("loginId", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CC.obtainBuilder("fanComponent").setContext(context)
                .setActionName("openFanType")
                .addParam("param", jsonObject.toString())
                .build().callAsync();
    }


    public static void startLikeDialog(Context context, String userName, int lossNum){
        // The message embeds the user name and cumulative like count; the positive button only
        // dismisses.
        MineLikeDialog dialog = new MineLikeDialog.Builder(context).setMessage("恭喜“"+userName+"”"+"累计共获得"+lossNum+"个赞哦!!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reports the click to the GrowingIO agent before dismissing.
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                }).create();
        dialog.show();
        // Reports the shown dialog to the GrowingIO agent; it must come after show().
        VdsAgent.showDialog((Dialog) dialog);
    }


    /**
     * 打开好友界面
     */
    public static void openMineFriendActivity(CC cc) {
        // Reads the JSON string under "param" and passes it on with the CC call ID.
        String param = (String) cc.getParamItem("param");
        openMineFriendActivity(cc.getContext(), param, cc.getCallId());
    }

    public static void openOneselfActivity(Context context) {
        JSONObject object = new JSONObject();
        try {
            // Type "0" with both IDs set to the current member opens the member's own page.
            object.put("type", "0");
            object.put("usrLoginNumId", MemberInfoUtil.getMemberUsrNumId());
            object.put("usrOtherNumId", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(context, MiOneselfActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", object.toString());
        context.startActivity(intent);
    }


    public static void openMineFriendActivity(Context context, String params, String callId) {

        JSONObject jsonObject = new JSONObject();
        try {

            // params must be JSON holding "userId" and "circleCode"; a parse error or missing key
            // is caught, and the activity still opens with whatever was filled in.
            JSONObject param = new JSONObject(params);
            String usr_num_id = param.getString("userId");
            String setId = MemberInfoUtil.getMemberUsrNumId();

            // Type "0" when viewing one's own friends, "1" for another user's.
            if (usr_num_id.equals(setId)) {
                jsonObject.put("type", "0");
            } else {
                jsonObject.put("type", "1");
            }
            jsonObject.put("usrOtherNumId", param.getString("userId"));
            jsonObject.put("usrLoginNumId", MemberInfoUtil.getMemberUsrNumId());
            // Forwards the CC call ID to the activity.
            jsonObject.put("mCallId", callId);
            jsonObject.put("circleCode", param.getString("circleCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(context, MiFriendsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", jsonObject.toString());
        context.startActivity(intent);
    }

    /**
     * 透明状态栏
     */
    public static void setStatusBar(Activity activity) {
        // Colors the status bar with the white mi_FFFFFF resource through LwStatusBarUtil.
        LwStatusBarUtil.setTranslateColor(activity, ContextCompat.getColor(activity,R.color.mi_FFFFFF), 0);
    }
}
