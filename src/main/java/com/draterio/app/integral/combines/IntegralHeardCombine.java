/*
 * Builds the points header section: one header floor backed by a single shared
 * IntegralHeardEntity, plus a 15-unit transparent spacer. Once the UI is ready, several PreLoader
 * listeners on this combine's key fill in the score, the exchange coupons and the sign-in streak.
 * Each listener writes one field of that shared entity and then refreshes; a null or empty result
 * only re-inserts the floors. A check-in tap marks today as signed and calls the remote signIn
 * service. On success a coupon dialog is shown on the main thread, and closing it adds the awarded
 * points and one streak day locally.
 */
package com.draterio.app.integral.combines;

import android.os.Handler;
import android.os.Looper;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IntegralContinuityResult;
import com.draterio.app.integral.bean.IntegralEntity;
import com.draterio.app.integral.bean.IntegralScoreResult;
import com.draterio.app.integral.bean.SingDaysResult;
import com.draterio.app.integral.bean.SingExchangeItem;
import com.draterio.app.integral.bean.SingExchangeResult;
import com.draterio.app.integral.floor.heard.IntegralHeardEntity;
import com.draterio.app.integral.utils.DateUtil;
import com.draterio.app.integral.view.CouponCodeDialog;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细
 */
public class IntegralHeardCombine extends AbstractFloorCombine implements IntegralHeardEntity.OnHeardItemEvent {

    /**
     * Shared header model. addHeardItem creates it, every listener and the check-in flow mutate
     * it, and the header floor renders it.
     */
    private IntegralHeardEntity mHeardEntity;
    private IUI mIUI;
    /**
     * Bound to the main looper so network callbacks can hand UI work (dialogs, floor refreshes) to
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public IntegralHeardCombine(int priority) {
        super(priority);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isFirstReady) {
        this.mIUI = iui;
        // Must run before the listeners are registered, because every onDataArrived writes into
        // mHeardEntity and would hit null if the entity did not exist yet.
        addHeardItem();
        setScoreData();
        setSignExchange();
        setContinuityDay();
    }

    /**
     * 展示签到列表数据
     */
    private void setDaysSign() {
        // Builds 16 local entries (indices 0 through 15) instead of loading them. Index 6 gets
        // additional_status "1", indices 0 to 7 are marked complete, and each entry rewards 100.
        List<IntegralEntity> taskItems = new ArrayList<>();
        for (int i = 0; i <= 15; i++) {
            IntegralEntity taskItem = new IntegralEntity();
            taskItem.additional_status = i == 6 ? "1" : "0";
            taskItem.task_complete_status = i < 8 ? "1" : "0";
            taskItem.task_reward = 100;
            taskItems.add(taskItem);
        }
        if (taskItems.size() == 0) {
            info2Insert(mIUI);
        } else {
            mHeardEntity.list = taskItems;
            infoCombineDataChanged();
        }
    }

    /**
     * 设置积分值
     */
    private void setScoreData() {
        // getKey() picks the preload group, and keyInGroup names which loader's result in that
        // group this listener receives.
        PreLoader.listenData(getKey(), new GroupedDataListener<IntegralScoreResult>() {
            @Override
            public String keyInGroup() {
                return "IntegralScoreDataLoader";
            }

            @Override
            public void onDataArrived(IntegralScoreResult dataResp) {
                if (dataResp == null) {
                    info2Insert(mIUI);
                } else {
                    // point arrives as a string, so it must be numeric; Double.parseDouble throws
                    // on null or non-numeric text. For example, "250" becomes 250.0.
                    mHeardEntity.maxScore = Double.parseDouble(dataResp.point);
                    infoCombineDataChanged();
                }
            }
        });
    }

    /**
     * 设置连续签到天数
     */
    private void setContinuityDay() {
        PreLoader.listenData(getKey(), new GroupedDataListener<SingDaysResult>() {
            @Override
            public String keyInGroup() {
                return "IntegralEntity";
            }

            @Override
            public void onDataArrived(SingDaysResult dataResp) {
                if (dataResp == null || dataResp.data == null) {
                    info2Insert(mIUI);
                } else {
                    if (dataResp != null && dataResp.data != null) {
                        mHeardEntity.singDaysItem = dataResp.data;
                        // A signInTime of 0 means no sign-in is recorded, so today counts as
                        // unsigned. Otherwise the flag follows DateUtil.isSameData applied to the
                        // current time and the last sign-in time.
                        if(dataResp.data.signInTime == 0) {
                            mHeardEntity. currentDaySign = false;
                        } else {
                            long currentTime = System.currentTimeMillis();
                            mHeardEntity. currentDaySign = DateUtil.isSameData(currentTime,dataResp.data.signInTime);
                        }
                        // Also stores the whole data object in singDaysItem, which the dialog
                        // close handler later increments. A check-in completed before this arrives
                        // would find it null.
                        infoCombineDataChanged();
                    } else {
                        info2Insert(mIUI);
                    }
                }
            }
        });
    }

    /**
     * 设置签到每天奖励
     */
    private void setDayReward() {
        PreLoader.listenData(getKey(), new GroupedDataListener<IntegralContinuityResult>() {
            @Override
            public String keyInGroup() {
                return "IntegralDayRewardLoader";
            }

            @Override
            public void onDataArrived(IntegralContinuityResult dataResp) {
                if (dataResp == null || dataResp.data == null) {
                    info2Insert(mIUI);
                } else {
                    // Only the first entry matters here: its task_reward becomes the displayed
                    // per-day reward string. For example, a reward of 5 becomes "5".
                    List<IntegralEntity> integralEntityList = dataResp.data.list;
                    if (integralEntityList == null || integralEntityList.size() == 0) {
                        info2Insert(mIUI);
                    } else {
                        mHeardEntity.mTaskReward = String.valueOf(integralEntityList.get(0).task_reward);
                        infoCombineDataChanged();
                    }
                }
            }
        });
    }
    /**
     * 设置折扣兑换券列表
     */
    public void setSignExchange() {
        PreLoader.listenData(getKey(), new GroupedDataListener<SingExchangeResult>() {
            @Override
            public String keyInGroup() {
                return "SignExchange";
            }

            @Override
            public void onDataArrived(SingExchangeResult dataResp) {
                // A null response, null data or an empty list all leave exchangeItems untouched
                // and just re-insert the floors.
                if (dataResp == null || dataResp.data == null) {
                    info2Insert(mIUI);
                } else {
                    List<SingExchangeItem> singExchangeItems = dataResp.data.list;
                    if (singExchangeItems == null || singExchangeItems.size() == 0) {
                        info2Insert(mIUI);
                    } else {
                        mHeardEntity.exchangeItems = singExchangeItems;
                        infoCombineDataChanged();
                    }
                }
            }
        });
    }

    /**
     * 添加头数据
     */
    private void addHeardItem() {
        mHeardEntity = new IntegralHeardEntity();
        // Routes the header's check-in taps back to onCheckInClick on this combine.
        mHeardEntity.itemEvent = this;
        add(Floor.buildFloor(R.layout.ig_heard_item, mHeardEntity));
        // Adds a 15-unit transparent gap below the header, using the blank floor's own units.
        add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
        info2Insert(mIUI);
    }

    /**
     * 签到
     */
    @Override
    public void onCheckInClick(IntegralHeardEntity dialogEntity) {
        // Blocks repeat taps while today is already marked signed, including while a request is
        // still in flight.
        if (dialogEntity.currentDaySign) {
            return;
        }
        // The flag stays true when the server returns a nonzero code; a failed request clears it.
        dialogEntity.currentDaySign = true;
        // Refreshes right away, so the header shows the signed state before the server answers.
        info2Insert(mIUI);
        goSignIntegral(dialogEntity);
    }

    /**
     * 每日签到接口
     */
    private void goSignIntegral(IntegralHeardEntity integralHeardEntity) {
        // The request body carries the member id and token. A JSONException is only printed, and
        // the request is still sent with whatever fields were put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userNumId", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON string to the remote AppTaskService.signIn method. The callback below
        // handles the parsed reply, a transport failure, and an empty finally step.
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppTaskService.signIn", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                // Parses the raw reply into SingDaysResult. A nonzero code shows the server
                // message as a toast; only code 0 opens the coupon dialog.
                final SingDaysResult dataResp = new Gson().fromJson(data, SingDaysResult.class);
                int code = dataResp.code;
                if(code != 0) {
                    BLToast.showToast(getActivity(),dataResp.message);
                } else {
                    // The dialog is posted to the main-thread handler, so it is built on the UI
                    // thread whatever thread delivers this callback.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 签到优惠券领取弹窗
                            new CouponCodeDialog.Builder(getActivity())
                                    .setCouponItemInfo(dataResp.data,integralHeardEntity.maxScore)
                                    .setOnClickListener(new CouponCodeDialog.Builder.OnCodeListener() {
                                        // Credits the dialog's score onto the local total without
                                        // refetching, for example 120.0 plus 10 gives 130.0, and
                                        // raises continuousDays by one, for example 3 to 4.
                                        @Override
                                        public void onCloseInClick(CouponCodeDialog dialog, int score) {
                                            // 积分 = 积分 + 签到积分
                                            integralHeardEntity.maxScore = integralHeardEntity.maxScore + (double) score;
                                            // 签到天数 = 签到 + 1
                                            integralHeardEntity.singDaysItem.continuousDays = integralHeardEntity.singDaysItem.continuousDays + 1;
                                            info2Insert(mIUI);
                                            dialog.dismiss();
                                        }
                                        // Dismisses only, leaving the score and streak unchanged.
                                        @Override
                                        public void onContinueClick(CouponCodeDialog dialog) {
                                            // 继续浏览
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    });
                }
            }
            @Override
            public void onFailed(CCResult result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the signed flag so the user can tap check-in again, then
                        // refreshes and shows the call's error message.
                        integralHeardEntity.currentDaySign = false;
                        info2Insert(mIUI);
                        BLToast.showToast(getActivity(), result.getErrorMessage());
                    }
                });
            }
            @Override
            public void onFinally(CCResult result) {
            }
        });

    }

}
