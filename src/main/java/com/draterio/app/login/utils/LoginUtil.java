/*
 * Helper routines for the login module. They turn "yyyy-M-d" date strings into a zodiac label and
 * year counts, check and mask mobile numbers, and open the phone binding screen. They also read
 * the member's label JSON through a synchronous call to the "member" component, show or hide the
 * soft keyboard, and report sign-in data. setLoginTrace ties most of these together by turning a
 * LoginMemberInfo into one JSON object of string values for TraceUtil. The date helpers catch
 * parse errors and return "" or "0", so callers always get a string back.
 */
package com.draterio.app.login.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.login.activity.LoginBindingActivity;
import com.draterio.app.util.ContextUtil;
import com.draterio.app.util.track.TraceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
    /**
     * Cutoff day for each month, indexed by month minus one. A day below the cutoff keeps the
     * label at that same index in constellationArr; any later day moves to the next index.
     */
    private static final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries, so a December day past its cutoff reads index 12, which repeats the first
     * entry and wraps the year.
     */
    private static final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座",
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "摩羯座"};
    /**
     * Matches exactly eleven digits that start with 1; the anchors make longer or shorter input
     * fail.
     */
    private static final Pattern phoneNoPattern = Pattern.compile("^(1[0-9])\\d{9}$");

    /**
     * 得到星座
     */
    public static String getConstellation(int month, int day) {
        // Month must be 1 to 12, or the array access throws. Example: month 1, day 15 gives 15 <
        // 20, so index 0; month 12, day 25 gives 25 >= 22, so index 12.
        return day < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];
    }

    /**
     * 把出生日期转星座
     */
    public static String date2Constellation(String s) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
            Date date = sdf.parse(s);
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);

            // Calendar months are zero based, which is why month is pre-incremented before it is
            // passed to getConstellation.
            int month = ca.get(ca.MONTH);
            int day = ca.get(ca.DAY_OF_MONTH);
            if (month < 0)
                return "";
            return getConstellation(++month, day);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any parse failure, including null input, so the caller gets an empty label
        // instead of an exception.
        return "";
    }

    /**
     * Counts years from the given date's year to the current year and adds one when the current
     * month is later than the given month; the day is ignored. Example: "2019-3-5" read in June
     * 2024 gives 5 > 2, so 2024 - 2019 + 1 = "6". Read in February 2024, the same date gives "5".
     * Any exception yields "0" and nothing is logged.
     */
    public static String userVipAge(String s) {
        try {
            //指定格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
            Date date = sdf.parse(s);
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);

            int hYear = ca.get(ca.YEAR);
            int hMoth = ca.get(ca.MONTH);

            Long ts = System.currentTimeMillis();
            Date sjDate = new Date(ts);
            Calendar caDay = Calendar.getInstance();
            caDay.setTime(sjDate);
            int SYear = caDay.get(caDay.YEAR);
            int SMoth = caDay.get(caDay.MONTH);
            if (SMoth > hMoth) {
                String age = String.valueOf(SYear - Integer.valueOf(hYear) + 1);
                return age;
            } else {
                String age = String.valueOf(SYear - Integer.valueOf(hYear));
                return age;
            }
        } catch (Exception e) {
        }
        return "0";
    }

    /**
     * Year and month arithmetic like userVipAge, but without the extra year once the birth month
     * has passed; it also logs the stack trace.
     */
    public static String bridayDate2Age(String s) {
        try {
            //指定格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
            Date date = sdf.parse(s);
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);

            // Example: "1990-8-1" read in any month of 2024 gives "34", since the month comparison
            // does not change the result.
            int hYear = ca.get(ca.YEAR);
            int hMoth = ca.get(ca.MONTH);

            Long ts = System.currentTimeMillis();
            Date sjDate = new Date(ts);
            Calendar caDay = Calendar.getInstance();
            caDay.setTime(sjDate);
            int SYear = caDay.get(caDay.YEAR);
            int SMoth = caDay.get(caDay.MONTH);
            if (SMoth > hMoth) {
                String age = String.valueOf(SYear - Integer.valueOf(hYear));
                return age;
            } else {
                String age = String.valueOf(SYear - Integer.valueOf(hYear));
                return age;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 打开绑定手机号ui
     */
    public static void openBindingPhone(CC cc) {
        // The caller passes the argument as a string item named "params". When it is missing or
        // empty, a toast is shown and no screen opens.
        String params = (String) cc.getParamItem("params");
        if (TextUtils.isEmpty(params)) {
            BLToast.showToast(cc.getContext(), "参数不能为空");
            return;
        }
        final Context context = cc.getContext();
        Intent intent = new Intent(context, LoginBindingActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * 检查手机号
     */
    public static boolean checkPhoneNum(Context mContext, String strphone) {
        // strphone must not be null, because trim() runs before any check. Surrounding spaces are
        // dropped before matching.
        strphone = strphone.trim();
        boolean isFull = true;
        if (TextUtils.isEmpty(strphone) || !isMobileNo(strphone)) {
            // The toast is shown here, so callers only need to branch on the returned flag.
            BLToast.showToast(mContext, "请输入正确的手机号码");
            isFull = false;
        }
        return isFull;
    }

    public static boolean isMobileNo(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }

        return phoneNoPattern.matcher(mobiles).matches();
    }

    /**
     * Reads the "mUserSexId" label and returns 1 only when it equals the fixed id below. An empty
     * label, a failed call or any other value gives 2.
     */
    public static int getUserSexId() {
        String sex = getUserLabelByTag("mUserSexId");

        if (!TextUtils.isEmpty(sex) && TextUtils.equals("1812060000000005", sex)) {
            //男
            return 1;
        } else {
            //女
            return 2;
        }
    }

    /**
     * Returns null when the label is empty or is not a valid JSON array.
     */
    public static JSONArray getSelectLabels() {
        try {
            String selectLabels = getUserLabelByTag("mSelectLabels");
            if (!TextUtils.isEmpty(selectLabels)) {
                return new JSONArray(selectLabels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call makes a fresh synchronous call to the "member" component, so getUserSexId and
     * getSelectLabels each trigger one. A failed call, empty data or bad JSON gives "". optString
     * also gives "" when the tag is absent.
     */
    public static String getUserLabelByTag(String tag) {
        try {
            CCResult result = CC.obtainBuilder("member")
                    .setActionName("userLabelAction")
                    .build()
                    .call();

            if (result.isSuccess()) {
                String data = result.getDataItem("data");
                if (TextUtils.isEmpty(data)) {
                    return "";
                }

                JSONObject json = new JSONObject(data);
                String sex = json.optString(tag);
                return sex;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view is made focusable and given focus first, because the input method attaches to
        // the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        View v = context.getCurrentFocus();
        // When nothing has focus, a new View stands in so getWindowToken can still be read.
        if (v == null) {
            v = new View(context);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 设置手机号码显示格式
     */
    public static String getStarString(final String phone) {
        String starString = "";
        if (TextUtils.isEmpty(phone)) {
            return starString;
        }
        // Hides the four digits after the first three: "13812345678" becomes "138****5678". Text
        // without a run of eleven digits is returned unchanged.
        starString = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return starString;
    }

    /**
     * Sends the sign-in provider and id to the "umengapp" component asynchronously; no result is
     * read.
     */
    public static void initUmengApp(Context context, String provider, String id) {
        CC.obtainBuilder("umengapp")
                .setActionName("analysisProfileSignIn")
                .setContext(context)
                .addParam("id", id)
                .addParam("provider", provider).addParam("context", context)
                .build()
                .callAsync();

    }

    public static void setLoginTrace(LoginMemberInfo lm) {
        TraceUtil.setUserID(String.valueOf(lm.usr_num_id));
        JSONObject jo = new JSONObject();
        // Cuts the registration date to its first ten characters on the passed object itself. For
        // example, "2019-03-05 12:00:00" becomes "2019-03-05", which the "yyyy-M-d" parser in
        // userVipAge accepts. The shortened value stays on lm for the caller.
        if (!TextUtils.isEmpty(lm.regist_date) && lm.regist_date.length() > 10) {
            lm.regist_date = lm.regist_date.substring(0, 10);
        }
        try {
            jo.put("area_var", lm.city_name);
            jo.put("registrationTime_var", lm.regist_date);
            // Channel 90 picks one fixed membership label and every other channel picks the other.
            // Below, type 7 likewise replaces vip_type_name with a fixed label.
            if (lm.channel_num_id == 90) {
                jo.put("memberWays_var", "线下入会");
            } else {
                jo.put("memberWays_var", "线上入会");
            }

            if (lm.vip_type_num_id == 7) {
                jo.put("memberType_var", "玩+卡");
            } else {
                jo.put("memberType_var", lm.vip_type_name);
            }

            if (!TextUtils.isEmpty(lm.regist_date)) {
                String member_Age = userVipAge(lm.regist_date);
                jo.put("memberYears_var", member_Age);
            } else {
                jo.put("memberYears_var", "");
            }

            if (lm.sex_id == 1) {
                jo.put("gender_var", "男");
            } else if (lm.sex_id == 2) {
                jo.put("gender_var", "女");
            } else {
                jo.put("gender_var", "未知");
            }

            if (!TextUtils.isEmpty(lm.birthday)) {
                jo.put("birthday_var", lm.birthday);
                String Date_Constellation = date2Constellation(lm.birthday);
                jo.put("constellation_var", Date_Constellation);
                String age = bridayDate2Age(lm.birthday);
                jo.put("age_var", age);
            } else {
                jo.put("birthday_var", "");
                jo.put("constellation_var", "");
                jo.put("age_var", "");
            }

            // Both flags use the static ContextUtil.context, not a caller's context, so that field
            // must be set before tracing runs.
            jo.put("isOpenPush_var", isNotificationEnabled(ContextUtil.context));
            jo.put("isOpenLocation_var", isLocationEnabled(ContextUtil.context));
        } catch (JSONException e) {
            // A JSONException skips the remaining puts, yet the partly filled object is still sent
            // below.
            e.printStackTrace();
        }

        TraceUtil.setUserInfo(jo);
    }

    /**
     * Any failure while reading notification settings is reported as disabled.
     */
    private static String isNotificationEnabled(Context context) {
        boolean isEnable = false;
        try {
            isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable ? "是" : "否";
    }

    /**
     * Reports "是" only when PermissionUtils.checkPermissionsGroup returns true for the coarse and
     * fine location permissions; an exception counts as not granted.
     */
    private static String isLocationEnabled(Context context) {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        boolean havePermission = false;
        try {
            havePermission = PermissionUtils.checkPermissionsGroup(context, permissions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return havePermission ? "是" : "否";
    }
}
