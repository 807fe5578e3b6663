/*
 * Loads recommended circles, hot topics and followed users for a recommendation view. It also
 * sends follow, join and topic-membership actions. Each public method builds a JSON body and posts
 * it through NetworkHelperUtil.queryKLCWApi with a name from URLMethod. It then parses the reply
 * into an XEntity of the expected payload type and calls the matching view method. The three list
 * loads pass null to the view when the call fails, the reply code is not 0, or the list is missing
 * or empty, so the view handles "no data" in one place. The three action methods call the view
 * only when the reply code is 0 and do nothing on failure.
 */
package com.draterio.app.recommend.constract;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.config.URLMethod;
import com.draterio.app.recommend.constract.view.AttentionRecommendsView;
import com.draterio.app.recommend.entity.TopicEntity;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.entity.UserLabelData;
import com.draterio.app.recommend.entity.XEntity;

import java.util.ArrayList;

/**
 * 圈子，话题，用户推荐关注
 */
public class AttentionRecommendsPresenter {

    /**
     * Receives every result. Only the success branches of the three list loads check it for null;
     * the other callbacks call it directly.
     */
    private AttentionRecommendsView mRecommendsView;

    public AttentionRecommendsPresenter(AttentionRecommendsView view) {
        this.mRecommendsView = view;
    }

    /**
     * Requests page 1 of recommended circles, up to 100 in one call. There is no later page
     * request, so anything beyond 100 is not shown.
     */
    public void findHomeCircleList() {
        final String method = URLMethod.METHOD_FIND_HOME_CIRCLE_LIST;
        JsonObject object = new JsonObject();
        try {
            object.addProperty("is_recommend", "1");
            // user_id is added only when a member id exists, so a request without one simply omits
            // the field.
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                object.addProperty("user_id", MemberInfoUtil.getMemberUsrNumId());
            }
            // page_num is sent as the string "1", while page_size is a JSON number.
            object.addProperty("page_num", "1");
            object.addProperty("page_size", 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(method, object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult callResult, String data) {
                // The anonymous TypeToken subclass keeps the generic argument, so the parser can
                // build an XEntity whose data is UserLabelData. The raw XEntity type is why the
                // casts below are needed.
                XEntity entity = (XEntity) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<UserLabelData>>() {
                }.getType());
                if (mRecommendsView != null) {
                    // The list is passed on only when the code is 0, data is present and the list
                    // has at least one entry. A null entity or an empty list sends null instead.
                    if (entity != null && entity.getCode() == 0 && entity.getData() != null && ((UserLabelData) entity.getData()).getList() != null && ((UserLabelData) entity.getData()).getList().size() > 0) {
                        mRecommendsView.returnCircleList(((UserLabelData) entity.getData()).getList());
                    } else {
                        mRecommendsView.returnCircleList(null);
                    }
                }
            }

            @Override
            public void onFailed(CCResult callResult) {
                mRecommendsView.returnCircleList(null);
            }

            @Override
            public void onFinally(CCResult callResult) {
            }
        });
    }

    /**
     * Same flow as findHomeCircleList for page 1 of up to 100 hot topics. It sends no user field
     * and delivers TopicEntity's list to returnTopicList.
     */
    public void getHotTopicList() {
        final String method = URLMethod.METHOD_APP_HO_TTOPICS;
        JsonObject object = new JsonObject();
        try {
            object.addProperty("page_num", "1");
            object.addProperty("page_size", 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(method, object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult callResult, String data) {
                XEntity entity = (XEntity) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<TopicEntity>>() {
                }.getType());
                if (mRecommendsView != null) {
                    if (entity != null && entity.getCode() == 0 && entity.getData() != null && ((TopicEntity) entity.getData()).getList() != null && ((TopicEntity) entity.getData()).getList().size() > 0) {
                        mRecommendsView.returnTopicList(((TopicEntity) entity.getData()).getList());
                    } else {
                        mRecommendsView.returnTopicList(null);
                    }
                }
            }

            @Override
            public void onFailed(CCResult callResult) {
                mRecommendsView.returnTopicList(null);
            }

            @Override
            public void onFinally(CCResult callResult) {
            }
        });
    }

    /**
     * Fetches page 1 of up to 20 users that the member follows.
     */
    public void getAttentionUserList() {
        final String method = URLMethod.METHOD_LIST_CONCERN_USER;
        JsonObject object = new JsonObject();
        try {
            // The token and user_code are added only when logged in; otherwise the body carries
            // paging fields alone.
            if (MemberInfoUtil.isLogin()) {
                object.addProperty("access_token", MemberInfoUtil.getMemberToken());
                object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            object.addProperty("page_num", "1");
            object.addProperty("page_size", 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(method, object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult callResult, String data) {
                Log.e("devlog", "getAttentionUserList=" + data);
                // Here the payload is itself an ArrayList of UserInfo rather than a wrapper with
                // getList(), so its size is checked directly.
                XEntity entity = (XEntity) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<ArrayList<UserInfo>>>() {
                }.getType());
                if (mRecommendsView != null) {
                    if (entity != null && entity.getCode() == 0 && entity.getData() != null && ((ArrayList<UserInfo>) entity.getData()).size() > 0) {
                        mRecommendsView.returnUserList((ArrayList<UserInfo>) entity.getData());
                    } else {
                        mRecommendsView.returnUserList(null);
                    }
                }
            }

            @Override
            public void onFailed(CCResult callResult) {
                mRecommendsView.returnUserList(null);
            }

            @Override
            public void onFinally(CCResult callResult) {
            }
        });
    }

    /**
     * 操作用户关注状态
     *
     * @param userCode 用户id
     */
    public void actionConcernUser(String userCode, boolean isCancel, BaseViewHolder helper) {
        // An empty code sends no request and produces no callback.
        if (TextUtils.isEmpty(userCode)) {
            return;
        }
        // true sends the cancel-follow method and false the add-follow method, with the same body
        // for either.
        final String method = isCancel ? URLMethod.METHOD_CANCEL_USER_CONCERN : URLMethod.METHOD_ADD_USER_CONCERN;
        JsonObject object = new JsonObject();
        try {
            object.addProperty("access_token", MemberInfoUtil.getMemberToken());
            object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.addProperty("concerned_users_code", userCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(method, object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult callResult, String data) {
                XEntity entity = (XEntity) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Integer>>() {
                }.getType());
                // Only the reply code is read; the Integer payload type is used just for parsing.
                // The unchanged flag and row holder go back so the view can update that row.
                if (entity.getCode() == 0) {
                    mRecommendsView.returnConcernUserState(isCancel, helper);
                }
            }

            @Override
            public void onFailed(CCResult callResult) {
            }

            @Override
            public void onFinally(CCResult callResult) {
            }
        });
    }

    /**
     * 操作话题状态
     *
     * @param topicCode 话题Id
     */
    public void actionTopic(String topicCode, Boolean isCancel, int position) {
        if (TextUtils.isEmpty(topicCode)) {
            return;
        }
        // true sends the update-topic-user method and false the insert one. Unlike the circle and
        // user actions, this body has no access_token.
        final String method = isCancel ? URLMethod.METHOD_UPDATE_TOPIC_USER : URLMethod.METHOD_INSERT_TOPIC_USER;
        JsonObject object = new JsonObject();
        try {
            object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.addProperty("topic_code", topicCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(method, object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult callResult, String data) {
                XEntity entity = (XEntity) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Integer>>() {
                }.getType());
                if (entity.getCode() == 0) {
                    // The position passed in is returned unchanged with the flag, so the view can
                    // refresh that item.
                    mRecommendsView.returnActionTopicState(isCancel, position);
                }
            }

            @Override
            public void onFailed(CCResult callResult) {
            }

            @Override
            public void onFinally(CCResult callResult) {
            }
        });
    }

    /**
     * 操作圈子状态
     *
     * @param circleCode 圈子id
     */
    public void actionCircle(String circleCode, Boolean isCancel, int position) {
        if (TextUtils.isEmpty(circleCode)) {
            return;
        }
        // true quits the circle and false joins it. Both send the token, user_code and
        // circle_code.
        final String method = isCancel ? URLMethod.METHOD_CANCEL_CIRCLES_USER : URLMethod.METHOD_INSERT_CIRCLES_USER;
        JsonObject object = new JsonObject();
        try {
            object.addProperty("access_token", MemberInfoUtil.getMemberToken());
            object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.addProperty("circle_code", circleCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(method, object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult callResult, String data) {
                XEntity entity = (XEntity) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Integer>>() {
                }.getType());
                if (entity.getCode() == 0) {
                    // Reports only on code 0, with the original flag and position. A failed call
                    // leaves the view's state as it was.
                    mRecommendsView.returnActionCircleState(isCancel, position);
                }
            }

            @Override
            public void onFailed(CCResult callResult) {
            }

            @Override
            public void onFinally(CCResult callResult) {
            }
        });
    }
}
