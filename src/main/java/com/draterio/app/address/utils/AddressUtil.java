/*
 * Helpers for address forms: a mobile number check, two ways of hiding the soft keyboard, a dialer
 * launcher, and field-by-field converters between AddressInfoNewBean, AddressInfoEntity and
 * AddressInfoBean. Each converter builds a new object and copies fields into it.
 * getAddressInfoEntity and getAddressNewInfoEntity map the same twelve fields in opposite
 * directions, pairing receiver, mobile, longitude and latitude with cont_empe, contact_no,
 * maplocation_x and maplocation_y.
 */
package com.draterio.app.address.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.address.floor.AddressInfoEntity;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;

import java.util.regex.Pattern;

public class AddressUtil {
    /**
     * Accepts exactly 11 digits with 1 first: "1" followed by ten digits matches, while ten digits
     * in total or a leading 2 do not.
     */
    private static Pattern phoneNoPattern = Pattern.compile("^(1[0-9])\\d{9}$");

    public static boolean isMobileNO(String s) {
        // Null or empty input returns false before the matcher is built, so the matcher never
        // receives null.
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return phoneNoPattern.matcher(s).matches();
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View v = activity.getCurrentFocus();
        // With no focused view a throwaway View stands in, so getWindowToken is not called on
        // null.
        if (v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    public static AddressInfoEntity getAddressInfoEntity(AddressInfoNewBean bean) {
        AddressInfoEntity entity = new AddressInfoEntity();
        // Entity fields not copied here, such as prv_num_id or city_name, stay at their defaults,
        // so a round trip through getAddressNewInfoEntity keeps only these twelve fields.
        entity.default_sign = bean.default_sign;
        entity.selfpick_sign = bean.selfpick_sign;
        entity.adr_num_id = bean.adr_num_id;
        entity.adr = bean.adr;
        entity.full_adr = bean.full_adr;
        entity.cont_empe = bean.receiver;
        entity.contact_no = bean.mobile;
        entity.maplocation_x = bean.longitude;
        entity.maplocation_y = bean.latitude;
        entity.use_available = bean.use_available;
        entity.tag = bean.tag;
        entity.location_summary = bean.location_summary;
        return entity;
    }

    public static AddressInfoNewBean getAddressNewInfoEntity(AddressInfoEntity bean) {
        AddressInfoNewBean entity = new AddressInfoNewBean();
        entity.default_sign = bean.default_sign;
        entity.selfpick_sign = bean.selfpick_sign;
        entity.adr_num_id = bean.adr_num_id;
        entity.adr = bean.adr;
        entity.full_adr = bean.full_adr;
        entity.receiver = bean.cont_empe;
        entity.mobile = bean.contact_no;
        entity.longitude = bean.maplocation_x;
        entity.latitude = bean.maplocation_y;
        entity.use_available = bean.use_available;
        entity.tag = bean.tag;
        entity.location_summary = bean.location_summary;
        return entity;
    }

    public static AddressInfoBean getAddressInfoBean(AddressInfoEntity bean) {
        AddressInfoBean entity = new AddressInfoBean();
        // Unlike the two converters above, this one also copies the channel id, the province, city
        // and area ids and names, the zipcode, the address type and the second telephone.
        entity.default_sign = bean.default_sign;
        entity.selfpick_sign = bean.selfpick_sign;
        entity.adr_num_id = bean.adr_num_id;
        entity.channel_num_id = bean.channel_num_id;
        entity.prv_num_id = bean.prv_num_id;
        entity.prv_name = bean.prv_name;
        entity.city_num_id = bean.city_num_id;
        entity.city_name = bean.city_name;
        entity.city_area_num_id = bean.city_area_num_id;
        entity.city_area_name = bean.city_area_name;
        // When use_available is false, adr and location_summary are set to empty strings while the
        // region and contact fields are still copied; an unusable address keeps its city_name but
        // loses both of those fields.
        if (bean.use_available) {
            entity.adr = bean.adr;
            entity.location_summary = bean.location_summary;
        } else {
            entity.adr = "";
            entity.location_summary = "";
        }
        entity.cont_empe = bean.cont_empe;
        entity.contact_no = bean.contact_no;
        entity.cont_empe_telephone = bean.cont_empe_telephone;
        entity.zipcode = bean.zipcode;
        entity.maplocation_x = bean.maplocation_x;
        entity.maplocation_y = bean.maplocation_y;
        entity.address_type_id = bean.address_type_id;
        entity.longitude_and_latitude = bean.longitude_and_latitude;
        entity.tag = bean.tag;
        return entity;
    }

    /**
     * 关闭键盘
     *
     * @param view
     */
    public static void closeKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves in place a keyboard that was explicitly forced open.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void callPhone(Context context, String sPhoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        Intent callIntent = new Intent("android.intent.action.DIAL");
        callIntent.setData(Uri.parse("tel:" + sPhoneNumber));
        context.startActivity(callIntent);
    }
}
