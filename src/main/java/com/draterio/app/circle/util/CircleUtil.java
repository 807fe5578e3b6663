/*
 * Static helpers for the circle feature: starting its screens, loading images with Glide, judging
 * topic time windows, formatting text and numbers, and naming picture uploads. Screen launchers
 * take one of two kinds of input. Some take a component call (CC), read its "param" or "code"
 * item, wrap the code and the call id in a bean, serialize it with Gson and pass it as the "param"
 * extra. Others take a plain Context and code and build the same extra without a call id. Every
 * Intent built here adds FLAG_ACTIVITY_NEW_TASK when the context is an Application. Topic time
 * checks compare the current time with strings parsed by string2Millis using
 * DateUtil.DEFAULT_FORMAT.
 */
package com.draterio.app.circle.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.draterio.app.baseresource.Glide4Engine;
import com.draterio.app.circle.R;
import com.draterio.app.circle.attest.AttestActivity;
import com.draterio.app.circle.bean.CircleParam;
import com.draterio.app.circle.bean.ClCircleInfo;
import com.draterio.app.circle.bean.ClTopicCtVtDtl;
import com.draterio.app.circle.bean.ClTopicVoteDtl;
import com.draterio.app.circle.circlemanager.ui.AllMyCircleActivity;
import com.draterio.app.circle.circlemanager.ui.CircleManagerActivity;
import com.draterio.app.circle.topic.content.TopicContentAvy;
import com.draterio.app.circle.topic.option.VoteOptionsActivity;
import com.draterio.app.circle.topic.vote.TopicVoteAvy;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleUtil {

    /**
     * Accepts exactly 11 digits whose first digit is 1: "12345678901" matches, while "1234567890"
     * (10 digits) or "+12345678901" does not.
     */
    private static Pattern phoneNoPattern = Pattern.compile("^(1[0-9])\\d{9}$");
    public static final int CIRCLE_CAMERA_CODE = 102;
    /**
     * Request code handed to Matisse in openStoragePic; the calling Activity's onActivityResult
     * must check for this value to read the picked image.
     */
    public static final int CIRCLE_STORAGE_CODE = 103;
    public static final int CIRCLE_CAMERA_KEY = 100;
    public static final int CIRCLE_STORAGE_KEY = 101;

    /**
     * Starting an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
     * Android throw, hence the flag for an Application context; an Activity context keeps the new
     * screen in its current task.
     */
    public static void startAttestAvy(Context context) {
        Intent intent = new Intent(context, AttestActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Expects the "param" item to be a JSON object string such as {"topic_code":"..."}. An empty
     * item, a missing key (getString throws JSONException, caught below) or an empty code opens
     * nothing. The code and the call's id go into a fresh ClTopicCtVtDtl, whose Gson JSON becomes
     * the content screen's "param" extra.
     */
    public static void openContentTopic(CC cc) {
        String string_data = cc.getParamItem("param", "");
        if (TextUtils.isEmpty(string_data)) {
            return;
        }

        try {
            JSONObject JObject = new JSONObject(string_data);
            String topic_code = JObject.getString("topic_code");
            if (TextUtils.isEmpty(topic_code)) {
                return;
            }
            ClTopicCtVtDtl topicVtDtl = new ClTopicCtVtDtl();
            topicVtDtl.topic_code = topic_code;
            topicVtDtl.mCallId = cc.getCallId();

            Gson gson = new Gson();
            String param = gson.toJson(topicVtDtl);
            openTopicContentAvy(cc.getContext(), param);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as openContentTopic, ending in the vote topic screen instead of the content
     * screen.
     */
    public static void openVoteTopic(CC cc) {
        String string_data = cc.getParamItem("param", "");
        if (TextUtils.isEmpty(string_data)) {
            return;
        }

        try {
            JSONObject JObject = new JSONObject(string_data);
            String topic_code = JObject.getString("topic_code");
            if (TextUtils.isEmpty(topic_code)) {
                return;
            }
            ClTopicCtVtDtl topicVtDtl = new ClTopicCtVtDtl();
            topicVtDtl.topic_code = topic_code;
            topicVtDtl.mCallId = cc.getCallId();

            Gson gson = new Gson();
            String param = gson.toJson(topicVtDtl);
            openTopicVoteAvy(cc.getContext(), param);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The string is stored unchanged as the "param" extra; the shown callers pass the Gson JSON of
     * a ClTopicCtVtDtl or an empty string.
     */
    public static void openTopicContentAvy(Context context, String topic) {
        Intent intent = new Intent(context, TopicContentAvy.class);
        if (context instanceof Application) { // 如果App的活动全部结束了，再进行跳转就需要
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", topic);
        context.startActivity(intent);
    }

    /**
     * Despite its name, topic_code receives the whole JSON built by openVoteTopic and
     * openTopicVoteLoc, not a bare code.
     */
    public static void openTopicVoteAvy(Context context, String topic_code) {
        Intent intent = new Intent(context, TopicVoteAvy.class);
        if (context instanceof Application) { // 如果App的活动全部结束了，再进行跳转就需要
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", topic_code);
        context.startActivity(intent);
    }

    /**
     * Local entry point without a component call: mCallId is left unset. An empty code still opens
     * the screen, with an empty "param" extra rather than JSON.
     */
    public static void openTopicContentLoc(Context context, String topic_code) {
        if (!TextUtils.isEmpty(topic_code)) {
            ClTopicCtVtDtl topicVtDtl = new ClTopicCtVtDtl();
            topicVtDtl.topic_code = topic_code;

            Gson gson = new Gson();
            String param = gson.toJson(topicVtDtl);
            openTopicContentAvy(context, param);
        } else {
            openTopicContentAvy(context, "");
        }
    }

    /**
     * Vote-screen twin of openTopicContentLoc, with the same empty-code behaviour.
     */
    public static void openTopicVoteLoc(Context context, String topic_code) {
        if (!TextUtils.isEmpty(topic_code)) {
            ClTopicCtVtDtl topicVtDtl = new ClTopicCtVtDtl();
            topicVtDtl.topic_code = topic_code;

            Gson gson = new Gson();
            String param = gson.toJson(topicVtDtl);
            openTopicVoteAvy(context, param);
        } else {
            openTopicVoteAvy(context, "");
        }
    }

    /**
     * Unlike the topic openers, an empty "param" still opens the screen, using a freshly built
     * ClTopicVoteDtl. Otherwise the item is deserialized whole, so any fields it carries pass
     * through, and a malformed string makes Gson throw out of this method. In both cases the call
     * id is overwritten before the bean is re-serialized into the extra.
     */
    public static void openVoteOptionsAvy(CC cc) {
        String string_data = cc.getParamItem("param", "");
        ClTopicVoteDtl topicVoteDtl;

        if (TextUtils.isEmpty(string_data)) {
            topicVoteDtl = new ClTopicVoteDtl();
        } else {
            Gson gson = new Gson();
            topicVoteDtl = gson.fromJson(string_data, ClTopicVoteDtl.class);
        }

        topicVoteDtl.mCallId = cc.getCallId();

        Context context = cc.getContext();
        Intent intent = new Intent(context, VoteOptionsActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Gson gson = new Gson();
        String param = gson.toJson(topicVoteDtl);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    public static void startAllMyCircle(Context context) {
        Intent intent = new Intent(context, AllMyCircleActivity.class);
        if (context instanceof Application) { // 如果App的活动全部结束了，再进行跳转就需要
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Reads the circle code from the "code" item, not "param"; an empty code opens nothing. The
     * code and call id travel as Gson JSON of CircleParam in the "param" extra.
     */
    public static void startCircleManager(CC cc) {
        String circle_code = cc.getParamItem("code", "");
        if (TextUtils.isEmpty(circle_code)) {
            return;
        }

        CircleParam param = new CircleParam();
        param.mCircleCode = circle_code;
        param.mCallId = cc.getCallId();

        Context context = cc.getContext();
        Intent intent = new Intent(context, CircleManagerActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Gson gson = new Gson();
        String param_gson = gson.toJson(param);
        intent.putExtra("param", param_gson);
        context.startActivity(intent);
    }

    /**
     * Starts no Activity itself: it issues an asynchronous component call to action
     * "circleManager" of "circleComponent", putting the code under the same "code" key that the CC
     * overload reads.
     */
    public static void startCircleManager(Context context, String circleCode) {
        if (TextUtils.isEmpty(circleCode)) {
            return;
        }

        CC.obtainBuilder("circleComponent")
                .setContext(context)
                .setActionName("circleManager")
                .addParam("code", circleCode)
                .build()
                .callAsync();
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException. Only images
     * are listed and at most one may be picked; the result returns to that Activity's
     * onActivityResult with CIRCLE_STORAGE_CODE.
     */
    public static void openStoragePic(Context context) {
        Matisse.from((Activity)context)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true) // 只显示一种媒体类型
                .theme(R.style.Matisse_Zhihu) /*设置主题*/
                .maxSelectable(1) /**被选图片最大值*/
                .imageEngine(new Glide4Engine()) /**图片加载页面*/
                .forResult(CIRCLE_STORAGE_CODE);
    }

    /**
     * The color cl_F7F7F7 fills the view while loading and when the load fails.
     */
    public static void setPicUrl(ImageView circleIcon, String circleUrl) {
        Glide.with(circleIcon.getContext())
                .load(circleUrl)
                .placeholder(R.color.cl_F7F7F7)
                .error(R.color.cl_F7F7F7)
                .into(circleIcon);
    }

    /**
     * Same as setPicUrl plus rounded corners: the radius is 15dp converted to pixels by
     * UnitUtil.dip2px, with zero margin, applied as a bitmap transform.
     */
    public static void setRoundPicUrl(ImageView topicomv, String roundUrl) {
        Glide.with(topicomv.getContext())
                .load(roundUrl)
                .placeholder(R.color.cl_F7F7F7)
                .error(R.color.cl_F7F7F7)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(UnitUtil.dip2px(15f), 0)))
                .into(topicomv);
    }

    /**
     * An empty title returns "" whatever the flag. Flag "1" marks a vote topic and prefixes 【投票】,
     * so ("1", "Lunch") gives "【投票】Lunch"; any other flag, including null, returns the title as
     * is.
     */
    public static String getTopicTitle(String topic_flag, String topic_title) {
        String tv_title = "";
        if (TextUtils.isEmpty(topic_title)) {
            return tv_title;
        }
        if (!TextUtils.isEmpty(topic_flag) && TextUtils.equals("1", topic_flag)) { // 1--投票话题
            tv_title = "【投票】" + topic_title;
        } else {
            tv_title = topic_title;
        }
        return tv_title;
    }

    /**
     * Empty input returns "" without calling DateUtil; otherwise the string is reformatted from
     * DEFAULT_FORMAT to YMD_FORMAT_ONE.
     */
    public static String getDataTime(String circle_time) {
        if (TextUtils.isEmpty(circle_time)) {
            return "";
        }
        return DateUtil.changeDateTimeFormat(circle_time, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_ONE);
    }

    /**
     * True while the topic runs or after it ended, false if either time is empty or the topic has
     * not started yet. Because string2Millis returns -1 on a parse failure, an unparsable end time
     * makes isTopicFinish true, so such a topic counts as ended.
     */
    public static boolean isTopicTime(String start_time, String end_time) {
        boolean is_active = true;
        if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
            is_active = false;
            return is_active;
        }

        if (isTopicProcess(start_time, end_time)) {
            is_active = true;
        } else if (isTopicFinish(end_time)) {
            is_active = true;
        } else {
            is_active = false;
        }
        return is_active;
    }

    /**
     * 判断话题是否未开始
     */
    public static boolean isTopicNotStart(String btime) {
        // At exactly the start millisecond neither this method nor isTopicProcess returns true,
        // since both compare strictly.
        if (TextUtils.isEmpty(btime)) {
            return false;
        }
        long curTime = DateUtil.getCurrentTimeInLong();
        // An unparsable start time gives -1, so the topic is treated as already started.
        long startTime = string2Millis(btime, DateUtil.DEFAULT_FORMAT);
        return curTime < startTime; // 当前时间 < 开始时间 - 活动未开始
    }

    /**
     * 判断话题是否进行中
     */
    public static boolean isTopicProcess(String btime, String etime) {
        if (TextUtils.isEmpty(btime) || TextUtils.isEmpty(etime)) {
            return false;
        }
        long curTime = DateUtil.getCurrentTimeInLong();
        // Both bounds are strict; the end instant itself is covered by isTopicFinish, which uses
        // >=. An unparsable end time (-1) makes this false.
        return curTime > string2Millis(btime, DateUtil.DEFAULT_FORMAT) &&
                curTime < string2Millis(etime, DateUtil.DEFAULT_FORMAT); // 开始时间 < 当前时间 < 结束时间 - 活动进行中
    }

    /**
     * 判断话题是否已结束
     */
    public static boolean isTopicFinish(String etime) {
        if (TextUtils.isEmpty(etime)) {
            return false;
        }
        long curTime = DateUtil.getCurrentTimeInLong();
        // An unparsable end time gives -1, which every current time reaches, so the topic reads as
        // ended.
        long endTime = string2Millis(etime, DateUtil.DEFAULT_FORMAT);
        return curTime >= endTime; // 当前时间 >= 结束时间 - 活动已结束
    }

    /**
     * 字符串时间转换为时间戳
     */
    public static long string2Millis(String time, DateFormat format) {
        // Returns epoch milliseconds for the parsed time, or -1 when parse throws ParseException.
        // Callers compare the result with the current time, so -1 behaves as a time long past.
        long millis = 0;
        try {
            Date date = format.parse(time);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        return millis;
    }

    /**
     *  功能描述：设置选项title的颜色
     *  参数： 1:控件 2:前缀
     *
     */
    public static void onSetTitleColor(TextView textView, String prefix) {

        // Builds the text as the prefix, a gap from appendSpace(10), then an asterisk colored with
        // cl_F5341F.
        LwSpanUtils.with(textView).append(prefix).appendSpace(10).append("*").setForegroundColor(ContextCompat.getColor(textView.getContext(), R.color.cl_F5341F)).create();
    }

    /**
     *  功能描述：设置状态栏的颜色
     *  参数： 1:Activity
     *
     */
    public static void setStatusBar(Activity activity) {
        // Passes white as the status bar color to LwStatusBarUtil.setTranslateColor.
        LwStatusBarUtil.setTranslateColor(activity, ContextCompat.getColor(activity, R.color.white), 0);
    }

    //设置保留位数
    public static String setFormatNum(String num1, String num2) {
        // Returns num1 as a percentage of num2 with at most two fraction digits in the default
        // locale: ("1", "3") gives 33.333… and prints "33.33%". Null or zero on either side gives
        // "0%". num1 must be a whole number for Integer.parseInt, and non-numeric strings throw
        // NumberFormatException out of this method.
        if (num1 != null && num2 != null && Integer.parseInt(num1) != 0 && Float.parseFloat(num2) != 0) {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);

            return nf.format(Float.parseFloat(num1) / Float.parseFloat(num2) * 100) + "%";
        }
        return "0%";
    }

    /*
    * 功能描述：此图片是否需要上传（true--不上传； false--上传）
    * */
    public static boolean onNotUpload(String path) {
        // True means skip the upload. An empty path, or any path containing "http" (which also
        // covers "https"), is treated as already on the network; "/sdcard/a.jpg" gives false and
        // is uploaded.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        if (path.contains("https") || path.contains("http")) { // 已是网络地址
            return true;
        }
        return false;
    }

    public static String getObjectKey() {
        // Object key for a picture: "content/" in the prd environment, "test/" in every other,
        // then a random name, e.g. "test/" plus 32 characters plus ".jpg".
        String net_env = NetworkConfig.getNetworkEnvType(); // 生产环境--prd
        String pic_suffix;
        if (TextUtils.equals("prd", net_env)) {
            pic_suffix = "content/" + getPictureSuffix();
        } else {
            pic_suffix = "test/" + getPictureSuffix();
        }
        return pic_suffix;
    }

    /**
     * 随机生成32位字符串
     */
    public static String getPictureSuffix() {
        String rs = null;
        try {
            rs = "";
            String str = "abcdefghijklmnopqrstuvwxyz0123456789";
            StringBuffer sb = new StringBuffer();
            Random rd = new Random();
            for (int i = 0; i < 32; i++) {
                // nextInt(36) returns 0 to 35, so substring(a, a + 1) stays inside the
                // 36-character alphabet. Each call builds a new Random, and ".jpg" is appended,
                // giving 36 characters in all.
                int a = rd.nextInt(36);
                sb.append(str.substring(a, a + 1));
            }

            rs = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rs == null) {
            return "getUUID.jpg";
        } else {
            return rs + ".jpg";
        }
    }

    /**
     * Empty or null input is rejected before matching. The whole string must match phoneNoPattern,
     * so spaces or a country prefix fail.
     */
    public static boolean isMobileNo(String mobiles) {

        if (TextUtils.isEmpty(mobiles))
            return false;

        boolean b = phoneNoPattern.matcher(mobiles).matches();

        return b;
    }

    /**
     * Appends the first second of the day to a day string; empty input yields null, not an empty
     * string. The day string itself is not checked.
     */
    public static String getSpliceStartTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        return time + " 00:00:00";
    }

    /**
     * Appends the last second of the day, with the same null rule as getSpliceStartTime.
     */
    public static String getSpliceEndTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        return time + " 23:59:59";
    }

    /**
     * Returns a new list holding only circles whose circle_status is "1"; the input list is left
     * unchanged. Removing from a copy while iterating the original avoids
     * ConcurrentModificationException. Statuses "1", "0", "1" keep the first and third, and a null
     * input list throws from the copy constructor.
     */
    public static List<ClCircleInfo> deleteOffShellData(List<ClCircleInfo> user_circle_list) {
        CopyOnWriteArrayList<ClCircleInfo> version_list;
        version_list = new CopyOnWriteArrayList<>(user_circle_list);
        for (ClCircleInfo root : user_circle_list) {
            if (!TextUtils.equals("1", root.circle_status)) {
                version_list.remove(root);
            }
        }
        return version_list;
    }
}
