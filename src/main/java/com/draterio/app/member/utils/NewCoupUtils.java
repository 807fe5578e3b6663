/*
 * Sends member-related requests through NetworkHelperUtil.queryKLCWApi and checks a per-day popup
 * record. isPrivyNeedShow decides whether the logged-in member must accept the "point" agreement.
 * A locally stored flag short-circuits straight to the callback; otherwise the server is asked,
 * and either a PrivacyDialog is shown or the callback runs. Invite binding and a device activity
 * report are sent without handling their results, and getPopIsToday compares a stored day string
 * with today's.
 */
package com.draterio.app.member.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.bean.PrivacyData;
import com.draterio.app.baseresource.utils.SharedPreference;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.login.utils.PrivacyDialog;
import com.draterio.app.util.Callback;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.SharedPreferenceUtil;

import java.lang.reflect.Type;

public class NewCoupUtils {

    private static boolean hasCheckPrivy;

    /**
     * When the member is not logged in, the method returns without running the callback, so a
     * caller waiting on it gets no signal.
     */
    public static void isPrivyNeedShow(Context context, FragmentManager fm, Callback callback) {
        if (!MemberInfoUtil.isLogin()) {
            return;
        }
        // The key joins the agreement code with the member id, so acceptance is remembered per
        // member on this device.
        Boolean isCheck = SharedPreference.getBoolean("point"+MemberInfoUtil.getMemberUsrNumId(), false, context);
        if(isCheck) {
            if(callback != null) {
                callback.callback();
            }
            return;
        }
        JsonObject param = new JsonObject();
        try {
            param.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            param.addProperty("agreement_code", "point");
            param.addProperty("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.agreement.checkAccept", param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        Log.e("memberlog", "isPrivyNeedShow convertedResult=" + convertedResult);
                        Type listType = new TypeToken<PrivacyData>(){}.getType();
                        PrivacyData data = (PrivacyData) JsonConvertUtils.jsonToObject(convertedResult, listType);
                        // A reply that fails to parse or carries a non-zero code falls through to
                        // the callback without caching, so the next call asks the server again.
                        if(data != null && data.getCode() == 0) {
                            if(data.needShow()) {
                                // The server asks for the dialog but sends no text, so the flow
                                // continues as if nothing needed showing, and no flag is stored.
                                if(TextUtils.isEmpty(data.getContent())) {
                                    if(callback != null) {
                                        callback.callback();
                                    }
                                    return;
                                }
                                // The dialog receives the callback, and this method does not run
                                // the callback itself on this path.
                                PrivacyDialog dialog = PrivacyDialog.newInstance(data, callback);
                                dialog.show(fm, "privacy");
                                // After the normal show call, the shown dialog fragment is also
                                // reported to GrowingIO's VdsAgent hook.
                                VdsAgent.showDialogFragment(dialog, fm, "privacy");
                            } else {
                                if(callback != null) {
                                    callback.callback();
                                }
                                // Only this branch stores the flag, so later calls for this member
                                // skip the network request.
                                SharedPreference.putBoolean("point"+MemberInfoUtil.getMemberUsrNumId(), true, context);
                            }
                        } else {
                            if(callback != null) {
                                callback.callback();
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // A failed request still runs the callback, so it does not block the
                        // caller's flow.
                        if(callback != null) {
                            callback.callback();
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * Sends the inviter and task ids with the current member id; all three callbacks are empty, so
     * the outcome is neither checked nor reported.
     */
    public static void bindInviteRelationship(String inviterNo, String taskId) {
        JsonObject param = new JsonObject();
        try {
            param.addProperty("inviter_num_id", inviterNo);
            param.addProperty("task_id", taskId);
            param.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.appTask.bindInvite", param.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {

                    }

                    @Override
                    public void onFailed(CCResult ccResult) {

                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }


    public static void setUserActivityData() {
        JsonObject json = new JsonObject();
        // All properties are added inside one try block, so an exception stops the remaining
        // fields, but the partly built object is still sent.
        try {
            json.addProperty("device_no", LwJumpUtil.getDeviceId());
            // The channel number and version string are constants written into every report.
            json.addProperty("channel_num_id", Integer.valueOf(2));
            json.addProperty("version_no", "3.50.0");
            json.addProperty("start_time", DateUtil.getCurrentTimeInString(DateUtil.DEFAULT_FORMAT));
            json.addProperty("device_model", PhoneUtil.getDeviceModel());
            json.addProperty("gio_device_no", GrowingIO.getInstance().getDeviceId());
            // The member id is added only for a logged-in member; other reports carry the device
            // fields alone.
            if(MemberInfoUtil.isLogin()) {
                json.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.incentive.dau", json.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        Log.e("memberlog", "setUserActivityData=" + convertedResult);
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {

                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * Returns true only when a non-empty string stored under tip in "sp_pop_day" equals today's
     * date formatted with YMD_FORMAT_ONE. The stored value must use that same format to match.
     */
    public static boolean getPopIsToday(Context context, String tip) {
        String curTime = DateUtil.getCurrentTimeInString(DateUtil.YMD_FORMAT_ONE);
        String saveDay = SharedPreferenceUtil.getStringValueFromSP(context, "sp_pop_day", tip, "");
        if(TextUtils.isEmpty(saveDay))
            return false;
        return TextUtils.equals(curTime , saveDay);
    }
}
