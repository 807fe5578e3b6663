/*
 * Static helpers that open the gift card screens by building an explicit Intent, attaching the
 * activity code and any extra data as extras, and starting it from the given Context. A separate
 * helper wraps the social SDK share call with a listener that gives user feedback. Success shows
 * one toast, failure shows another, and the remaining callbacks do nothing.
 */
package com.draterio.app.giftcard.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.activity.GiftCardHomeActivity;
import com.draterio.app.giftcard.activity.MineCouponListActivity;
import com.draterio.app.giftcard.activity.MineGiftCardActivity;
import com.draterio.app.giftcard.activity.SpellRecordActivity;
import com.draterio.app.group.data.GroupBuyData;
import com.draterio.app.lib.widget.BLToast;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;

/**
 * 礼物卡跳页util
 */
public class GiftCardUtil {

    /**
     * 跳转我的礼物卡页
     * @param activityCode
     */
    public static void toMineGiftActivity(Context context, String activityCode ) {
        Intent intent = new Intent(context, MineGiftCardActivity.class);
        intent.putExtra("activityCode",activityCode);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转我的优惠劵页
     * @param activityCode
     */
    public static void toMineCouponActivity(Context context, String activityCode, double totalCost) {
        Intent intent = new Intent(context, MineCouponListActivity.class);
        intent.putExtra("activityCode",activityCode);
        // The amount travels as a string, so a totalCost of 12.5 arrives as the extra "12.5".
        intent.putExtra("totalAmount",String.valueOf(totalCost));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转礼物卡首页
     */
    public static void toHomeActivity(Context context) {
        Intent intent = new Intent(context, GiftCardHomeActivity.class);
        // Unlike the helpers above, no FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an
        // Activity context.
        context.startActivity(intent);
    }

    /**
     * 跳转拼团记录列表
     * @param context
     */
    public static void toSpellRecordActivity(Context context,String activityCode, GroupBuyData data) {
        Intent intent = new Intent(context, SpellRecordActivity.class);
        intent.putExtra("activityCode", activityCode);
        // The group-buy data is sent as a Gson JSON string, so the receiving screen has to parse
        // it back into GroupBuyData.
        intent.putExtra("data", new Gson().toJson(data));
        context.startActivity(intent);
    }

    public static void shareWithObject( final Activity activity, int method, ShareObj obj) {
        // The share method code and ShareObj are passed straight through to ShareManager, and the
        // listener below only reports the outcome.
        ShareManager.share(activity, method, obj, new OnShareListener() {
            @Override
            public void onStart(int i, ShareObj shareObj) {

            }

            @Override
            public void onSuccess() {
                BLToast.showToast(activity,
                        "分享成功");
            }

            @Override
            public void onFailure(SocialError errorMsg) {

                // Failures whose message contains this "file does not exist" text end here
                // silently, with no toast.
                if(errorMsg.getErrorMsg().contains("文件不存在")){
                    return;
                }

                Toast toast = Toast.makeText(activity,
                        "分享失败", Toast.LENGTH_SHORT);
                toast.show();
                // The same toast object is also handed to VdsAgent after it has been shown.
                VdsAgent.showToast(toast);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public ShareObj onPrepareInBackground(int i, ShareObj shareObj) throws Exception {
                // Returning the object unchanged means no background preparation happens before
                // sharing.
                return shareObj;
            }
        });
    }

}
