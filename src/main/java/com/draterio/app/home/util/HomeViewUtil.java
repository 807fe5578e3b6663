/*
 * Static view and data helpers for the home screens. They resolve a display name for discussion
 * posts and replies, focus a reply box and raise the keyboard, and forward ad links. They also
 * rewrite image URLs to ask for webp and load them with Glide, trim whole-number prices, and set
 * margins given in dp. The rest parse time strings and test whether a timestamp falls in the
 * current local day. setPic relies on isUrlInvolve, and both getDiscussName overloads fall back
 * through getUserNickName.
 */
package com.draterio.app.home.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomePictures;
import com.draterio.app.home.floor.discuss.item.HomeDiscussInfo;
import com.draterio.app.home.floor.discuss.item.HomeDiscussReply;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

public class HomeViewUtil {

    /**
     * 讨论区获取用户昵称
     */
    public static String getDiscussName(HomeDiscussInfo discuss) {

        // A null post gives the placeholder text at once; otherwise nickname, user name and mobile
        // are tried in that order.
        return (discuss == null) ? "用户已重置" : getUserNickName(discuss.userNickName,
                discuss.user_name,
                discuss.mobile);
    }

    /**
     *  回复讨论区获取用户昵称
     */
    public static String getDiscussName(HomeDiscussReply discussReply) {

        return (discussReply == null) ? "用户已重置" : getUserNickName(discussReply.userNickName,
                discussReply.user_name,
                discussReply.mobile);
    }

    public static String getUserNickName(String name, String name2, String phone) {

        try {
            // The first non-empty field wins. For the phone, the first run of 3+4+4 digits has its
            // middle four masked, so 12345678901 becomes 123****8901; a phone with no such run is
            // returned unchanged.
            if (!TextUtils.isEmpty(name)) {
                return name;
            }else if (!TextUtils.isEmpty(name2)) {
                return name2;
            }else if (!TextUtils.isEmpty(phone)) {
                return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }else {
                return "用户已重置";
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "用户已重置";
        }
    }

    /**
     * 回复讨论区设置焦点
     */
    public static void setReplyFocus(final EditText etReply) {

        etReply.setFocusable(true);
        etReply.setFocusableInTouchMode(true);
        etReply.requestFocus();

        // showSoftInput is posted to run 100 ms after requestFocus rather than called at once. The
        // view's handler runs it on the UI thread.
        etReply.postDelayed(new Runnable() {
            @Override
            public void run() {

                InputMethodManager inputMethodManager = (InputMethodManager) etReply.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(etReply, 0);
                }
            }
        }, 100);
    }

    /**
     * 跳转
     */
    public static void startLinkType(Context context, HomePictures activityAd) {

        // Null or empty link fields are passed on as empty strings, so LwJumpUtil never receives
        // null from here.
        String linkType = TextUtils.isEmpty(activityAd.linktype) ? "" : activityAd.linktype;
        String linkTarget = TextUtils.isEmpty(activityAd.linktarget) ? "" : activityAd.linktarget;
        String linkUrl = TextUtils.isEmpty(activityAd.linkurl) ? "" : activityAd.linkurl;

        LwJumpUtil.startLinkType(context, linkType, linkTarget, linkUrl);
    }

    /**
     * 判断链接是否包含 进行webP格式转换
     */
    public static String isUrlInvolve(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }else {
            // Any URL that already has an OSS process parameter, or contains "gif", is left alone
            // so animated images are not converted. Other URLs get a webp parameter added with
            // "?", or with "&" when a query string is already present.
            if (url.contains("x-oss-process") || url.contains("gif")) {
                return url;
            }else {
                // For example, "a/b.jpg" becomes "a/b.jpg?x-oss-process=image/format,webp" and
                // "a/b.jpg?v=1" becomes "a/b.jpg?v=1&x-oss-process=image/format,webp".
                return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/format,webp";
            }
        }
    }

    /**
     * 判断小数部分是否大于0, 不大于0只返回整数部分, 大于0返回原值
     */
    public static String convertPrices(double gte_style) {

        String string = String.valueOf(gte_style);
        String[] split = string.split("\\.");

        // String.valueOf(double) always has a '.', e.g. 12.0 gives "12" and 12.5 gives "12.5".
        // Whole values printed in exponent form, such as "1.0E7", are returned as plain digits.
        if (gte_style % 1 != 0) {
            return string;
        }else {
            // new BigDecimal(double) keeps the exact value without an exponent, so 1.0E7 gives
            // "10000000" and -3.0 gives "-3". Fractional values such as 1.5E-5 returned earlier
            // and keep their exponent form.
            return string.contains("E") ? new BigDecimal(gte_style).toPlainString() : split[0];
        }
    }

    /**
     * 加载图片设置
     */
    public static void setPic(String url, ImageView imageView) {

        // The URL is first passed through isUrlInvolve for the webp rewrite. Placeholder and error
        // show the same light grey colour resource, and the image fades in over 1000 ms.
        Glide.with(imageView.getContext()).load(HomeViewUtil.isUrlInvolve(url))
                .placeholder(R.color.hm_F2F2F2)
                .error(R.color.hm_F2F2F2)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    /**
     * DP值设置外边距 左上右下
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {

        // Params that are not MarginLayoutParams are left untouched. The dp values are converted
        // by UnitUtil.dip2px, and requestLayout makes the view lay out again with the new margins.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(UnitUtil.dip2px(left), UnitUtil.dip2px(top), UnitUtil.dip2px(right), UnitUtil.dip2px(bottom));
            view.requestLayout();
        }
    }

    /**
     * 设置状态栏默认颜色
     */
    public static void setStatusBar(Activity activity) {

        LwStatusBarUtil.setTranslateColor(activity, ContextCompat.getColor(activity, R.color.hm_FFFFFF), 0);
    }

    /**
     * String 转时间戳
     */
    public static long stringMillis(String originTime) {

        // Uses DateUtil.DEFAULT_FORMAT, so the text must match that pattern or -1 comes back.
        return stringMillis(originTime, DateUtil.DEFAULT_FORMAT);
    }

    public static long stringMillis(String originTime, DateFormat format) {
        try {
            // A ParseException is logged and turned into -1, a time before 1970 that isToday
            // reports as not today.
            return format.parse(originTime).getTime();
        } catch (ParseException e) {

            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(long millis) {

        long weeOfToday = getWeeOfToday();
        // The window starts at local midnight and lasts 86,400,000 ms, with the start included and
        // the end excluded. If midnight is M, then M+86399999 is today and M+86400000 is not.
        return millis >= weeOfToday && millis < (weeOfToday + 86400000L);
    }

    private static long getWeeOfToday() {

        // Calendar.getInstance holds the current time in the default time zone. Zeroing hour,
        // minute, second and millisecond leaves the start of the current local day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
