/*
 * Loads the signed-in user's joined raffle entries one page at a time and pushes each result, or
 * null, to the view with the refresh flag. A page counter in a field lives across calls: a refresh
 * resets it to 1 and a load-more moves it forward before the request is built. A signed-out user
 * gets a null list at once, and no request is sent.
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
import com.draterio.app.raffle.constant.RaffleMethod;
import com.draterio.app.raffle.constract.view.FreePanicBuyJoinedView;
import com.draterio.app.raffle.entity.RaffleCodeListData;
import com.draterio.app.baseresource.XEntity;

/**
 * 免费抽奖已参与presenter
 */
public class FreePanicBuyJoinedPresenter {
    private FreePanicBuyJoinedView mBuyJoinedView;
    /**
     * The last page requested. It starts at 1 and is shared by every call on this presenter.
     */
    private int mPageNum = 1;

    public FreePanicBuyJoinedPresenter(FreePanicBuyJoinedView buyJoinedView) {
        mBuyJoinedView = buyJoinedView;
    }

    public void getJoinedList(boolean isRefresh) {
        // This check runs before the counter changes, so a signed-out load-more leaves the page
        // number as it was.
        if (!MemberInfoUtil.isLogin()) {
            mBuyJoinedView.returnJoinList(null, isRefresh);
            return;
        }
        if (isRefresh) {
            mPageNum = 1;
        } else {
            // The page number is stepped back if this request fails, so the next load-more
            // asks for the same page again.
            mPageNum++;
        }
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("page_num", mPageNum);
            jsonObject.addProperty("page_size", RaffleConstant.KRY_PAGE_SIZE);
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(RaffleMethod.KEY_RAFFLE_CODE_LIST, jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // A parse that gives null, or a wrapper with no data, takes the same path as a
                // failed request.
                XEntity<RaffleCodeListData> entity = (XEntity<RaffleCodeListData>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<RaffleCodeListData>>() {
                }.getType());
                if (entity != null && entity.getData() != null) {
                    // isRefresh is passed back unchanged so the view knows which kind of load this
                    // reply answers.
                    mBuyJoinedView.returnJoinList(entity.getData(), isRefresh);
                } else {
                    if (!isRefresh) {
                        // The step back has no lower bound. Example: refresh sets 1, load-more
                        // asks for 2, that fails, and the counter returns to 1.
                        mPageNum--;
                    }
                    mBuyJoinedView.returnJoinList(null, isRefresh);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (!isRefresh) {
                    mPageNum--;
                }
                mBuyJoinedView.returnJoinList(null, isRefresh);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}
