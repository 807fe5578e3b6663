/*
 * Builds the header floor of a points and tasks screen and handles that floor's actions. On UI
 * ready it adds one floor backed by a shared IntegralHeardEntity, then registers PreLoader
 * listeners under this combine's key for advertisements, score, coupons, exchange items, sign-in
 * days and the task list. Each listener copies its result into that entity and calls
 * infoCombineDataChanged to redraw the floor. The entity calls back through OnHeardItemEvent for
 * sign-in, task completion and reward claims, which post JSON requests through NetworkHelperUtil
 * and, on success, show XPopup dialogs and refresh PreLoader loaders so the listeners fire again
 * with new data.
 */
package com.draterio.app.integral.task.combines;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.AdvertisementEntity;
import com.draterio.app.integral.bean.IgCouponResult;
import com.draterio.app.integral.bean.IntegralContinuityResult;
import com.draterio.app.integral.bean.IntegralEntity;
import com.draterio.app.integral.bean.IntegralListResult;
import com.draterio.app.integral.bean.IntegralScoreResult;
import com.draterio.app.integral.bean.SingDaysResult;
import com.draterio.app.integral.bean.SingExchangeItem;
import com.draterio.app.integral.bean.SingExchangeResult;
import com.draterio.app.integral.task.floor.heard.IntegralHeardEntity;
import com.draterio.app.integral.task.floor.item.IntegralItemEntity;
import com.draterio.app.util.DateUtil;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.integral.view.IgEveryDayPopup;
import com.draterio.app.integral.view.IgTaskPopup;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.track.TraceUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnHeardItemEvent so that taps inside the header floor come back here through the
 * entity's itemEvent field, which addHeardItem sets.
 */
public class IntegralHeardCombine extends AbstractFloorCombine implements IntegralHeardEntity.OnHeardItemEvent {

    /**
     * Kept from onUIReady so that addHeardItem can pass it to info2Insert.
     */
    private IUI mIUI;
    /**
     * Copy of the constructor key, also given to super, passed to PreLoader.refresh in the
     * callbacks and to the static goTaskIntegralFinish, which cannot read instance fields.
     */
    private int mKey;
    /**
     * Shared by every listener and callback; it is null until onUIReady runs addHeardItem.
     */
    private IntegralHeardEntity mHeardEntity;
    /**
     * Blocks repeated sign-in taps; onCheckInClick sets it and only the sign-in request's
     * onFinally clears it.
     */
    private boolean isRequest = false;//按钮只能点击一次
    /**
     * Set to false when a task-completion request starts and back to true whenever the task-list
     * listener fires, even with a null result.
     */
    public  boolean resumeRefresh = true;

    public IntegralHeardCombine(int key) {
        super(key);
        mKey = key;
    }

    @Override
    protected void onUIReady(IUI iui, boolean isLazzLoad) {
        mIUI = iui;
        addHeardItem();
        setActivityList();//广告
        setScoreData();//头部积分数据
        setSignExchange();//签到兑换专区
        setContinuityDay();//获取签到天数
        setTaskListData();//积分任务列表数据
    }

    //添加头部item信息
    private void addHeardItem(){
        mHeardEntity = new IntegralHeardEntity();
        // Without this link the entity would have no way to report clicks back to this combine.
        mHeardEntity.itemEvent = this;
        add(Floor.buildFloor(R.layout.ig_heard_item,mHeardEntity));
        // Inserts the newly added floor into the UI while its fields are still empty; later data
        // arrives through infoCombineDataChanged.
        info2Insert(mIUI);
    }

    //获取积分信息
    private void setScoreData(){
        //获取积分信息
        PreLoader.listenData(getKey(), new GroupedDataListener<IntegralScoreResult>() {
            @Override
            public String keyInGroup() {
                // Group names must match the strings given to PreLoader.refresh; the reward
                // callbacks refresh "IntegralScoreDataLoader", which re-delivers the score here.
                return "IntegralScoreDataLoader";
            }
            @Override
            public void onDataArrived(IntegralScoreResult result) {
                if(result == null)
                    return;
                // The point string is parsed into a double, so "120" becomes 120.0 in maxScore.
                mHeardEntity.maxScore = Double.parseDouble(result.point);//可用积分
                infoCombineDataChanged();
            }
        });

        //获取优惠券数
        PreLoader.listenData(getKey(), new GroupedDataListener<IgCouponResult>() {
            @Override
            public String keyInGroup() {
                return "IgCouponLoad";
            }

            @Override
            public void onDataArrived(IgCouponResult result) {
                // The count is stored as text, so a count of 3 becomes "3".
                mHeardEntity.mCouponCount = String.valueOf(result.count);//优惠券总数
                infoCombineDataChanged();
            }
        });
    }
    //获取兑换专区item列表
    public void setSignExchange(){
        PreLoader.listenData(getKey(), new GroupedDataListener<SingExchangeResult>() {
            @Override
            public void onDataArrived(SingExchangeResult data) {
                // A null result or null payload leaves the previous exchange items unchanged.
                if(data == null || data.data == null)
                    return;
                List<SingExchangeItem> list = data.data.list;
                // An empty list is ignored, so the last non-empty list stays on screen.
                if(list == null || list.size() == 0)
                    return;
                mHeardEntity.exchangeItems = list;
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "SignExchange";
            }
        });
    }
    //获取签到天数
    private void setContinuityDay(){
        PreLoader.listenData(getKey(), new GroupedDataListener<SingDaysResult>() {
            @Override
            public void onDataArrived(SingDaysResult signDaysItem) {
                if(signDaysItem == null || signDaysItem.data == null)
                    return;
                mHeardEntity.singDaysItem = signDaysItem.data;
                // A signInTime of zero is treated as never signed in. Any other value is compared
                // with the current time through DateUtil.isSameData, so a time from yesterday
                // gives false and the sign-in button works again.
                if(signDaysItem.data.signInTime == 0){
                    mHeardEntity.currentDaySign = false;
                }else {
                    long nowTime = System.currentTimeMillis();
                    mHeardEntity.currentDaySign = DateUtil.isSameData(nowTime,signDaysItem.data.signInTime);
                }
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {

                // This loader sits in the same group as the others, so the group-wide
                // PreLoader.refresh(getKey()) in showTaskPop re-delivers sign-in days after a
                // sign-in.
                return "IntegralEntity";
            }
        });
    }
    //获取活动列表接口
    private void setActivityList(){
        PreLoader.listenData(getKey(), new GroupedDataListener<AdvertisementEntity>() {
            @Override
            public String keyInGroup() {
                return "ActivityResLoad";
            }
            @Override
            public void onDataArrived(AdvertisementEntity result) {
                if(result == null || result.detail_list == null)
                    return;
                // Only a non-empty list replaces activity_list; an empty one keeps the earlier
                // banners.
                if(result.detail_list.size() > 0){
                    mHeardEntity.activity_list = result.detail_list;
                    infoCombineDataChanged();
                }
            }
        });
    }

    //任务列表数据
    private void setTaskListData(){
        //获取任务列表数据
        PreLoader.listenData(getKey(), new GroupedDataListener<IntegralListResult>() {
            @Override
            public String keyInGroup() {
                return "IntegralTaskDataLoader";
            }
            @Override
            public void onDataArrived(IntegralListResult result) {
              // Reset before the null checks, so resumeRefresh becomes true on every arrival,
              // including an empty one.
              resumeRefresh = true;
              if(result == null || result.data == null)
                    return;
                List<IntegralItemEntity> list = result.data.list;
                if(list == null || list.size() == 0)
                    return;
                mHeardEntity.dataList = list;
                infoCombineDataChanged();
            }
        });
    }

    /**
     * 签到接口回调
     */
    @Override
    public void onCheckInClick(IntegralHeardEntity entity) {
        // Two guards: the user has already signed in today, or a sign-in request is already in
        // flight.
        if(entity.currentDaySign)//已签到
            return;
        if(isRequest)
            return;
        // Set before the request starts, so a second tap is ignored until goSignIntegral's
        // onFinally clears it.
        isRequest = true;//设置不能点击
        goSignIntegral();
    }

    /***
     * 任务完成刷新列表
     */
    @Override
    public void onRefreshTaskLoadListener(String taskId) {
        Log.e("ig_debug","onRefreshTaskLoadListener");
        // resumeRefresh stays false until the task-list listener receives the refreshed data.
        resumeRefresh = false;
        goTaskIntegralFinish(mKey,taskId);
    }

    /**
     * 功能描述：领取奖励接口
     */
    @Override
    public void onGetRewardClick(Context context, IntegralItemEntity entity) {
        // isSingeGetReward false marks a batch claim of all of the item's rewards; an item with no
        // rewards sends no request.
        mHeardEntity.isSingeGetReward = false;
        if(entity.rewards == null || entity.rewards.size() <= 0)
            return;
        getRewards(context,entity);
    }
    /*****
     * 功能描述:单个领取奖励
     */
    @Override
    public void onGetRewardClick(Context context ,int rewardType,String id) {
        // Marks a claim of one reward, given by its type and id, instead of a whole item.
        mHeardEntity.isSingeGetReward = true;
        getRewards(context,rewardType,id);
    }

    /******
     * 功能描述：领取奖励
     * @param context 上下文
     */
    private void getRewards(Context context,int rewardType,String id ){
        // Builds a body with user_num_id, access_token and a one-element rewards array; rewardType
        // 2 and id "a1" give rewards [{"reward_type":2,"id":"a1"}].
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = null;
        try{
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonArray = new JSONArray();
            JSONObject itemObject = new JSONObject();
            itemObject.put("reward_type", rewardType);
            itemObject.put("id", id);
            jsonArray.put(itemObject);
            jsonObject.put("rewards",jsonArray );
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        Log.e("ig_debug","receiveReward request");
        // Posts to the receiveReward endpoint; on success it shows a popup and refreshes the task
        // list, coupons and score.
        NetworkHelperUtil.queryKLCWApi("xdl.app.appTask.receiveReward", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFinally(CCResult result) {
                // Reward calls leave isRequest alone; only the sign-in call clears it.
            }

            @Override
            public void onSuccess(CCResult result,String data) {
                IntegralContinuityResult singDaysResult = new Gson().fromJson(data,IntegralContinuityResult.class);
                // Only the first entry is shown, and only when code is 0 and data is non-empty;
                // otherwise no popup and no refresh.
                if(singDaysResult.code == 0 && singDaysResult.data != null && singDaysResult.data.size() > 0){
                    IntegralEntity code0 = singDaysResult.data.get(0);
                    showDialog(context,code0);//点击领取奖励刷新界面
                    // These names must match the keyInGroup strings of the listeners above, or the
                    // refresh would not reach them.
                    PreLoader.refresh(mKey,"IntegralTaskDataLoader");//积分列表
                    PreLoader.refresh(mKey,"IgCouponLoad");//优惠券
                    PreLoader.refresh(mKey,"IntegralScoreDataLoader");//积分
                }
            }

            @Override
            public void onFailed(CCResult result) { }
        });

    }

    /******
     * 功能描述：领取多个奖励
     */
    private void getRewards(Context context,IntegralItemEntity entity ){
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = null;
        try{
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonArray = new JSONArray();
            // Adds one reward_type and id object per reward, in list order, so three rewards
            // produce a three-element array.
            for (int i = 0;i < entity.rewards.size(); i++){
                JSONObject itemObject = new JSONObject();
                itemObject.put("reward_type", entity.rewards.get(i).reward_type);
                itemObject.put("id", entity.rewards.get(i).id);
                jsonArray.put(itemObject);
            }
            jsonObject.put("rewards",jsonArray );
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        // Same endpoint and success handling as the single-reward overload; only the rewards array
        // differs.
        NetworkHelperUtil.queryKLCWApi("xdl.app.appTask.receiveReward", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFinally(CCResult result) {
            }

            @Override
            public void onSuccess(CCResult result,String data) {
                // The first returned entry decides the popup, exactly as in the single-reward
                // path.
                IntegralContinuityResult singDaysResult = new Gson().fromJson(data,IntegralContinuityResult.class);
                if(singDaysResult.code == 0 && singDaysResult.data != null && singDaysResult.data.size() > 0){
                    IntegralEntity code0 = singDaysResult.data.get(0);
                    showDialog(context,code0);//点击领取奖励刷新界面
                    PreLoader.refresh(mKey,"IntegralTaskDataLoader");//积分列表
                    PreLoader.refresh(mKey,"IgCouponLoad");//优惠券
                    PreLoader.refresh(mKey,"IntegralScoreDataLoader");//积分
                }
            }
            @Override
            public void onFailed(CCResult result) { }
        });

    }
    /*****
     * 功能描述：签到回调展示
     */
    private void showTaskPop(SingDaysResult signDaysResult){

        // Built on getActivity(), not on a passed context, because it is only called from the
        // sign-in callback.
        new XPopup.Builder(getActivity())
                .enableDrag(false)
                .setPopupCallback(new SimpleCallback(){

                    @Override
                    public void onShow() {
                        super.onShow();
                        // Refreshes the whole preload group when the popup appears, so score,
                        // sign-in state and tasks reload behind the dialog.
                        PreLoader.refresh(getKey());//签到刷新界面
                    }
                })
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(new IgEveryDayPopup(getActivity(),signDaysResult.data))
                .show();

    }


    /*****
     * 功能描述：弹出积分界面
     */
    private void showDialog(Context context,IntegralEntity taskItem){
        // Entries whose task_complete_status is "1" show no popup; the caller still refreshes the
        // loaders.
        if(TextUtils.equals("1",taskItem.task_complete_status)){
            return;
        }
        // The popup needs a live Activity, so any other context, or a finishing activity, skips it
        // silently.
        if (!(context instanceof Activity))
            return;
        Activity activity = (Activity) context;
        if (!IntegralUtils.isActivityAlive(activity)) {
            return;
        }

        new XPopup.Builder(activity)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(new IgTaskPopup(activity,taskItem))
                .show();
    }
    /**
     * 功能描述：任务完成后界面刷新-回调
     */
    private static void goTaskIntegralFinish(int key,String taskId){
        // This body uses the key "user_code", while sign-in uses "userNumId" and reward claims use
        // "user_num_id".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());//用户编码
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());//token
            // task_id is sent only when non-empty, so a null or "" id posts only the user code and
            // token.
            if(!TextUtils.isEmpty(taskId))
                jsonObject.put("task_id",taskId);//任务ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.appTask.finishTask",jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFinally(CCResult ccResult) { }
            @Override
            public void onSuccess(CCResult ccResult,String result) {
                Log.e("ig_debug","goTaskIntegral回调"+result);
                // Only the task list is refreshed here; score and coupons are left as they are.
                PreLoader.refresh(key,"IntegralTaskDataLoader");//刷新
            }

            @Override
            public void onFailed(CCResult ccResult) {}
        });
    }
    /*****
     * 功能描述:签到接口
     */
    private void goSignIntegral(){
        JSONObject jsonObject = new JSONObject();
        try {
            // The server expects camel-case userNumId for sign-in, unlike the other requests in
            // this class.
            jsonObject.put("userNumId", MemberInfoUtil.getMemberUsrNumId());//用户编码
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());//token
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTaskService.signIn",jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFinally(CCResult result) {
                // Clearing the flag here re-enables the sign-in button once the request completes.
                isRequest = false;//接口完成可再请求
            }

            @Override
            public void onSuccess(CCResult result,String data) {
                SingDaysResult singDaysResult = new Gson().fromJson(data,SingDaysResult.class);

                // A non-zero code shows the server message as a toast; zero opens the daily
                // sign-in popup, and the tracking event is sent in both cases.
                if(singDaysResult.code != 0){//签到失败
                    BLToast.showToast(getActivity(),singDaysResult.message);
                }else {//签到成功
                    showTaskPop(singDaysResult);
                }
                //埋点
                TraceUtil.signFunctionClick("签到");
            }
            @Override
            public void onFailed(CCResult result) { }
        });
    }
}
