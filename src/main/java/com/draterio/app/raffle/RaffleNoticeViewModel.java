/*
 * Keeps the member's point balance as LiveData, together with the back-press notice logic, outside
 * the activity. loadPoint fills the balance from a network request. back(activity) is the entry
 * point: the first call shows the unused-points notice when it applies, or else finishes. Later
 * calls finish directly.
 */
package com.draterio.app.raffle;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.RfIntegralResult;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.util.Callback;

import org.json.JSONObject;

public class RaffleNoticeViewModel extends ViewModel {
    /**
     * Starts at 0 rather than null, so checkRaffle and the notice text can unbox it before any
     * load completes.
     */
    private final MutableLiveData<Double> point = new MutableLiveData<>(0d);
    private boolean hasNoticeDialog;

    public MutableLiveData<Double> getPoint() {
        return point;
    }

    public void loadPoint() {
        try {
            JSONObject params = new JSONObject();
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
            NetworkHelperUtil.queryKLCWApi("gb.member.new.integralat.point", params.toString(), "post",
                    new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult result, String data) {
                            Gson gson = new Gson();
                            RfIntegralResult responseParams = gson.fromJson(data, RfIntegralResult.class);
                            if (responseParams != null) {
                                // postValue can be called from any thread and delivers the value
                                // to observers on the main thread.
                                point.postValue(responseParams.point);
                            }
                        }

                        @Override
                        public void onFailed(CCResult result) {

                        }

                        @Override
                        public void onFinally(CCResult result) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRaffle(Activity activity) {
        hasNoticeDialog = true;
        // The balance is cast to int for the text, so 8.9 points shows as 8.
        checkRaffle(activity, () -> RfDlgUtil.showUserNotice(activity, "您目前有" + String.format("%s积分，", point.getValue().intValue()), "不去兑换礼品吗？"), () -> {
            activity.finish();
        });
    }

    private void checkRaffle(Context context, Callback yesback, Callback backCallBack) {
        // A zero or negative balance finishes the activity without a notice.
        if (point.getValue() > 0) {
            if (RfDlgUtil.needShowNotice(context)) {//未弹出过这条信息的就弹出，否则返回
                yesback.callback();
            } else {
                backCallBack.callback();
            }
        } else {
            backCallBack.callback();
        }
    }

    public void back(Activity activity) {
        // hasNoticeDialog lives in the ViewModel, so it survives configuration changes along with
        // the balance.
        if (hasNoticeDialog) {
            activity.finish();
        } else {
            showRaffle(activity);
        }
    }
}
