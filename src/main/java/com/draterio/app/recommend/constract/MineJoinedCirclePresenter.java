/*
 * Loads, for the logged-in member, the list of joined circles page by page and the circle-master
 * application record, and hands each parsed result to a MineJoinedCircleView. Each query is built
 * as a JSON object and posted through NetworkHelperUtil.queryKLCWApi. The only state that changes
 * is mPage, which getJoinedCircleList advances or resets on each call. Every path ends in a view
 * callback: parsed data on success, and null on an empty body, a parse exception or a network
 * failure. The isRefresh flag goes back with the list so the view can tell a reload from an
 * appended page.
 */
package com.draterio.app.recommend.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.constract.view.MineJoinedCircleView;
import com.draterio.app.recommend.entity.CircleApplyResult;
import com.draterio.app.recommend.entity.CommunityMyCircleEntity;

import java.lang.reflect.Type;

public class MineJoinedCirclePresenter {

    /**
     * Page number of the latest list request, starting at 1. If two load-more calls are in flight,
     * each one advances it, so 1 becomes 3 before either reply arrives.
     */
    private int mPage = 1;
    /**
     * View that receives every result; it is set once in the constructor.
     */
    private MineJoinedCircleView mJoinedCircleView;

    public MineJoinedCirclePresenter(MineJoinedCircleView joinedCircleView) {
        mJoinedCircleView = joinedCircleView;
    }

    //获取已加入的圈子列表
    public void getJoinedCircleList(final boolean isRefresh) {
        // The page moves before the request is sent and is rolled back when a load-more fails on
        // the network, so the next load-more asks for the same page again.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        JsonObject object = new JsonObject();
        try {
            object.addProperty("page_num", mPage);
            // Every request asks for 10 rows, and the member id is sent under usr_num_id.
            object.addProperty("page_size", 10);
            object.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listJoin", object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String jsonResult) {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // XEntity<CommunityMyCircleEntity>, so the converter can build the nested
                        // data object rather than a raw map.
                        Type resultType = new TypeToken<XEntity<CommunityMyCircleEntity>>() {
                        }.getType();
                        try {
                            XEntity xEntity = JsonConvertUtils.jsonToObject(jsonResult, resultType);
                            // A missing entity or data field reaches the view as null, like a
                            // failure, but mPage is not stepped back here as it is in onFailed.
                            if (xEntity != null && xEntity.data != null) {
                                //完成数据返回
                                mJoinedCircleView.reJoinedList((CommunityMyCircleEntity) xEntity.data, isRefresh);
                            } else {
                                mJoinedCircleView.reJoinedList(null, isRefresh);
                            }
                        } catch (Exception e) {
                            // An exception from parsing or from the cast also reaches the view as
                            // null, so the view is always answered.
                            mJoinedCircleView.reJoinedList(null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // A failed refresh needs no rollback because mPage was already reset to 1.
                        if (!isRefresh) {
                            mPage--;
                        }
                        mJoinedCircleView.reJoinedList(null, isRefresh);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });

    }

    /**
     * 查询圈主申请信息
     */
    public void circleMasterApply() {
        // This query has no paging state. The view gets a CircleApplyResult when data is present,
        // and null for missing data, a parse exception or a network failure.
        JsonObject object = new JsonObject();
        try {
            // Here the member id goes under user_id, not the usr_num_id key used by the list
            // query.
            object.addProperty("user_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.queryCircleMasterApply", object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String jsonResult) {
                        Type resultType = new TypeToken<XEntity<CircleApplyResult>>() {
                        }.getType();
                        try {
                            XEntity xEntity = JsonConvertUtils.jsonToObject(jsonResult, resultType);
                            if (xEntity != null && xEntity.data != null) {
                                //完成数据返回
                                mJoinedCircleView.reCircleApply((CircleApplyResult) xEntity.data);
                            } else {
                                mJoinedCircleView.reCircleApply(null);
                            }
                        } catch (Exception e) {
                            mJoinedCircleView.reCircleApply(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJoinedCircleView.reCircleApply(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }
}
