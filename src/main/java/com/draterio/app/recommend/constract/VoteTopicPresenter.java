/*
 * Backs a topic-vote detail screen. It loads the topic, its participants, its comments and its
 * like state, records likes and browses, and queries the circle-master application. Each request
 * is posted as JSON through NetworkHelperUtil.queryKLCWApi and answered through a VoteTopicView.
 * listPager is the only field that changes after construction, and only getAllCommentList and its
 * failure callback change it. beforeReturnAllComment and createAllCommentData flatten each comment
 * page off the main thread into top-level comments, their loaded replies and expand items.
 * getLevelTwoMoreComment later uses an expand item to fetch more replies. Failures reach the view
 * as null, or as false for a like; saveActivityBrowse reports nothing.
 */
package com.draterio.app.recommend.constract;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.constract.view.VoteTopicView;
import com.draterio.app.recommend.entity.CircleApplyResult;
import com.draterio.app.recommend.entity.CommentItemBean;
import com.draterio.app.recommend.entity.CommentListResult;
import com.draterio.app.recommend.entity.GetLikesResult;
import com.draterio.app.recommend.entity.PageUserResult;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VoteTopicPresenter {
    /**
     * Page of the top-level comment list; it starts at 1 and is used only by getAllCommentList.
     */
    private int listPager = 1;
    /**
     * View that receives every result; it is set once in the constructor.
     */
    private VoteTopicView mTopicView;

    public VoteTopicPresenter(VoteTopicView topicView) {
        mTopicView = topicView;
    }

    /**
     * 获取话题内容
     */
    public void getTopicVote(String topicCode) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("topic_code", topicCode);
            // TextUtils.isEmpty treats null as empty, so the request leaves out user_code when no
            // member id is available.
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicVoteService.getTopicVote", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String json) {
                        XEntity<TopicVoteAndContentItem> xEntity = JsonConvertUtils.jsonToObject(json, new TypeToken<XEntity<TopicVoteAndContentItem>>() {
                        }.getType());
                        // Success means code 0 with non-null data. Anything else, including a
                        // non-zero code that carries data, reaches the view as null.
                        if (xEntity.code == 0 && xEntity.data != null) {
                            mTopicView.returnTopicVote(xEntity.data);
                        } else {
                            mTopicView.returnTopicVote(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mTopicView.returnTopicVote(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 获取活动参与者用户信息
     */
    public void listTopicVoteUser(String topicCode) {
        JsonObject object = new JsonObject();
        try {
            object.addProperty("topic_code", topicCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicVoteService.listTopicVoteUser", object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String json) {
                        XEntity<PageUserResult> entity = JsonConvertUtils.jsonToObject(json, new TypeToken<XEntity<PageUserResult>>() {
                        }.getType());
                        // The participant list is passed on only when it has at least one entry,
                        // so the view sees an empty list as null.
                        if (entity.code == 0 && entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
                            mTopicView.returnListVoteUser(entity.data.list);
                        } else {
                            mTopicView.returnListVoteUser(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mTopicView.returnListVoteUser(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }


    /**
     * 获取全部评论
     */
    public void getAllCommentList(String activityCode, String commentCode, final boolean isRefresh) {
        // The cursor moves before sending and a failed load-more request steps it back, so a
        // later load-more asks for the same page again.
        if (isRefresh) {
            listPager = 1;
        } else {
            listPager++;
        }
        // requestPage records the page this call asked for. onFailed steps listPager back only if
        // no later call has moved it since. For example, if a load-more for page 3 fails after a
        // refresh has reset the pager to 1, the pager stays at 1 instead of dropping to 0.
        final int requestPage = listPager;
        JsonObject object = new JsonObject();
        try {
            object.addProperty("activity_code", activityCode);//评论活动编码
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            if (!TextUtils.isEmpty(commentCode)) {
                object.addProperty("comment_code", commentCode);
            }
            // page_num is sent as a number, while page_size and comment_type are sent as strings.
            object.addProperty("page_num", listPager);
            object.addProperty("page_size", "10");
            object.addProperty("comment_type", "1");//评论类型
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.listActivityComment",
                object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String json) {
                // A successful reply never steps listPager back, even when the page is empty;
                // parsing and flattening continue in beforeReturnAllComment.
                beforeReturnAllComment(result, json, isRefresh);
            }

            @Override
            public void onFailed(CCResult result) {
                if (!isRefresh && listPager == requestPage) {
                    listPager--;
                }
                mTopicView.returnCommentList(null, isRefresh);
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    //处理数据到回调
    private void beforeReturnAllComment(CCResult rawResult, String jsonResult, boolean refresh) {
        // Runs createAllCommentData on the io scheduler and delivers the result on the Android
        // main thread, so the JSON work stays off the UI thread. An exception thrown inside
        // subscribe is routed by Observable.create to onError, which sends null to the view with
        // the same refresh flag.
        Observable.create(new ObservableOnSubscribe<XEntity<CommentListResult>>() {
            @Override
            public void subscribe(ObservableEmitter<XEntity<CommentListResult>> emitter) throws Exception {
                // The emitter sends one item and never completes, so the view is called exactly
                // once, through either onNext or onError.
                emitter.onNext(createAllCommentData(rawResult, jsonResult));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<XEntity<CommentListResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(XEntity<CommentListResult> xEntity) {
                        // The whole entity reaches the view unchecked, so a non-zero code or empty
                        // data still arrives here rather than as null.
                        mTopicView.returnCommentList(xEntity, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTopicView.returnCommentList(null, refresh);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //解析全部评论
    private XEntity<CommentListResult> createAllCommentData(CCResult ccResult, String jsonResult) {
        Type resultType = new TypeToken<XEntity<CommentListResult>>() {
        }.getType();
        // If the converter returns null, the field access below throws, and the Observable turns
        // that into onError and a null result for the view.
        XEntity<CommentListResult> xEntity = JsonConvertUtils.jsonToObject(jsonResult, resultType);
        // Builds a flat list from each top-level comment marked type 1, its loaded replies, and a
        // type 3 expand item when those replies are not the last page. For example, two comments,
        // the first with 3 replies and last_page false and the second with none, produce 1 + 3 + 1
        // + 1 = 6 items.
        if (xEntity.data != null && xEntity.data.list != null && xEntity.data.list.size() >= 1) {
            ArrayList<CommentItemBean> itemBeans = new ArrayList<>();
            for (int i = 0; i < xEntity.data.list.size(); i++) {
                CommentItemBean itemBean = xEntity.data.list.get(i);
                itemBean.type = 1;//当前评论为顶层评论
                itemBeans.add(itemBean);
                // Reply items keep the type the server sent. Only top-level items and expand items
                // get a type assigned here.
                CommentListResult childrenCommentList = itemBean.sub_comment_list;
                if (childrenCommentList != null && childrenCommentList.list != null && childrenCommentList.list.size() > 0) {
                    itemBeans.addAll(childrenCommentList.list);
                    if (!childrenCommentList.last_page) {
                        //不是子评论的末页才需要显示展开收缩评论项
                        CommentItemBean expendItem = new CommentItemBean();
                        expendItem.type = 3; //子评论的展开收缩项
                        // The parent link is what getLevelTwoMoreComment reads comment_code from.
                        // addList starts empty and its size sets where the next reply fetch
                        // begins.
                        expendItem.parentComment = itemBean;
                        expendItem.hasMoreChildComment = true; //默认为有更多子评论需要加载
                        expendItem.addList = new ArrayList<>();
                        itemBeans.add(expendItem);
                    }
                }
            }
            xEntity.data.list = null;
            // The flat list replaces the server list inside the same entity, so the view receives
            // one list ready to show.
            xEntity.data.list = itemBeans;
        }
        // When data or its list is missing or empty, the entity is returned as parsed, with no
        // flattening.
        return xEntity;
    }


    // 获取到二级评论
    public void getLevelTwoMoreComment(final int type, final CommentItemBean expendItem,
                                       final int position) {
        JsonObject object = new JsonObject();
        try {
            object.addProperty("access_token", MemberInfoUtil.getMemberToken());
            // expendItem.parentComment must be set, as createAllCommentData does for every expand
            // item it creates.
            object.addProperty("parent_code", expendItem.parentComment.comment_code);
            // start_num is addList.size() + 3. It is 3 while addList is empty and 8 once addList
            // holds five replies; each request asks for 5 more.
            object.addProperty("start_num", expendItem.addList.size() + 3);  //起的位置
            object.addProperty("page_size", "5");  //每页的个数
            object.addProperty("comment_type", 1);//评论类型
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.listSubActivityComment", object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String jsonResult) {
                        try {
                            Type resultType = new TypeToken<XEntity<CommentListResult>>() {
                            }.getType();
                            XEntity xEntity = JsonConvertUtils.jsonToObject(jsonResult, resultType);
                            // The entity is passed without checking code or data, along with the
                            // caller's expand item and position. The type argument is not used.
                            mTopicView.returnLevelTwo(xEntity, expendItem, position);
                        } catch (Exception e) {
                            mTopicView.returnLevelTwo(null, expendItem, position);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mTopicView.returnLevelTwo(null, expendItem, position);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 根据编码查询点赞信息
     */
    public void getLikesByCode(String code) {
        JsonObject object = new JsonObject();
        try {
            object.addProperty("code", code);
            // As in getTopicVote, user_code is added only when a member id is present.
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            // activity_type is "6" here and in saveActivityLike, but the number 4 in
            // saveActivityBrowse.
            object.addProperty("activity_type", "6");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.getLikesByCode", object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String json) {
                        XEntity<GetLikesResult> xEntity = JsonConvertUtils.jsonToObject(json, new TypeToken<XEntity<GetLikesResult>>() {
                        }.getType());
                        // A like record is reported only for code 0 with data present; otherwise
                        // the view gets null.
                        if (xEntity.code == 0 && xEntity.data != null) {
                            mTopicView.returnLikesResult(xEntity.data);
                        } else {
                            mTopicView.returnLikesResult(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mTopicView.returnLikesResult(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 点赞活动涉及的接口
     */
    public void saveActivityLike(String code) {
        JsonObject object = new JsonObject();
        try {
            object.addProperty("access_token", MemberInfoUtil.getMemberToken());
            object.addProperty("code", code);
            // Unlike the read queries, this request sends user_code without checking for an empty
            // id, and it also sends the device id.
            object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.addProperty("activity_type", "6");
            object.addProperty("user_device", LwJumpUtil.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String json) {
                        XEntity<Integer> xEntity = JsonConvertUtils.jsonToObject(json, new TypeToken<XEntity<Integer>>() {
                        }.getType());
                        // Only the code decides the like state; the Integer data is not read.
                        if (xEntity.code == 0) {
                            mTopicView.returnLikeState(true);
                        } else {
                            mTopicView.returnLikeState(false);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mTopicView.returnLikeState(false);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 保存活动浏览记录
     */
    public void saveActivityBrowse(String code) {
        // Records a browse for the same code with activity_type 4. user_code is sent only for a
        // member, and the device id is always sent.
        JsonObject object = new JsonObject();
        try {
            object.addProperty("code", code);
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            object.addProperty("user_device", LwJumpUtil.getDeviceId());
            object.addProperty("activity_type", 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityBrowse", object.toString(), "post",
                new NetworkCallback<Object>() {
                    @Override
                    public void onSuccess(CCResult result, Object json) {
                    }

                    @Override
                    public void onFailed(CCResult result) {
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 圈子申请权限接口
     */
    public void circleMasterApply() {
        // Sends the same query as MineJoinedCirclePresenter.circleMasterApply but answers this
        // view. It passes a CircleApplyResult when data is present, and null for missing data, a
        // parse exception or a network failure.
        JsonObject object = new JsonObject();
        try {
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
                                mTopicView.reCircleApply((CircleApplyResult) xEntity.data);
                            } else {
                                mTopicView.reCircleApply(null);
                            }
                        } catch (Exception e) {
                            mTopicView.reCircleApply(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mTopicView.reCircleApply(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

}
