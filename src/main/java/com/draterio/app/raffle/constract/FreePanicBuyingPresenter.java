/*
 * Serves the ongoing raffle list and its two item actions. It fetches list pages from the activity
 * calendar service with status 0, records a join for an item, and asks whether the user already
 * has a record for an item's activity. Each reply comes back on a network callback that reports to
 * the view. The two item calls hand the item back with the result so the view can match the reply
 * to its row. A refresh resets the page counter to 1, and a load-more advances it before the
 * request.
 */
package com.draterio.app.raffle.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.constant.RaffleConstant;
import com.draterio.app.raffle.constract.view.FreePanicBuyingView;
import com.draterio.app.raffle.entity.FreePanicStartData;
import com.draterio.app.raffle.entity.FreePanicStartItem;
import com.draterio.app.baseresource.XEntity;

/**
 * 免费抽奖正在进行中 presenter
 */
public class FreePanicBuyingPresenter {
    private FreePanicBuyingView mBuyingView;
    /**
     * Page number kept across list calls, starting at 1.
     */
    private int mPageNum = 1;

    public FreePanicBuyingPresenter(FreePanicBuyingView freePanicBuyingView) {
        mBuyingView = freePanicBuyingView;
    }

    public void getPanicBuyingList(boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        JsonObject jsonObject = new JsonObject();
        try {
            if (MemberInfoUtil.isLogin()) {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            // Status 0 picks the ongoing list. The ended and upcoming presenters call the same
            // service with 2 and 1.
            jsonObject.addProperty("status", "0");
            jsonObject.addProperty("page_num", mPageNum);
            jsonObject.addProperty("page_size", RaffleConstant.KRY_PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleActivityService.selectActivityCalendar", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<FreePanicStartData> entity = (XEntity<FreePanicStartData>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<FreePanicStartData>>() {
                }.getType());
                // The parsed data goes to the view only when both the wrapper and its data are
                // present. Otherwise the view gets null with the same refresh flag.
                if (entity != null && entity.getData() != null) {
                    mBuyingView.returnPanicBuyingList(entity.getData(), isRefresh);
                } else {
                    mBuyingView.returnPanicBuyingList(null, isRefresh);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                mBuyingView.returnPanicBuyingList(null, isRefresh);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Sends the access token, user code and the item's activity and prize codes to record a join.
     * The item is returned to the view with the reply.
     */
    public void joinRaffle(FreePanicStartItem entity) {
        JsonObject jsonObject = new JsonObject();
        try {
            // Neither item action checks sign-in first. The token and user code are read as they
            // stand.
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.addProperty("raffle_activity_code", entity.getRaffle_activity_code());
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("prize_code", entity.getPrize_code());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppPrizeRecordService.insertPrizeRecord", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // The parsed wrapper is forwarded without any check, so a parse that gives null
                // also reaches the view as null.
                XEntity<String> entity1 = (XEntity<String>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<String>>() {
                }.getType());
                mBuyingView.returnJoinRaffleState(entity1, entity);

            }

            // A failed join reaches the view with a null reply.
            @Override
            public void onFailed(CCResult ccResult) {
                mBuyingView.returnJoinRaffleState(null, entity);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Asks the record-count service about this user and the item's activity. A true or false
     * answer is forwarded with the item.
     */
    public void judgeRaffled(FreePanicStartItem item) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.addProperty("raffle_activity_code", item.getRaffle_activity_code());
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppPrizeRecordService.selectRaffleRecordCount", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<Boolean> entity = (XEntity<Boolean>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Boolean>>() {
                }.getType());
                // Without a wrapper or its Boolean data, the method returns without calling the
                // view. A failed request likewise leaves the view uncalled.
                if (entity == null || entity.getData() == null) {
                    return;
                }
                // The null check above must come first, since getData() is unboxed to a primitive
                // here.
                if (entity.getData()) {
                    mBuyingView.returnJudgeRaffleState(true, item);
                } else {
                    mBuyingView.returnJudgeRaffleState(false, item);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}
