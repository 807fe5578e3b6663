/*
 * Gathers static helpers for the points module. It routes a task's type code to a screen through
 * LwJumpUtil, and opens the points mall, redeem, payment-result, coupon-order and record screens.
 * Most of these screens first check MemberInfoUtil.isLogin and send the user to login instead.
 * Browse-type tasks store their id, timer flag and source in BroseTaskIdData before jumping. A
 * shared static list lets callers register activities with addActivity and later close them all
 * together with finishAllActivity.
 */
package com.draterio.app.integral.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.integral.R;
import com.draterio.app.integral.mall.ui.activity.CouponOrderDetailActivity;
import com.draterio.app.integral.mall.ui.activity.IntegralRedeemDetailActivity;
import com.draterio.app.integral.mall.ui.activity.PaymentResultActivity;
import com.draterio.app.integral.mall.ui.activity.RedemptionRecordActivity;
import com.draterio.app.integral.mall.ui.mall.IgIntegralMallAvy;
import com.draterio.app.integral.task.IntegralActivity;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.LwShareResultInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.util.global.BroseTaskIdData;
import com.draterio.app.util.track.data.ShareEntity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class IntegralUtils {

    /**
     * Static, so registrations outlive any one screen; entries stay until finishAllActivity clears
     * them.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Calls finish on every registered activity in insertion order, then empties the list so a
     * later call does not finish them again.
     */
    public static void finishAllActivity(){
        for (Activity activity:activities){
            activity.finish();
        }
        activities.clear();
    }

    /**
     * The context comes from the CC component call. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK, because Android requires a new task when an activity is started from
     * outside one.
     */
    public static void openIntegralInfo(CC cc) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, IntegralActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Maps a task type code to its destination; codes not listed, such as "1", "4" or "19", match
     * no case and open nothing. Only "14" uses linkId alone, the card and browse cases use
     * taskTime, and only the invite cases use taskId with callBackListener.
     */
    public static void startAllView(Context context, String taskType, String taskId, String linkType, String linkId,
                                    int taskTime, finishInviteCallBackListener callBackListener) {
        switch (taskType) {
            case "2":
                LwJumpUtil.startPublishActivity(context,"0");
                break;
            case "3":
                LwJumpUtil.startMainPageAction("community");
                break;
            // For "6" and "7" a usable link wins; otherwise each falls back to its own default
            // screen.
            case "6":
                if (LwJumpUtil.canStartLinkType(linkType, linkId))
                    LwJumpUtil.startLinkType(context, linkType, linkId, "", "", "");
                else
                    LwJumpUtil.startMainPageAction("community");
                break;
            case "7":
                if (LwJumpUtil.canStartLinkType(linkType, linkId))
                    LwJumpUtil.startLinkType(context, linkType, linkId, "", "", "");
                else
                    LwJumpUtil.startAllCircleActivity(context);
                break;
            case "9":
            case "10":
                LwJumpUtil.startMainPageAction("show");
                break;
            case "14":
                LwJumpUtil.startGoodsDetailInfo(context, linkId);
                break;
            case "11"://积分商城
                LwJumpUtil.openIntegralMallHome(context);
                break;
            case "12":
                LwJumpUtil.jumpNewBox(context);
                break;
            case "13"://成员信息填写
                LwJumpUtil.startEditMemberInfo(context);
                break;
            case "15":
            case "16":
                LwJumpUtil.openNineCardView(context, taskTime);
                break;
            case "17":
                LwJumpUtil.jumpRefillCardHome(context);
                break;
            // Both invite codes share one flow, but "18" passes hasAward true, so its share never
            // reaches callBackListener.
            case "5"://邀请好友
                inviteFriend(context, taskId, false, callBackListener);
                break;
            case "18":
                inviteFriend(context, taskId, true, callBackListener);
                break;
            // Unlike "6" and "7", these codes have no fallback: an unusable link leaves the user
            // where they are.
            case "20":
            case "21":
                if (LwJumpUtil.canStartLinkType(linkType, linkId)) {
                    LwJumpUtil.startLinkType(context, linkType, linkId, "", "", "");
                }
                break;
            // Browse tasks record the task id and duration before the jump. A positive taskTime,
            // e.g. 15, turns the countdown flag on, while 0 or less turns it off. Task type 0
            // marks this entry point, against 1 in webTaskStartAllView.
            case "22":
            case "23":
            case "30":
            case "31":
            case "32":
            case "33":
                BroseTaskIdData.setTaskId(taskId, taskTime);
                if (taskTime > 0) {
                    BroseTaskIdData.setNeed_down_timer(true);
                } else {
                    BroseTaskIdData.setNeed_down_timer(false);
                }
                BroseTaskIdData.setTaskType(0);
                if (LwJumpUtil.canStartLinkType(linkType, linkId)) {
                    LwJumpUtil.startLinkType(context, linkType, linkId, "", "", "");
                }else{
                    LwJumpUtil.startMainPageAction("show");
                }
                break;
        }
    }

    /**
     * Same kind of routing for tasks started from a web page, with its own code table. Codes
     * overlap with startAllView but lead elsewhere: "2" opens the mall here and the publish screen
     * there. Unlisted codes do nothing.
     */
    public static void webTaskStartAllView(Context context, String taskType, String taskId, String linkType,
                                           String linkId, int taskTime, finishInviteCallBackListener callBackListener) {
        switch (taskType) {
            case "1":
                LwJumpUtil.startMainPageAction("show");
                break;
            case "2"://积分商城
                LwJumpUtil.openIntegralMallHome(context);
                break;
            case "3":
                LwJumpUtil.openNineCardView(context, taskTime);
                break;
            case "4":
                LwJumpUtil.startPublishActivity(context,"0");
                break;
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
                // Cases "6" to "10" pass the link straight to startLinkType.
                LwJumpUtil.startLinkType(context, linkType, linkId, "", "", "");
                break;
            // Mirrors the browse branch of startAllView, but tags the source as task type 1.
            case "5":
                BroseTaskIdData.setTaskId(taskId, taskTime);
                if (taskTime > 0) {
                    BroseTaskIdData.setNeed_down_timer(true);
                } else {
                    BroseTaskIdData.setNeed_down_timer(false);
                }
                BroseTaskIdData.setTaskType(1);
                if (LwJumpUtil.canStartLinkType(linkType, linkId)) {
                    LwJumpUtil.startLinkType(context, linkType, linkId, "", "", "");
                }else{
                    LwJumpUtil.startMainPageAction("show");
                }
                break;
        }
    }

    public static void startFriendView(Context context) {
        LwJumpUtil.startFriendDiscoverAvg(context, 1);
    }

    /**
     * Non-positive prices become "0.00". Other prices use "#.##", which keeps up to two decimals
     * and drops trailing zeros, so 3.456 gives "3.46", 12.5 gives "12.5" and 5.0 gives "5".
     */
    public static String colverPrices(Double price) {
        if (price <= 0) {
            return "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            return df.format(price);
        }
    }

    /**
     * Called once an invite share reports success, and only for invites without an award.
     */
    public interface finishInviteCallBackListener {
        void onSuccess();
    }

    /**
     * Builds the register page link from the H5 base URL with the member's number as both userCode
     * and usr_num_id. It adds tid only when taskId is non-empty; the two branches differ only in
     * that parameter and the order of the first two.
     */
    private static void inviteFriend(Context context, String taskId, boolean hasAward, finishInviteCallBackListener callBackListener) {
        Uri uri;
        if (TextUtils.isEmpty(taskId)) {
            uri = Uri.parse(NetworkConfig.getH5Url() + "new-register").buildUpon()
                    .appendQueryParameter("userCode", String.valueOf(MemberInfoUtil.getMemberUsrNumId()))
                    .appendQueryParameter("usr_num_id", String.valueOf(MemberInfoUtil.getMemberUsrNumId()))
                    .build();
        } else {
            uri = Uri.parse(NetworkConfig.getH5Url() + "new-register").buildUpon()
                    .appendQueryParameter("usr_num_id", String.valueOf(MemberInfoUtil.getMemberUsrNumId()))
                    .appendQueryParameter("userCode", String.valueOf(MemberInfoUtil.getMemberUsrNumId()))
                    .appendQueryParameter("tid", taskId)
                    .build();
        }
        // Title and detail come from string resources, and the share target is the register link
        // built above.
        LwShareParamInfo build = new LwShareParamInfo();
        build.mTitle = context.getResources().getString(R.string.app_friends_share_mine_title);
        build.mDetail = context.getResources().getString(R.string.app_friends_share_mine_detail);
        build.mTargetUrl = uri.toString();
        build.mLlKy = true;

        // On a successful share without award, the callback parses the component's "data" item as
        // JSON into LwShareResultInfo. It notifies the listener only when the status equals
        // "Success" exactly.
        LwShareUtil.startShareDlg(context, build, (componentName, rs) -> {
            if (rs.isSuccess() && !hasAward) {
                String data = (String) rs.getDataItem("data");
                LwShareResultInfo resultInfo = new Gson().fromJson(data, LwShareResultInfo.class);
                if (TextUtils.equals(resultInfo.mStatus, "Success")) {
                    callBackListener.onSuccess();
                }
            }
        }, new ShareEntity("邀请好友", "", ""));
    }

    /**
     * Logged-out users are sent to login and the mall is not opened. The same guard opens
     * startRedeemDetail, startCouponOrderDetail and startRedemptionRecord.
     */
    public static void startIntegralMall(Context context) {
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        Intent integral = new Intent(context, IgIntegralMallAvy.class);
        if (!(context instanceof Activity)) {
            integral.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(integral);
    }

    public static void startRedeemDetail(Context context,String param,String point_exchange_id) {
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        // An empty param returns silently, but only after the login check, so a logged-out user
        // still reaches login.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        Intent redeemDetail = new Intent(context, IntegralRedeemDetailActivity.class);
        redeemDetail.putExtra("param", param);
        // point_exchange_id is forwarded as given; only param is required to be non-empty.
        redeemDetail.putExtra("point_exchange_id", point_exchange_id);
        if (!(context instanceof Activity)) {
            redeemDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(redeemDetail);
    }

    /**
     * No login check here. The price travels under the "point" extra key, together with the
     * success flag and exchangeType.
     */
    public static void startPayResult(Context context,boolean success,String price,String exchangeType) {
        Intent payResult = new Intent(context, PaymentResultActivity.class);
        payResult.putExtra("success",success);
        payResult.putExtra("point",price);
        payResult.putExtra("exchangeType",exchangeType);
        if (!(context instanceof Activity)) {
            payResult.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(payResult);
    }

    public static void startCouponOrderDetail(Context context,String param) {
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        if (TextUtils.isEmpty(param)) {
            return;
        }
        Intent couponOrderDetail = new Intent(context, CouponOrderDetailActivity.class);
        couponOrderDetail.putExtra("param", param);
        if (!(context instanceof Activity)) {
            couponOrderDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(couponOrderDetail);
    }

    public static void startRedemptionRecord(Context context) {
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        Intent record = new Intent(context, RedemptionRecordActivity.class);
        if (!(context instanceof Activity)) {
            record.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(record);
    }

    /**
     * 时间转换
     */
    public static String timeFormat(String pattern, String dateString) {
        // An empty input returns "" at once; any other input must match yyyy-MM-dd HH:mm:ss to be
        // converted.
        if (dateString.isEmpty()) {
            return "";
        }
        String res = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        // The input is parsed with the fixed format, then reformatted with pattern. On a
        // ParseException the trace is printed and the initial empty res is returned.
        try {
            date = df.parse(dateString);
            res = new SimpleDateFormat(pattern).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Each comma-separated code is mapped through getTipsDetail and joined with "/", so "1,4"
     * gives "Family/88折VIP"; a single code gives its label with no slash,
     * and unknown codes add an empty label.
     */
    public static String getTipsMore(String tips){
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(tips)){
            return "";
        }else if (tips.contains(",")){
            // split drops trailing empty pieces, so "1," yields "Family". An inner empty piece, as
            // in "1,,4", leaves two slashes in a row.
            List<String> stringList = Arrays.asList(tips.split(","));
            for (int index= 0; index< stringList.size(); index ++){
                builder.append(getTipsDetail(stringList.get(index)));
                if (index < stringList.size() - 1) {
                    builder.append("/");
                }
            }
            return builder.toString();
        }else{
            builder.append(getTipsDetail(tips));
            return builder.toString();
        }
    }

    /**
     * Codes "1" to "7" map to fixed labels; null and any other code give an empty string.
     */
    public static String getTipsDetail(String tips){
        if (tips == null){
            return "";
        }
        String more = "";
        switch (tips){
            case "1":
                more = "Family";
                break;
            case "2":
                more = "买乐卡";
                break;
            case "3":
                more = "买乐卡星级";
                break;
            case "4":
                more = "88折VIP";
                break;
            case "5":
                more = "广场金卡会员9折";
                break;
            case "6":
                more = "广场银卡会员95折";
                break;
            case "7":
                more = "99权益卡";
                break;
        }
        return more;
    }

    /**
     * 获取第一张图
     */
    public static String getFirstImage(String pics){
        // Returns the text before the first comma, so "a.jpg,b.jpg" gives "a.jpg". A leading
        // comma, as in ",b.jpg", gives "", and "," alone splits to an empty array, which also
        // gives "". Input without a comma is returned whole.
        if (TextUtils.isEmpty(pics)){
            return "";
        }else if (pics.contains(",")){
            String ids[] = pics.split(",");
            if (null != ids && ids.length > 0){
                return ids[0];
            }
            return "";
        }
        return pics;
    }

    public static void setNavigateBg(Context context,int colorID) {
        // context must be an Activity, since it is cast directly. colorID is a color resource id,
        // resolved through ContextCompat before being handed to the status bar helper.
        LwStatusBarUtil.setTranslateColor((Activity) context, ContextCompat.getColor(context, colorID),0);
    }

    public static String getImageUrl(String image, ImageView imageView) {
        // Delegates to ImUrlUtil.onChangeUrl, which receives the target view along with the image
        // string.
        return ImUrlUtil.onChangeUrl(image, imageView);
    }

    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API 17, so the version test guards it; on older devices
        // only null and isFinishing are checked. && binds tighter than ||, so the version test and
        // isDestroyed form the last alternative together.
        return !(activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * transform dp into pixels
     */
    public static int dp2px(Context ctx, int dp) {
        // Multiplies by the screen density and truncates, so 15dp at density 1.5 gives 22.5, which
        // is returned as 22.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }
}
