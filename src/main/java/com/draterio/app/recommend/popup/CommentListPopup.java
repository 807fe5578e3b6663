/*
 * Bottom sheet that loads and shows the comments of one content item, with paged top-level
 * comments and on-demand loading of further replies. onCreate wires the views and, when a content
 * code is present, builds a VirtualLayoutManager and DelegateAdapter around a CommentListNAdapter
 * that shares mDataList with the popup, then requests page 1. Responses are parsed off the main
 * thread and flattened into one list: each top-level comment (type 1) is followed by its replies
 * and, when more replies exist, a type 3 placeholder. The list is then updated on the main thread.
 * Tapping the comment bar opens CommentWritePopup for logged-in users and reloads page 1 after a
 * successful post.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.adapter.CommentListNAdapter;
import com.draterio.app.recommend.entity.CommentItemBean;
import com.draterio.app.recommend.entity.CommentListResult;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CommentListPopup extends BottomPopupView {

    private String mContentCode;
    private RecyclerView recyclerView;

    private RelativeLayout rlComment;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;


    /**
     * Shared by reference with the adapter, so each change here is followed by
     * notifyDataSetChanged, as setCommentData and setTwoClassComment do.
     */
    private ArrayList<CommentItemBean> mDataList=new ArrayList<>();
    private CommentListNAdapter mCommentAdapter;
    /**
     * Sent as page_num. It is reset to 1 on refresh and increased before each non-refresh request,
     * so it advances even when that request fails.
     */
    private int listPager = 1;

    public CommentListPopup(Context context, String contentCode) {
        super(context);
        mContentCode = contentCode;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_list_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first, because initData uses layoutManager and recyclerView and
        // initListener uses rlComment.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv);
        layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        rlComment = findViewById(R.id.rl_comment);
    }

    private void initData() {
        // Without a content code, no adapter is created and no request is sent.
        if(TextUtils.isEmpty(mContentCode))
            return;
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        // The adapter gets mDataList itself, so rows added later appear after a notify call.
        mCommentAdapter = new CommentListNAdapter(getContext(), mDataList,1);
        delegateAdapter.addAdapter(mCommentAdapter);
        recyclerView.setAdapter(delegateAdapter);

        // An empty comment code leaves comment_code out of the request, and true resets paging to
        // page 1.
        getAllCommentList(mContentCode,"",true);
    }

    private void initListener() {
        rlComment.setOnClickListener(view -> {

            // Taps from users who are not logged in are ignored without feedback.
            if(!MemberInfoUtil.isLogin())
                return;

            CommentWritePopup writePopup = new CommentWritePopup(getContext(),mContentCode,null,null,CommentWritePopup.TYPE_CONTENT);
            writePopup.setCallBack(success -> {
                if (success) {
                    BLToast.showToast(getContext(), "评论成功");
                    // Reloads from page 1 so that the new comment is shown in the refreshed list.
                    getAllCommentList(mContentCode,"",true);
                } else {
                    BLToast.showToast(getContext(), "评论失败");
                }
                // The write popup is dismissed after both success and failure.
                writePopup.dismiss();
            });
            new XPopup.Builder(getContext())
                    .autoOpenSoftInput(true)
                    .hasShadowBg(true)
                    .asCustom(writePopup)
                    .show();
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the window height; for example, a 2000 px window gives 1400 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Builds the request JSON and posts it. isRefresh chooses between page 1 and the next page,
     * and it also decides whether setCommentData clears the list. user_code and comment_code are
     * added only when they are non-empty.
     */
    public void getAllCommentList(String contentCode, String commentCode, boolean isRefresh) {
        if (isRefresh) {
            listPager = 1;
        }else{
            listPager++;
        }
        final JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("content_code", contentCode);
            if(!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId()))
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            if(!TextUtils.isEmpty(commentCode))
                jsonObject.addProperty("comment_code", commentCode);
            jsonObject.addProperty("page_num", listPager);
            // page_size is sent as the string "10", while page_num is sent as a number.
            jsonObject.addProperty("page_size", "10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success, parsing is handed to beforeReturnAllComment. On failure, setCommentData gets
        // null, which leaves the current rows unchanged.
        NetworkHelper.queryKLCWApi(
                "com.xdl.cn.appservice.AppContentCommentService.listContentComment",
                jsonObject.toString(),
                "post",
                new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult result, String content) {
                        beforeReturnAllComment(result,content, isRefresh);
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        setCommentData(null, isRefresh);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                }
        );
    }

    /**
     * Parses and flattens on the IO scheduler, then delivers on the Android main thread, where
     * mDataList and the adapter are touched. An exception thrown while parsing reaches onError and
     * is handled like a failed request.
     */
    private void beforeReturnAllComment(CCResult result, String response, boolean isRefresh) {
        Observable.create(new ObservableOnSubscribe<XEntity<CommentListResult>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<XEntity<CommentListResult>> emitter) throws Exception {
                XEntity<CommentListResult> responseEntity = createAllCommentData(result,response);
                emitter.onNext(responseEntity);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<XEntity<CommentListResult>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull XEntity<CommentListResult> xEntity) {
                        setCommentData(xEntity, isRefresh);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        setCommentData(null, isRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private XEntity<CommentListResult> createAllCommentData(CCResult result, String response) {
        XEntity<CommentListResult>  commentListResult = (XEntity<CommentListResult>) JsonConvertUtils.jsonToObject(response, new TypeToken<XEntity<CommentListResult>>(){}.getType());
        //首次加载数据时，进行type转换，目的是区分出header的评论和普通的评论，以及最后的“更多”加载
        if(commentListResult.data==null || commentListResult.data.list==null || commentListResult.data.list.size()<1)
            return commentListResult;

        // Flattening example: comment A with replies a1 and a2 (not the last page) and comment B
        // with no replies become [A(type 1), a1, a2, more(type 3, parent A), B(type 1)]. Replies
        // are added as parsed, and their type is left untouched.
        ArrayList<CommentItemBean> itemBeans = new ArrayList<>();
        for (int i =0;i<commentListResult.data.list.size();i++) {
            CommentItemBean item = commentListResult.data.list.get(i);
            // top-level comment
            item.type=1;
            itemBeans.add(item);
            CommentListResult subCommentResult = item.sub_comment_list;
            if(subCommentResult!=null && subCommentResult.list != null && subCommentResult.list.size()>0){
                itemBeans.addAll(subCommentResult.list);
                if(!subCommentResult.last_page){
                    CommentItemBean moreItem = new CommentItemBean();
                    // "show more replies" item
                    moreItem.type=3;
                    // The placeholder keeps its parent so getLevelTwoMoreComment can send
                    // parent_code. addList starts empty and counts the replies fetched later.
                    moreItem.parentComment = item;
                    moreItem.hasMoreChildComment = true;
                    moreItem.addList = new ArrayList<>();
                    itemBeans.add(moreItem);
                }
            }
        }
        // The parsed list is replaced by the flattened display rows before it reaches
        // setCommentData.
        commentListResult.data.list=null;
        commentListResult.data.list=itemBeans;
        return commentListResult;
    }

    private void setCommentData(XEntity<CommentListResult> entity, boolean isRefresh) {
        // Nothing is applied once the popup is dismissed or detached. A null entity or an empty
        // page returns early, so an empty refresh does not clear the comments already shown.
        if(isDismiss()||!isAttachedToWindow()||entity == null)
            return;
        if (entity.data == null || entity.data.list==null || entity.data.list.size()<1) {
            return;
        }

        if(isRefresh){
            // A refresh replaces all rows; otherwise the new page is appended.
            mDataList.clear();
        }
        mDataList.addAll(entity.data.list);
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches up to 5 more replies for a type 3 placeholder built in createAllCommentData. index
     * is passed on as the insertion point in mDataList.
     */
    public void getLevelTwoMoreComment(int position, CommentItemBean expendItem,int index){

        final JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            // expendItem must carry parentComment and addList, since both are dereferenced here.
            jsonObject.addProperty("parent_code", expendItem.parentComment.comment_code);
            // start_num is the number of replies already fetched through this placeholder plus 2;
            // for example, the first request sends 2 and, after a batch of 5, the next one sends
            // 7.
            jsonObject.addProperty("start_num", expendItem.addList.size()+2);
            jsonObject.addProperty("page_size", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi(
                "com.xdl.cn.appservice.AppContentCommentService.llistSubContentComment",
                jsonObject.toString(),
                "post",
                new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult result, String content) {
                        // A parse error is caught and passed on as null, which setTwoClassComment
                        // ignores, just as it does for onFailed.
                        try {
                        XEntity<CommentListResult>  resultXEntity = (XEntity<CommentListResult>) JsonConvertUtils.jsonToObject(content, new TypeToken<XEntity<CommentListResult>>(){}.getType());
                        setTwoClassComment(resultXEntity,expendItem,index);
                        }catch (Exception e){
                            setTwoClassComment(null, expendItem,index);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        setTwoClassComment(null, expendItem,index);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                }
        );
    }

    /**
     * Inserts the fetched replies into mDataList at position and records them in addList, so the
     * next start_num accounts for them. hasMoreChildComment mirrors last_page: true clears it and
     * false sets it.
     */
    private void setTwoClassComment(XEntity<CommentListResult> entity,CommentItemBean expendItem,int position) {
        if(isDismiss()||!isAttachedToWindow()||entity == null)
            return;
        if (entity.data == null || entity.data.list==null || entity.data.list.size()<1) {
            return;
        }
        // position must lie within 0..mDataList.size(), or addAll throws
        // IndexOutOfBoundsException.
        mDataList.addAll(position,entity.data.list);
        expendItem.addList.addAll(entity.data.list);
        if(entity.data.last_page){//最后一页
            expendItem.hasMoreChildComment = false;
        }else{
            expendItem.hasMoreChildComment = true;
        }
        mCommentAdapter.notifyDataSetChanged();
    }


}
