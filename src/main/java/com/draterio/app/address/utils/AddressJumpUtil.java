/*
 * Static helpers that open the address screens: the list, add, edit, hourly-delivery list and map
 * store picker screens. Each helper builds an explicit Intent, copies its inputs into extras and
 * starts the activity. Overloads that take a CC read their inputs with getParamItem and forward
 * getCallId, so the opened screen can tie its result to that call. Some helpers add
 * FLAG_ACTIVITY_NEW_TASK when the Context is an Application, because an activity started from
 * outside an Activity needs a new task.
 */
package com.draterio.app.address.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.address.R;
import com.draterio.app.address.activity.AddAddressActivity;
import com.draterio.app.address.activity.AddressActivity;
import com.draterio.app.address.activity.AddressEditActivity;
import com.draterio.app.address.activity.HourAddressSelectActivity;
import com.draterio.app.address.activity.MapSelectStoreActivity;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;

public class AddressJumpUtil {

    /**
     * 跳转到地址列表
     */
    public static void startAddressActivity(Context context, String param) {
        Intent intent = new Intent(context, AddressActivity.class);
        // The param extra is left unset for null or empty input, so the screen sees no extra at
        // all rather than an empty string.
        if (!TextUtils.isEmpty(param)) {
            intent.putExtra("param", param);
        }
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到地址列表
     */
    public static void startAddressActivity(CC cc) {
        // When present, param is the JSON of an AddressParam; an empty or null value falls back to
        // a default instance.
        String param = (String) cc.getParamItem("param");
        AddressParam addressParam;
        if (TextUtils.isEmpty(param)) {
            addressParam = new AddressParam();
        } else {
            addressParam = new Gson().fromJson(param, AddressParam.class);
        }
        // Here the call id travels inside the re-serialized JSON, not as its own extra as in the
        // map and hourly-list jumps.
        addressParam.mCallId = cc.getCallId();
        Context context = cc.getContext();
        Intent intent = new Intent(context, AddressActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", new Gson().toJson(addressParam));
        context.startActivity(intent);
    }

    /**
     * 跳转到地图展示自提点
     *
     * @param cc
     */
    public static void startMapStoreActivity(CC cc) {
        // Both ids are cast straight to String, so a value of another type makes the cast throw,
        // while a null is passed on as null.
        String select_store_id = (String) cc.getParamItem("select_store_id");
        String item_num_id = (String) cc.getParamItem("item_num_id");
        Context context = cc.getContext();
        Intent intent = new Intent(context, MapSelectStoreActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("select_store_id", select_store_id);
        intent.putExtra("item_num_id", item_num_id);
        intent.putExtra("callId", cc.getCallId());
        context.startActivity(intent);
    }

    public static void startAddAddressActivity(Context context) {
        // The cast selects the String overload, which leads to the three-argument version with a
        // null param and a null ccId.
        startAddAddressActivity(context, (String) null);
    }

    public static void startAddAddressActivity(Context context, String ccId) {
        startAddAddressActivity(context, null, ccId);
    }

    public static void startAddAddressActivity(Context context, boolean isHour) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        // isHour is always written, even when false; in the next overload subUnitName is added
        // only when it is not empty.
        intent.putExtra("isHour", isHour);
        context.startActivity(intent);
    }

    public static void startAddAddressActivity(Context context, boolean isHour, String subUnitName) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("isHour", isHour);
        if (!TextUtils.isEmpty(subUnitName)) {
            intent.putExtra("subUnitName", subUnitName);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到添加新地址
     */
    public static void startAddAddressActivity(Context context, String param, String ccId) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both extras are written even when null, so the screen receives explicit null values for
        // param and ccId.
        intent.putExtra("param", param);
        intent.putExtra("ccId", ccId);
        context.startActivity(intent);
    }

    /**
     * 跳转到小时达地址列表
     * @param cc
     */
    public static void startHourAddressListActivity(CC cc) {
        String subUnitName = (String) cc.getParamItem("subUnitName");
        Intent intent = new Intent(cc.getContext(), HourAddressSelectActivity.class);
        if (cc.getContext() instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The call id goes under the key callId, as in the map store jump, while the edit jump
        // uses mCallId.
        intent.putExtra("callId", cc.getCallId());
        intent.putExtra("subUnitName", subUnitName);
        cc.getContext().startActivity(intent);
    }

    /**
     * 跳转到编辑新地址
     */
    public static void startEditAddressActivity(Context context, String param, CC cc) {
        // The sub-unit id is read from the CC call before the param check, and it is forwarded
        // only when it is not empty.
        String num_id = (String) cc.getParamItem("sub_unit_num_id");
        // An empty param shows a toast and returns without starting any screen.
        if (TextUtils.isEmpty(param)) {
            BLToast.showToast(context, "参数不能为空");
            return;
        }
        Intent intent = new Intent(context, AddressEditActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", param);
        intent.putExtra("mCallId", cc.getCallId());
        if (!TextUtils.isEmpty(num_id)) {
            intent.putExtra("sub_unit_num_id", num_id);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到编辑新地址
     */
    public static void startEditAddressActivity(Context context, String param) {
        if (TextUtils.isEmpty(param)) {
            BLToast.showToast(context, "参数不能为空");
            return;
        }
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBar(Activity activity) {
        LwStatusBarUtil.setTranslateColor(activity, ContextCompat.getColor(activity, R.color.color_FFFFFF), 0);
    }
}
