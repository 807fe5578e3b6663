/*
 * Fetches the data for an image detail screen and hands each result to the attached
 * ContentImageView. Each request builds a JSON body, posts it through NetworkHelper and converts
 * the JSON reply into an XEntity wrapper with JsonConvertUtils. Comments take an extra step: the
 * reply is parsed and regrouped on an io thread, then delivered on the main thread. The comment
 * page number is the only state kept between calls, so getAllCommentList is first called with
 * isRefresh true and later with false to page forward.
 */
package com.draterio.app.recommend.detail;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.entity.CommentData;
import com.draterio.app.recommend.entity.CommentItemEntity;
import com.draterio.app.recommend.entity.RecommendItemEntity;
import com.draterio.app.recommend.entity.StaggeredEntity;
import com.draterio.app.recommend.entity.SubCommentList;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.entity.XEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片详情
 */
public class ContentImagePresenter extends MvpBasePresenter<ContentImageView> {

    //评论当前页码
    private int listPager = 1;

    //单个文章数据
    public void selectSingleContent(String contentCode) {
        // The body carries the content code and a resource_type of "2", and adds user_code only
        // when the logged-in member id is non-empty, so an anonymous viewer sends two fields.
        JsonObject obj = new JsonObject();
        // Any exception while filling the body is printed, and whatever was filled is still sent
        // below.
        try {
            obj.addProperty("content_code", contentCode);
            obj.addProperty("resource_type", "2");
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                obj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.ContentServiceForApp.getContentDetail", obj.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String jsonResult) {
                        XEntity xEntity = (XEntity) JsonConvertUtils.jsonToObject(jsonResult, new TypeToken<XEntity<RecommendItemEntity>>() {
                        }.getType());
                        // A code of 0 marks success; any other code reaches the view as null, so
                        // returnSingleContent has to accept null.
                        if (xEntity.getCode() == 0) {
                            getView().returnSingleContent((VideoContentEntity) xEntity.getData());
                        } else {
                            getView().returnSingleContent(null);
                        }
                    }

                    // The failure and finally hooks are empty, so the view gets a callback only
                    // when a reply arrives.
                    @Override
                    public void onFailed(CCResult ccResult) {

                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    //获取所有评论
    public void getAllCommentList(String contentCode, Boolean isRefresh) {
        // A refresh restarts at page 1; otherwise the page is advanced before the request, so a
        // refresh followed by two more loads asks for pages 1, 2 and 3.
        if (isRefresh) {
            listPager = 1;
        } else {
            listPager++;
        }

        JsonObject obj = new JsonObject();
        try {
            obj.addProperty("content_code", contentCode);
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                obj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            // The page number and a fixed page size of 10 are both sent as strings.
            obj.addProperty("page_num", String.valueOf(listPager));
            obj.addProperty("page_size", "10");
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppContentCommentService.listContentComment", obj.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String jsonResult) {
                        //二级评论回复，预处理数据
                        beforeReturnAllComment(ccResult, jsonResult,isRefresh);
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {

                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    //回复的评论预处理
    private void beforeReturnAllComment(CCResult ccResult, String jsonResult,final Boolean isRefresh) {
        // Parsing and regrouping run on an io thread through subscribeOn, and the result is
        // observed on the main thread, so the view is called on the UI thread.
        Observable.create(new ObservableOnSubscribe<XEntity<CommentData>>() {
            @Override
            public void subscribe(ObservableEmitter<XEntity<CommentData>> e) throws Exception {
                XEntity<CommentData> xEntity = createAllCommentData(ccResult, jsonResult);
                e.onNext(xEntity);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<XEntity<CommentData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XEntity<CommentData> xEntity) {
                        // A missing wrapper, data object or list reaches the view as null, and
                        // isRefresh is passed through unchanged so the view can tell a first page
                        // from a later one.
                        if (xEntity != null && xEntity.getData() != null && xEntity.getData().getList() != null) {
                            getView().returnAllCommentList(xEntity.getData().getList(),isRefresh);
                        } else {
                            getView().returnAllCommentList(null,isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //评论和评论中的回复处理成一个集合
    private XEntity<CommentData> createAllCommentData(CCResult ccResult, String jsonResult) {
        // The anonymous TypeToken subclass keeps the nested CommentData type so the converter can
        // build the generic wrapper.
        XEntity<CommentData> xEntity = (XEntity<CommentData>) JsonConvertUtils.jsonToObject(jsonResult, new TypeToken<XEntity<CommentData>>() {
        }.getType());

        // Returns null when the data object or its list is absent; only a wrapper with a list goes
        // on to the regrouping loop.
        if (xEntity.getData() == null) {
            return null;
        }

        if (xEntity.getData().getList() == null) {
            return null;
        }

        // Each top-level comment is tagged type 1, and when it carries a reply list those replies
        // are attached as its sub items, so one list holds the comments together with their nested
        // replies.
        for (int i = 0; i < xEntity.getData().getList().size(); i++) {
            CommentItemEntity commentItemEntity = xEntity.getData().getList().get(i);
            commentItemEntity.setType(1);
            SubCommentList subCommentList = commentItemEntity.getSub_comment_list();
            if (subCommentList != null && commentItemEntity.getSub_comment_list().getList() != null) {
                subCommentList.getLast_page().booleanValue();
                commentItemEntity.setSubItems(commentItemEntity.getSub_comment_list().getList());
            }
        }

        // The parsed wrapper itself is returned, with its entries changed in place.
        return xEntity;
    }

    public void getRecommendList(Context context, Boolean isRefresh) {
        // device_code is always sent; user_code and access_token only for a logged-in member;
        // number asks for 20 items; is_refresh is added as "1" on a refresh and left out
        // otherwise.
        JsonObject obj = new JsonObject();
        try {
            obj.addProperty("device_code", LwJumpUtil.getDeviceId());
            if (MemberInfoUtil.isLogin()) {
                obj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
                obj.addProperty("access_token", MemberInfoUtil.getMemberToken());
            }
            obj.addProperty("number", "20");
            if (isRefresh) {
                obj.addProperty("is_refresh", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.getAppContentRecommendRoleList", obj.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String jsonResult) {
                        XEntity xEntity = (XEntity) JsonConvertUtils.jsonToObject(jsonResult, new TypeToken<XEntity<StaggeredEntity>>() {
                        }.getType());
                        // An unusable response (bad code, or missing or empty list) reaches the
                        // view as null; otherwise the list is passed on.
                        if (xEntity.getCode() != 0 || xEntity.getData() == null || ((StaggeredEntity) xEntity.getData()).getList() == null || ((StaggeredEntity) xEntity.getData()).getList().isEmpty()) {
                            getView().returnRecommendList(null,isRefresh);
                        } else {
                            // The non-empty list goes to the view together with the unchanged
                            // isRefresh flag.
                            getView().returnRecommendList(((StaggeredEntity) xEntity.getData()).getList(),isRefresh);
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
