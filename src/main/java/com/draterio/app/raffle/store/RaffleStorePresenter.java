/*
 * Fetches the member's received prizes and reports the outcome to an IStoreRqtListener.
 * reaPrizeStore sends the member id and token to the prize service. The callback takes the
 * "result" field, maps it to a RaffleStoreResult and passes a non-empty data.list to
 * onStoreSuccess. A null mapping, missing data or an empty list goes to onStoreFailed with an
 * empty message, while a request failure passes the CCResult's error message.
 */
package com.draterio.app.raffle.store;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.store.bean.RaffleStoreInfo;
import com.draterio.app.raffle.store.bean.RaffleStoreResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RaffleStorePresenter {

    /**
     * May be null; each call on it is guarded.
     */
    public IStoreRqtListener mRequestData;

    public RaffleStorePresenter(IStoreRqtListener listener) {
        this.mRequestData = listener;
    }

    private String getParam() {
        JSONObject object = new JSONObject();

        try {
            // user_code carries the member's usr_num_id.
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 查询已领取的奖品
     */
    public void reaPrizeStore() {

        NetworkHelper.queryKLCWApi("com.xdl.cn.service.app.AppRaffleWinnerUsersService.selectPrizesReceived", getParam(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        // If parsing throws, data keeps the raw response text, and that text is
                        // what Gson receives next.
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                data = (String) new JSONObject(data).get("result");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An empty or null data makes Gson return null, which the next check
                        // reports as a failure.
                        RaffleStoreResult storeRet = new Gson().fromJson(data, RaffleStoreResult.class);
                        if (storeRet == null || storeRet.data == null) {
                            setFailedData("");
                            return;
                        }
                        List<RaffleStoreInfo> storeIfs = storeRet.data.list;
                        // An empty list counts as a failure, so the view shows its empty picture
                        // rather than an empty grid.
                        if (storeIfs == null || storeIfs.size() == 0) {
                            setFailedData("");
                            return;
                        }

                        if (mRequestData != null) {
                            mRequestData.onStoreSuccess(storeIfs);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        setFailedData(result.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Routes every failure path through one null check on the listener.
     */
    private void setFailedData(String msg) {
        if (mRequestData != null) {
            mRequestData.onStoreFailed(msg);
        }
    }
}
