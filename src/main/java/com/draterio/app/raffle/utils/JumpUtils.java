/*
 * Static launchers that each take a CC call, read its Context and any named parameters, and start
 * one raffle screen with an Intent. Data a screen needs travels under the single extra "param",
 * either as JSON built with Gson or as the raw string the caller supplied. Most launchers add
 * FLAG_ACTIVITY_NEW_TASK only when the context is the Application, because starting an activity
 * from a non-activity context needs a new task. The home launcher adds it in every case.
 */
package com.draterio.app.raffle.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.raffle.entity.RfVipParam;
import com.draterio.app.raffle.fragment.fgt.avy.RfIpAvy;
import com.draterio.app.raffle.fragment.fgt.avy.RfVipAvy;
import com.draterio.app.raffle.home.RaffleHomeActivity;
import com.draterio.app.raffle.store.RaffleStoreActivity;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;
import com.draterio.app.raffle.ui.activity.FreePanicBuyActivity;
import com.draterio.app.raffle.ui.activity.MemberWelfareBuyActivity;
import com.draterio.app.raffle.ui.activity.RaffleCalendarActivity;

public class JumpUtils {

    public static void startRaffleHome(CC cc){
        Context context = cc.getContext();
        Intent intent = new Intent(context, RaffleHomeActivity.class);
        // The flag is added unconditionally here, so the home screen starts in a new task whatever
        // kind of context the call carries.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void startVipLotteryAvy(CC cc){
        RfVipParam param = new RfVipParam();
        param.mType = "VIP";

        Context context = cc.getContext();
        // The cast assumes activityPlate is a String or absent; a missing or empty value falls
        // back to plate "0" below.
        String plate = (String) cc.getParamItem("activityPlate");
        if(TextUtils.isEmpty(plate)){
            param.mActivityPlate = "0";
        }else {
            param.mActivityPlate = plate;
        }

        Intent intent = new Intent(context, RfVipAvy.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The target screen receives the RfVipParam serialized to JSON under "param", with type
        // VIP and the plate chosen above.
        intent.putExtra("param", new Gson().toJson(param));
        context.startActivity(intent);
    }

    public static void startIpLotteryAvy(CC cc){
        Context context = cc.getContext();
        String raffleCode = (String) cc.getParamItem("code");
        // Without a raffle code nothing is launched and the call returns silently.
        if(TextUtils.isEmpty(raffleCode)) {
            return;
        }
        RaffleIpInfo item = new RaffleIpInfo();
        item.raffle_activity_code = raffleCode;

        Intent intent = new Intent(context, RfIpAvy.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only raffle_activity_code is set before the RaffleIpInfo is serialized, so the target
        // screen gets just the code from the call.
        intent.putExtra("param", new Gson().toJson(item));
        context.startActivity(intent);
    }

     public static void startFreePanicBuy(CC cc){
         Context context = cc.getContext();
         String param = (String) cc.getParamItem("param");

         Intent intent = new Intent(context, FreePanicBuyActivity.class);
         if (context instanceof Application) {
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }
         // The param string is forwarded as-is without checks, so it is null when the caller gave
         // no "param" item.
         intent.putExtra("param", param);
         context.startActivity(intent);
     }

      /**
     * 跳转至日历
     */
    public static void startRaffleCalendar(CC cc) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, RaffleCalendarActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 奖品库
     */
    public static void startPrizeLibrary(CC cc){
        Context context = cc.getContext();
        Intent intent = new Intent(context, RaffleStoreActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startMemberWelfareBuy(CC cc){
        Context context = cc.getContext();
        Intent intent = new Intent(context, MemberWelfareBuyActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
