/*
 * Loads the topics of one circle page by page and passes each page to a TopicAllInCircleView
 * together with the refresh flag. mPageNumber is the only shared state. A refresh sets it to 1 and
 * a load-more advances it before the request is sent. A network failure steps it back, and so does
 * a reply with a non-zero code or an empty list, so the next load-more asks for the same page
 * again.
 */
package com.draterio.app.recommend.constract;

import android.content.Context;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.recommend.constract.view.TopicAllInCircleView;
import com.draterio.app.recommend.entity.TopicVoteAndContentResult;
import com.draterio.app.recommend.entity.XEntity;

import java.lang.reflect.Type;

/**
 * 圈子话题 部分的 p层
 */

public class TopicAllInCirclePresenter {
    /**
     * Page of the most recent topic request; it starts at 1.
     */
    private int mPageNumber = 1;
    private TopicAllInCircleView mAllInCircleView;

    public TopicAllInCirclePresenter(TopicAllInCircleView allInCircleView) {
        mAllInCircleView = allInCircleView;
    }

    //获取圈子内话题列表
    public void getAllTopicList(Context mContext, final Boolean isRefresh, String circleCode) {
        // isRefresh is a boxed Boolean and is unboxed here, so passing null throws
        // NullPointerException before any request is built.
        if (isRefresh) {
            mPageNumber = 1;
        } else {
            mPageNumber++;
        }
        JsonObject object = new JsonObject();
        try {
            object.addProperty("page_num", mPageNumber);
            // page_size is sent as the string "10", while page_num is sent as a number.
            object.addProperty("page_size", "10");
            object.addProperty("circle_code", circleCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listTopic", object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String jsonResult) {
                        Type resultType = new TypeToken<XEntity<TopicVoteAndContentResult>>() {
                        }.getType();
                        XEntity xEntity;
                        try {
                            xEntity = JsonConvertUtils.jsonToObject(jsonResult, resultType);
                            // A page counts as loaded only when code is 0 and the list has at
                            // least one topic. For example, an empty reply for page 4 sets the
                            // counter back to 3, so reaching the end of the list does not keep
                            // moving it forward.
                            if (xEntity.getCode() == 0 && xEntity.getData() != null &&
                                    ((TopicVoteAndContentResult) xEntity.getData()).list != null && ((TopicVoteAndContentResult) xEntity.getData()).list.size() >= 1) {
                                //完成数据返回
                                mAllInCircleView.returnAllTopicList((TopicVoteAndContentResult) xEntity.getData(), isRefresh);
                            } else {
                                if (!isRefresh) {
                                    mPageNumber--;
                                }
                                mAllInCircleView.returnAllTopicList(null, isRefresh);
                            }
                        } catch (Exception e1) {
                            // If parsing throws, or the entity is null so getCode() throws, the
                            // exception is only printed. The view gets no callback for this
                            // request and the counter keeps its advanced value.
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // A failed refresh needs no rollback because the counter is already 1.
                        if (!isRefresh) {
                            mPageNumber--;
                        }
                        mAllInCircleView.returnAllTopicList(null, isRefresh);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }
}
