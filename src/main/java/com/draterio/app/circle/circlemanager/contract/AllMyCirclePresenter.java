/*
 * Loads the current member's circles from the remote circle-list service one page of ten at a
 * time. Each page, or null on any failure, goes to AllMyCircleView.reCircleList together with the
 * refresh flag. getCircleList is the only entry point, and its anonymous NetworkCallback keeps the
 * requested page number. mPage therefore moves forward only after a response parses, which keeps
 * repeated load-more calls aligned with the pages the view has actually received.
 */
package com.draterio.app.circle.circlemanager.contract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.circle.bean.CircleInfo;
import com.draterio.app.circle.bean.PageResult;
import com.draterio.app.circle.circlemanager.contract.view.AllMyCircleView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AllMyCirclePresenter {

    private AllMyCircleView mMyCircleView;
    /**
     * One-based page counter; it is advanced only once a page has been parsed, so a failed
     * load-more asks for the same page again.
     */
    private int mPage = 1;

    public AllMyCirclePresenter(AllMyCircleView myCircleView) {
        this.mMyCircleView = myCircleView;
    }

    public void getCircleList(final boolean refresh){
        // The page to request is fixed here and kept by the callback. Example: with mPage at 3, a
        // load-more asks for page 4, and mPage becomes 4 only on a parsed response. A refresh
        // resets mPage to 1 before the request is sent.
        final int page;
        if (refresh){
            mPage = 1;
            page = 1;
        } else {
            page = mPage + 1;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page_num",page);
        jsonObject.addProperty("page_size",10);
        jsonObject.addProperty("load_topic",true);
        jsonObject.addProperty("user_id", MemberInfoUtil.getMemberUsrNumId());
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.queryCircleListByCode",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Type parameterizedType = new TypeToken<XEntity<PageResult<
                        ArrayList<CircleInfo>>>>() {}.getType();
                PageResult<ArrayList<CircleInfo>> pageResult = null;
                try {
                    XEntity<PageResult<ArrayList<CircleInfo>>> xEntity = (XEntity<PageResult<ArrayList<CircleInfo>>>) JsonConvertUtils.jsonToObject(data, parameterizedType);
                    // If parsing yields a null entity, this line throws and control falls to the
                    // catch, so the view gets null instead of the exception.
                    pageResult = xEntity.data;
                    mPage = page;
                    mMyCircleView.reCircleList(pageResult,refresh);
                }catch (Exception e){
                    mMyCircleView.reCircleList(null,refresh);
                }

            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A transport failure reports null with the same refresh flag as a parse failure,
                // so the view handles both cases alike.
                mMyCircleView.reCircleList(null,refresh);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }

}
