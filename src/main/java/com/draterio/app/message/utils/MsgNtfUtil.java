/*
 * Holds the notification helpers of the message module: the system permission switch, a stored
 * flag showing the reminder was shown, a jump to the system notification settings, and the
 * unread-count answer to another component's CC call. getTypeUnReadCount posts the member's token
 * and id, parses the reply with parseCounts and answers the waiting call with either a summed
 * count or an error. Every path through it answers with CC.sendCCResult using the call's id.
 */
package com.draterio.app.message.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.message.constant.MsgMethod;
import com.draterio.app.message.message.entity.MsgNtfCountEntity;
import com.draterio.app.message.message.entity.XEntity;
import com.draterio.app.util.SharedPreferenceUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Push notification permission of the app and the unread notification counts.
 */
public class MsgNtfUtil {

    /**
     * Preference file and key of the asked flag; getNtfStatus and setNtfStatus read and write the
     * same pair.
     */
    private static final String SP_NAME = "msg_ntf";
    private static final String KEY_NTF_ASKED = "ntf_asked";

    /**
     * Whether the system lets the app post notifications.
     */
    public static boolean isNtfEnabled(Context context) {
        // The system-level switch, separate from the asked flag below; a user who was asked may
        // still have notifications turned off.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Whether the user was already asked to switch notifications on (the reminder is shown once).
     */
    public static boolean getNtfStatus(Context context) {
        // Defaults to false, so a fresh install counts as not yet asked.
        return SharedPreferenceUtil.getBooleanValueFromSP(context, SP_NAME, KEY_NTF_ASKED, false);
    }

    public static void setNtfStatus(Context context, boolean asked) {
        SharedPreferenceUtil.setBooleanDataIntoSP(context, SP_NAME, KEY_NTF_ASKED, asked);
    }

    /**
     * Opens the app's notification settings.
     */
    public static void requestNotify(Context context) {
        Intent intent;
        // From Android O there is a screen for one app's notification settings that takes the
        // package as an extra; older releases fall back to the app details screen, addressed by a
        // package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Answers the CC call "typeUnReadCount" with "count": the unread notifications of the type
     * given as "type" (all types when none is given), 0 for a guest.
     */
    public static void getTypeUnReadCount(CC cc) {
        // When isLogin is false, the answer is 0 right away and no request is sent.
        if (!MemberInfoUtil.isLogin()) {
            CC.sendCCResult(cc.getCallId(), CCResult.success("count", 0));
            return;
        }
        // A null or empty type means the total over all types.
        String type = cc.getParamItem("type");
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", MemberInfoUtil.getMemberToken());
            params.put("accept_user_code", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            // A failing put is only logged, and the request still goes out with the fields set so
            // far.
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(MsgMethod.MSG_NTF_ACCEPT_CODE, params.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        ArrayList<MsgNtfCountEntity> counts = parseCounts(data);
                        // Null means an error or unreadable reply, which the caller sees as an
                        // error result rather than 0.
                        if (counts == null) {
                            CC.sendCCResult(cc.getCallId(), CCResult.error("unread count not answered"));
                            return;
                        }
                        int count = 0;
                        // Example: counts of type "1" with num 2 and type "3" with num 5 give 7
                        // with no type, 5 for type "3", and 0 for a type not in the list.
                        if (TextUtils.isEmpty(type)) {
                            for (MsgNtfCountEntity entity : counts) {
                                // A missing num counts as 0.
                                count += entity.getNum() == null ? 0 : entity.getNum();
                            }
                        } else {
                            count = MsgUtil.getTypeNum(counts, type);
                        }
                        CC.sendCCResult(cc.getCallId(), CCResult.success("count", count));
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // The network failure's own message is passed on to the caller.
                        CC.sendCCResult(cc.getCallId(), CCResult.error(result.getErrorMessage()));
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    /**
     * The counts of a findNotificationCountByAcceptCode reply; null for an error reply.
     */
    public static ArrayList<MsgNtfCountEntity> parseCounts(String data) {
        try {
            XEntity<ArrayList<MsgNtfCountEntity>> entity = JsonConvertUtils.jsonToObject(data,
                    new TypeToken<XEntity<ArrayList<MsgNtfCountEntity>>>() {
                    }.getType());
            // Any non-zero code is treated as an error reply.
            if (entity == null || entity.getCode() != 0) {
                return null;
            }
            // A success with no data means nothing unread; it gives an empty list, so the count
            // comes out as 0 rather than an error.
            return entity.getData() == null ? new ArrayList<>() : entity.getData();
        } catch (Exception e) {
            // A reply that cannot be parsed is treated like an error reply.
            return null;
        }
    }
}
