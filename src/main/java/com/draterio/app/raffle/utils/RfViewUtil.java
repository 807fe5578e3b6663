/*
 * Helpers for the raffle screens: picking box images, sending titled events, jumping to prize and
 * points pages, mapping prizes to wheel angles and list positions, and spinning gear views. They
 * also make the network calls that claim a prize, open a box, draw after an order and buy draws.
 * Each of those builds a JSON body carrying the member's access_token and posts it through
 * NetworkHelperUtil.queryKLCWApi. It then reports through IRfOperateRst: onSuccess with parsed
 * data when the response code is 0, otherwise onFailed with the message or the CCResult.
 * coverPrizeItem writes the mRotate angles that getPrizeRotate later reads back.
 */
package com.draterio.app.raffle.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.address.bean.RewardGetBean;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfExchangeData;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.entity.RfVipParam;
import com.draterio.app.baseresource.XEntity;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RfViewUtil {
    public static int getRandomBox(){
        Random random = new Random();
        // nextInt(4) yields 0 to 3, each mapped to one of four box colours, e.g. 2 gives the
        // purple box; the final return is reached only if no branch matched.
        int index = random.nextInt(4);
        if(index == 0){
            return R.mipmap.rf_box_green;
        }else if(index == 1){
            return R.mipmap.rf_box_orange;
        }if(index == 2){
            return R.mipmap.rf_box_purple;
        }if(index == 3){
            return R.mipmap.rf_box_yellow;
        }
        return R.mipmap.rf_box_green;
    }


    public static void onVipUmengEvent(Context context, String title){
        // Both event helpers send the given title through LwUMPushUtil under a fixed key,
        // vip_raffle here and integral_raffle below, so events of the two raffle types carry
        // different keys.
        LwUMPushUtil.onUmengEventTitle(context,"vip_raffle",title);
    }
    public static void onIpUmengEvent(Context context, String title){
        LwUMPushUtil.onUmengEventTitle(context,"integral_raffle",title);
    }

    public static void jumpPrizeInfo(Context context, RfPrizeData item){
        LwJumpUtil.startMainPageAction("online");
    }

    public static void startPrizeView(Context context){
        // A logged-out member is sent to login instead, and the prize list is not opened by this
        // call.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        // The prize list is a web page whose address is the configured H5 base URL followed by
        // lottery_prize_list.
        LwJumpUtil.startWebView(context, NetworkConfig.getH5Url() + "lottery_prize_list");
    }

    public static String isCoverImage(String imageUrl ,ImageView imageView){
        if(imageView != null && imageView.getWidth() > 0){
            imageView.getHeight();
        }

        // The result is the URL after ImUrlUtil.onChangeUrl applies an image-processing suffix
        // requesting a resize to width 80, quality 80 and WebP format.
        String result = ImUrlUtil.onChangeUrl(imageUrl,"?x-oss-process=image/resize,w_80/quality,Q_80/format,webp");
        return result;
    }

    public static void startIntegral(Context context) {
        // Logged-out members go to the login variant of the points page, and logged-in ones go
        // straight to the points info page.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startIntegralInfoLogin(context);
        }else {
            LwJumpUtil.startIntegralInfo(context);
        }
    }

    public static void setImagePic(ImageView imageView, String logPic) {
        // Glide loads the URL into the view with a 1000 ms cross-fade, using the view's own
        // context for the request.
        Glide.with(imageView.getContext())
                .load(logPic)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    public static int getPrizeIndex(List<RfPrizeData> prizeList, RfPrizeData item){
        // Position 0 is returned for a null or empty list and also when no prize_code matches, so
        // 0 does not by itself mean a match. Otherwise the first equal code wins, e.g. codes [a,
        // b, b] with item b gives 1. item must be non-null once the list has entries.
        int index = 0;
        if(prizeList == null || prizeList.size() == 0){
            return index;
        }

        for(int i = 0; i < prizeList.size(); i++){
            RfPrizeData prize = prizeList.get(i);
            if(TextUtils.equals(item.prize_code, prize.prize_code)){
                index = i;
                break;
            }
        }
        return index;
    }

    public static float getPrizeRotate(List<RfPrizeData> prizeList, String prizeCode){
        // Returns the mRotate of the first prize whose code matches, or 0 when the list is null or
        // empty or no code matches; the angles come from coverPrizeItem.
        float rotate = 0;
        if(prizeList == null || prizeList.size() == 0){
            return rotate;
        }

        for(int i = 0; i < prizeList.size(); i++){
            RfPrizeData prizeItem = prizeList.get(i);
            if(TextUtils.equals(prizeCode, prizeItem.prize_code)){
                rotate = prizeItem.mRotate;
                break;
            }
        }
        return rotate;
    }

    public static int getVipPlatePos(List<RfPrizeResult> plateList, RfVipParam rfVipAvy){
        int position = 0;
        // Position 0 is returned for a null or empty list, a null param or an empty plate code,
        // and also when no plate matches.
        if(plateList == null || plateList.size() <= 0 || rfVipAvy == null){
            return position;
        }

        String platCode = rfVipAvy.mActivityPlate;
        if(TextUtils.isEmpty(platCode)){
            return position;
        }

        for(int i = 0; i < plateList.size(); i++){
            RfPrizeResult result = plateList.get(i);
            // Matches activity_plate against the param's plate; the first match wins.
            if(TextUtils.equals(result.activity_plate, rfVipAvy.mActivityPlate)){
                position = i;
                break;
            }
        }

        return position;
    }


    public static RfPrizeResult coverPrizeItem(RfPrizeResult item){
        List<RfPrizeData> prizeList = item.raffle_activity_prize_dtos;
        if(prizeList == null || prizeList.size() == 0){
            return item;
        }

        for(int i =0; i < prizeList.size(); i++){
            RfPrizeData data = prizeList.get(i);
            // Each prize gets five full turns (1800 degrees) plus 90 plus 45 per index, e.g. index
            // 0 gets 1890 and index 3 gets 2025, so neighbouring slots are 45 degrees apart.
            float moreCircle = 360f * 5f;
            float angle = (45f * 2f) + (45f * i) + moreCircle;
            data.mRotate = angle;
        }

        // The angles were written into the list's own prize objects, so the passed item is changed
        // in place and also returned.
        item.raffle_activity_prize_dtos = prizeList;

        return item;
    }

    /**
     * 齿轮动画过程
     */
    public static void setGearRotate(View imageView , long time){
        // Spins 0 to 360 forever at a constant speed. Each turn takes `time` ms. It is cancelled
        // when the view leaves the window and started again when it returns.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        // time is the length of one turn in milliseconds; ObjectAnimator.setDuration throws for a
        // negative value.
        rotationAnimator.setDuration(time);
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The guard keeps an animator that is already running from being restarted, as on
                // the first attach after the start call below.
                if (!rotationAnimator.isStarted()) {
                    rotationAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                rotationAnimator.cancel();
            }
        });
        rotationAnimator.start();
    }


    /**
     * 通知后台提交信息，领取物品
     */
    public static void getPrizeWebData(Context context , String raffleWinnerCode, String receiverMobile, IRfOperateRst operateRst){
        JSONObject jsObj = new JSONObject();
        try {
            // The body always carries the token and the winner code; receiver_mobile is added only
            // when it is non-empty.
            jsObj.put("access_token", MemberInfoUtil.getMemberToken());
            jsObj.put("raffle_winner_code",raffleWinnerCode);
            if(!TextUtils.isEmpty(receiverMobile)){
                jsObj.put("receiver_mobile",receiverMobile);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }
        // A success response with code 0 reaches operateRst.onSuccess; any other code or a
        // network failure reaches operateRst.onFailed.
        NetworkHelperUtil.queryKLCWApi("xdl.app.raffle.task.prize.receive", jsObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                // The response is parsed with Gson into RewardGetBean, and code 0 takes the
                // success branch.
                RewardGetBean rewardGetBean = new Gson().fromJson(response, RewardGetBean.class);
                if (rewardGetBean.code == 0){
                    BLToast.showToast(context,"提交成功，奖励将在15日内统一发放");
                    operateRst.onSuccess(rewardGetBean);

                }else {
                    // On a non-zero code the server's own message is both shown as a toast and
                    // passed to onFailed.
                    BLToast.showToast(context,rewardGetBean.message);
                    if (operateRst != null) {
                        operateRst.onFailed(rewardGetBean.message);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (operateRst != null) {
                    // Network failures pass the CCResult itself, not a message, so onFailed may
                    // receive either type.
                    operateRst.onFailed(ccResult);
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });


    }

    /**
     * 发送至网络，拆礼盒
     */
    public static void onInstallRaffleData(String activityCode, IRfOperateRst operateRst){
        JSONObject jsObj = new JSONObject();
        try {
            // Uses the member's usr num id as user_code; a blank activity code is sent as an empty
            // string rather than left out.
            jsObj.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            if (!TextUtils.isEmpty(activityCode)) {
                jsObj.put("raffle_activity_code", activityCode);
            }else {
                jsObj.put("raffle_activity_code", "");
            }
            jsObj.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleActivityType", jsObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                // The response is parsed as XEntity<RfPrizeData>; code 0 hands its data to
                // onSuccess, otherwise its message goes to onFailed.
                XEntity<RfPrizeData> resultData = (XEntity<RfPrizeData>) JsonConvertUtils.jsonToObject(response, new TypeToken<XEntity<RfPrizeData>>() {}.getType());
                if (operateRst != null && resultData.code == 0) {
                    operateRst.onSuccess(resultData.data);
                }else if (operateRst != null) {
                    operateRst.onFailed(resultData.message);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if(operateRst != null){
                    operateRst.onFailed(ccResult);
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 订单完成返回数据
     */
    public static void onOrderRaffleData(String tmlNumId, boolean isPos, IRfOperateRst operateRst){
        JSONObject jsObj = new JSONObject();
        try {
            // is_pos is sent as a JSON boolean along with the member id and the caller's
            // tml_num_id.
            jsObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsObj.put("tml_num_id", tmlNumId);
            jsObj.put("is_pos", isPos);
            jsObj.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.raffle.ticket.draw", jsObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                // The raw response is logged at error level under the tag licc before parsing.
                Log.e("licc", "onOrderRaffleData=" + response);
                XEntity<RfPrizeData> responseData = (XEntity<RfPrizeData>) JsonConvertUtils.jsonToObject(response, new TypeToken<XEntity<RfPrizeData>>() {}.getType());
                if(operateRst != null && responseData.code == 0){
                    operateRst.onSuccess(responseData.data);
                }else if (operateRst != null) {
                    operateRst.onFailed(responseData.message);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if(operateRst != null){
                    operateRst.onFailed(ccResult);
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }


    /**
     * 购买成功，发送至网络，拆礼盒
     */
    public static void onInstallRaffleData(RfPrizeResult result, IRfOperateRst operateRst){
        // Same request as the String overload, but the activity code comes from result; a null
        // result or blank code is sent as an empty string.
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            if (result != null && !TextUtils.isEmpty(result.raffle_activity_code)) {
                jsObj.put("raffle_activity_code", result.raffle_activity_code);
            }else {
                jsObj.put("raffle_activity_code", "");
            }
            jsObj.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleActivityType", jsObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                XEntity<RfPrizeData> resultData = (XEntity<RfPrizeData>) JsonConvertUtils.jsonToObject(response, new TypeToken<XEntity<RfPrizeData>>() {}.getType());
                if (operateRst != null && resultData.code == 0) {
                    operateRst.onSuccess(resultData.data);
                }else if (operateRst != null) {
                    operateRst.onFailed(resultData.message);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if(operateRst != null){
                    operateRst.onFailed(ccResult);
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 本身购买抽奖数量
     */
    public static void onBuyLotteryNum(RfExchangeData item, IRfOperateRst operateRst){
        JSONObject jsObj = new JSONObject();
        try {
            // Count, exchange code and points come straight from the RfExchangeData, so item must
            // not be null.
            jsObj.put("raffle_activity_code", item.raffle_activity_code);
            jsObj.put("raffle_count", item.exchange_count);
            jsObj.put("raffle_exchange_code", item.raffle_exchange_code);
            jsObj.put("raffle_point", item.exchange_point);
            jsObj.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsObj.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleApply", jsObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                // Unlike the other calls this parses a raw XEntity with no element type, so
                // onSuccess gets data without a declared type.
                XEntity resultData = (XEntity) JsonConvertUtils.jsonToObject(response, XEntity.class);
                if (operateRst != null && resultData.code == 0) {
                    operateRst.onSuccess(resultData.data);
                }else if (operateRst != null) {
                    operateRst.onFailed(resultData.message);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if(operateRst != null){
                    operateRst.onFailed(ccResult);
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }


    /**
     * 公共回调
     */
    public interface IRfOperateRst<T>{
        /**
         * Within this class the interface is used raw: onSuccess gets parsed data, while onFailed
         * gets either a message string or a CCResult.
         */
        void onSuccess(T data);
        void onFailed(T data);
    }

}
