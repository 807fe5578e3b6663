/*
 * Static helpers for the personal-center screens that format member data, load images, compare
 * dates and add goods to the cart. Display names fall back from nickname to user name to a masked
 * phone number. Images go through ImUrlUtil URL conversion before Glide loads them. Cart adding
 * reads shared static state (the HomeLocationShopEntity singleton, the HomeLocationEntity
 * coordinates, the MemberInfoUtil session and the GoodsFromPageData page-source fields). A second
 * record request is sent only after the cart service answers with code 0.
 */
package com.draterio.app.mine.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.BoxCountsData;
import com.draterio.app.mine.bean.BoxRemainingInfo;
import com.draterio.app.mine.bean.MineRolesInfo;
import com.draterio.app.mine.bean.video.MineVideoUserInfo;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineUtils {


    /**
     * 价格/积分显示: as LwToolUtil.colverPrices (non-positive shows "0.00", trailing zeros dropped).
     */
    public static String colverPrices(double price) {
        return com.draterio.app.lib.widget.util.LwToolUtil.colverPrices(price);
    }

    /**
     * 对象数据转换
     *
     * @param mineRolesInfo
     * @return
     */
    public static BrCharacterRoles getTalentInfo(MineRolesInfo mineRolesInfo) {
        // A null wrapper and an empty list both yield null, so callers must null-check the result.
        if (mineRolesInfo == null) {
            return null;
        }

        if (mineRolesInfo.list == null || mineRolesInfo.list.size() == 0) {
            return null;
        }

        // Only the first role is used; any further entries are ignored.
        return mineRolesInfo.list.get(0);
    }

    public static String getMemberName(LoginMemberInfo memberInfo) {
        // The try also absorbs the NullPointerException from a null memberInfo, which then falls
        // through to the fallback text below.
        try {
            if (!TextUtils.isEmpty(memberInfo.nick_name)) {
                return memberInfo.nick_name;
            }

            if (!TextUtils.isEmpty(memberInfo.usr_name)) {
                return memberInfo.usr_name;
            }

            if (!TextUtils.isEmpty(memberInfo.mobile)) {
                // Masks the middle four of eleven digits, e.g. "13812345678" becomes
                // "138****5678"; a number without an eleven-digit run is returned unchanged.
                return memberInfo.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        } catch (Exception e) {

        }

        // Reached when memberInfo is null or all three fields are empty.
        return "用户已重置";
    }

    public static String getUserName(MineVideoUserInfo userInfo) {
        // Same fallback order and masking as getMemberName, applied to the video user's fields.
        try {
            if (!TextUtils.isEmpty(userInfo.user_nick_name)) {
                return userInfo.user_nick_name;
            }

            if (!TextUtils.isEmpty(userInfo.user_name)) {
                return userInfo.user_name;
            }

            if (!TextUtils.isEmpty(userInfo.mobile)) {
                return userInfo.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        } catch (Exception ex) {

        }

        return "用户已重置";
    }

    /**
     * 用户ID不够9位数，前面用0补齐
     *
     * @param id
     * @return
     */
    public static String getUserID(String id) {
        String str = "";
        int midId = 0;
        // Pads only up to nine characters; for "12345" midId is 4, giving "000012345", while IDs
        // of nine or more characters come back unchanged.
        if (String.valueOf(id).length() < 9) {
            midId = 9 - String.valueOf(id).length();
        }

        for (int i = 0; i < midId; i++) {
            str += "0";
        }

        str += id;
        return str;
    }

    /**
     * 获取星座
     *
     * @return
     */

    public static String getBirthday(String startTime) {
        String[] simNum;
        if (!TextUtils.isEmpty(startTime)) {
            // Expects a dash-separated date such as "1995-08-23", taking the second and third
            // parts as month and day.
            simNum = startTime.split("-");
            if (simNum.length < 3) {
                return "暂无";
            }
            // Non-numeric month or day parts make parseInt throw NumberFormatException, which is
            // not caught here.
            return getConstellation(Integer.parseInt(simNum[1]), Integer.parseInt(simNum[2]));
        } else {
            return "暂无";
        }
    }

    /**
     * 根据输入的日期计算星座
     *
     * @param m_month 月份
     * @param day     日期
     * @return
     */
    public static String getConstellation(int m_month, int day) {
        // Capricorn sits at both index 0 and index 12, so a late-December date maps to index 12
        // without wrapping around.
        String[] constellation = {"魔羯座", "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座",
                "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
                "射手座", "魔羯座"};
        // Last day of each month (January first) that still belongs to the previous sign; the
        // month must be 1 to 12 or the lookup throws ArrayIndexOutOfBoundsException.
        int[] constellationEdgeDay = {19, 18, 20, 20, 20, 21, 22, 22, 22, 22, 21, 21};
        int month = m_month - 1;
        // On or before the edge day the date belongs to the sign of the month before: January 15
        // gives index 0, while January 25 keeps index 1; December 25 is past 21, so index 12 is
        // used.
        if (day <= constellationEdgeDay[month]) {
            m_month = month;
        }
        if (m_month >= 0) {
            return constellation[m_month];
        }

        return constellation[11];
    }


    /**
     * 复制文字到剪贴板
     */
    public static void copyText(Context context, String content) {
        // Uses the user-ID toast text by default, so other content needs the three-argument
        // overload.
        copyText(context, content, "用户ID已复制");
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyText(Context context, String content, String toast) {

        // Null or empty content neither copies nor shows a toast.
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                // The clip gets a null label; only the plain text matters.
                ClipData clipData = ClipData.newPlainText(null, content);
                clipboardManager.setPrimaryClip(clipData);
            }
            // Shown whenever content is non-empty, even if no clipboard service was returned.
            BLToast.showToast(context, toast);
        }
    }

    /**
     * 检查权限
     *
     * @param activity 需要检查权限的activity
     * @return true表示有权限 false表示无权限
     */
    public static boolean checkPermission(Activity activity) {
        // Before Android 6.0 permissions are granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int i = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int j = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int k = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            // True only when storage read, storage write and camera are all granted; one denial
            // makes it false.
            return i == PackageManager.PERMISSION_GRANTED
                    && j == PackageManager.PERMISSION_GRANTED
                    && k == PackageManager.PERMISSION_GRANTED;
        }

    }

    /**
     * 设置侧滑配置
     * @param context
     */
    public static void setSwipeView(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) context;

        LwStatusBarUtil.setTransparentForImageView(activity, null);
        LwStatusBarUtil.setLightMode(activity);
        // Wraps the activity so a swipe from the left edge slides it back.
        SmartSwipe.wrap(activity).addConsumer(new ActivitySlidingBackConsumer(activity))
                .setRelativeMoveFactor(1F).enableLeft();
    }

    public static String getIMShareData(LoginMemberInfo info, String fansCount, String attentionCount) {
        JSONObject object = new JSONObject();
        try {
            // Builds the IM share-card JSON for a profile; the member's number ID fills both
            // linkValue and userId, and the logo serves as thumbnail and avatar.
            object.put("messageType", "share");
            object.put("type", "5");
            object.put("title", info.nick_name);
            object.put("linkValue", info.usr_num_id);
            object.put("linkType", "5");
            object.put("thumbImage", info.logo);
            object.put("nickName", info.nick_name);
            object.put("userLogo", info.logo);
            object.put("fansCount", fansCount);
            object.put("concernCount", attentionCount);
            object.put("userId", info.usr_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 转换图片URL地址
     *
     * @param imgUrl
     * @return
     */
    public static String isUrlInvolve(String imgUrl, ImageView context) {
        // The ImageView is passed so ImUrlUtil can use it when rewriting the URL.
        return ImUrlUtil.onChangeUrl(imgUrl, context);
    }

    public static void setCirclePic(String imgUrl, ImageView context) {
        // The light grey color resource is the default placeholder and error image.
        setCirclePic(imgUrl, context, R.color.mi_F7F7F7);
    }

    public static void setPic(String imgUrl, ImageView context) {
        setPic(imgUrl, context, R.color.mi_F7F7F7);
    }

    /**
     * 设置图片
     *
     * @param imgUrl
     * @param context
     */
    public static void setPic(String imgUrl, ImageView context, int color) {
        // The color resource is shown while loading and on failure, and the loaded image
        // cross-fades in over 1000 ms; Glide ties the request to the view's context.
        Glide.with(context.getContext()).load(isUrlInvolve(imgUrl, context))
                .placeholder(color).error(color).transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(context);
    }

    /**
     * 设置圆形图片
     *
     * @param imgUrl
     * @param context
     */
    public static void setCirclePic(String imgUrl, ImageView context, int color) {
        Glide.with(context.getContext()).load(isUrlInvolve(imgUrl, context))
                .placeholder(color).error(color)
                .apply(RequestOptions.circleCropTransform()).into(context);
    }


    /**
     * 设置视频图片
     *
     * @param imgUrl
     * @param context
     */
    public static void setVideoPics(String imgUrl, ImageView context) {
        // Center-crops the image to fill the view, with the same placeholder and 1000 ms fade as
        // setPic.
        Glide.with(context.getContext()).load(isUrlInvolve(imgUrl, context))
                .placeholder(R.color.mi_F7F7F7).error(R.color.mi_F7F7F7)
                .centerCrop().transition(DrawableTransitionOptions.withCrossFade(1000)).apply(RequestOptions.centerCropTransform()).into(context);
    }


    /**
     * 是否当天时间
     *
     * @param timeMillis
     * @return
     */
    public static boolean isToday(long timeMillis) {
        long weeOfToday = getWeeOfToday();
        // Half-open window from local midnight up to, not including, the next midnight (86,400,000
        // ms later).
        return timeMillis >= weeOfToday && timeMillis < weeOfToday + 24 * 3600 * 1000;
    }

    private static long getWeeOfToday() {
        // Current time in the default time zone; clearing hour, minute, second and millisecond
        // gives today's start.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    public static String getDaysInterval(String endTime) {
        // Compares today's date string with endTime through the two-argument overload.
        String nowTime = DateUtil.getCurrentTimeInString();
        return getDaysInterval(nowTime, endTime);
    }

    public static String getDaysInterval(String nowTime, String endTime) {
        Calendar cal = Calendar.getInstance();
        // Both strings are parsed with the same DateUtil.YMD_FORMAT_ONE pattern, so they must
        // match it.
        cal.setTime(DateUtil.stringToDate(nowTime, DateUtil.YMD_FORMAT_ONE));
        long time1 = cal.getTimeInMillis();
        cal.setTime(DateUtil.stringToDate(endTime, DateUtil.YMD_FORMAT_ONE));
        long time2 = cal.getTimeInMillis();
        // Whole days by truncating division: 36 hours apart gives "1", and an endTime before
        // nowTime gives a negative count.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return String.valueOf(between_days);
    }

    /**
     * 获取盲盒的剩余数量
     * @param data
     * @return
     */
    public static int getRemainingCount(BoxCountsData data) {
        int num = 0;
        // Null data, a null or empty list, or a null first entry all yield 0.
        if (data != null && data.list != null) {
            List<BoxRemainingInfo> list = data.list;
            if (list.size() == 0) {
                return num;
            }

            BoxRemainingInfo remainingInfo = list.get(0);
            if (remainingInfo == null) {
                return num;
            }
            // Only the first entry's remainingQuantity is read, converted with Integer.valueOf.
            num = Integer.valueOf(remainingInfo.remainingQuantity);
        }

        return num;
    }


    /**
     * 加入购物车
     *
     * @param style_num_id
     * @param style_style_num_id
     */
    public static void addShop(Context context, String style_num_id, String style_style_num_id) {
        JSONObject shop = new JSONObject();
        try {
            // The shop comes from the currently selected home location.
            shop.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            shop.put("item_num_id", style_num_id);
            // Always adds one unit of the style_num_id item.
            shop.put("quantity", "1");
            shop.put("use_platform", "2");
            shop.put("access_token", MemberInfoUtil.getMemberToken());
            shop.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            shop.put("channel_num_id", "99");
            // Coordinates are sent only when a latitude is known; longitude is sent alongside it
            // without its own check.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                shop.put("longitude", HomeLocationEntity.longitude);
                shop.put("latitude", HomeLocationEntity.latitude);
            }
            // Source tag is the Base64 of the current page type and the Base64 of the source type,
            // joined by "_".
            shop.put("_sc", StringUtil.changeStrToBase64(GoodsFromPageData.currentPageType) + "_" + StringUtil.changeStrToBase64(GoodsFromPageData.sourceType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", shop.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    // Code 0 means added; only then is the browse record sent, keyed by the second
                    // ID rather than the item ID.
                    if (object.has("code") && object.getInt("code") == 0) {
                        BLToast.showToast(context, "添加成功");
                        addCartRecord(style_style_num_id);
                    } else {
                        // A reply without "message" throws JSONException here, which the catch
                        // below only prints.
                        BLToast.showToast(context, object.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // Transport or component failures show the error message from CCResult.
                BLToast.showToast(context, result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * 添加购物车记录
     *
     * @param numId
     */
    public static void addCartRecord(String numId) {
        JSONObject param = new JSONObject();
        try {
            // Records the item as activity type "5" for the logged-in member and this device.
            param.put("code", numId);
            param.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            param.put("user_device", LwJumpUtil.getDeviceId());
            param.put("activity_type", "5");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityBrowse", param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String content) {
                // The reply is only logged; failures are ignored and nothing is shown to the user.
                Log.e("MineUtils", "addCartRecord=" + content);
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }


}
