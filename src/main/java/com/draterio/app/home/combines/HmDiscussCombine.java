/*
 * Builds the comment section of a home page as a run of floors in a recycler list, and answers the
 * clicks made on it. Once the UI is ready, it waits for two preloaded results: the template and
 * the first page of comments. If the template enables comments and the params type is
 * "FeaturedTag", it appends a title, the comment rows and a footer. Like, reply, delete,
 * expand-replies and load-more callbacks post JSON requests, then edit the shared mDiscussTotals
 * list or the reply lists inside each HmDiscussInfo and redraw. A single lazily created loading
 * dialog covers most requests.
 */
package com.draterio.app.home.combines;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.billy.android.preloader.MultipleGroupDataListener;
import com.billy.android.preloader.PreLoader;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmDisUserInfo;
import com.draterio.app.home.bean.HmDiscussData;
import com.draterio.app.home.bean.HmDiscussItem;
import com.draterio.app.home.bean.HmDiscussResult;
import com.draterio.app.home.bean.HmInstanceInfo;
import com.draterio.app.home.bean.HmInstanceResult;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.bean.HmRespDiscussResult;
import com.draterio.app.home.floor.discuss.empty.HmDiscussEmptyInfo;
import com.draterio.app.home.floor.discuss.item.HmDiscussInfo;
import com.draterio.app.home.floor.discuss.item.HmDiscussReply;
import com.draterio.app.home.floor.discuss.title.HmDiscussTitleFactory;
import com.draterio.app.home.floor.discuss.title.HmDiscussTitleInfo;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
public class HmDiscussCombine extends AbstractFloorCombine implements HmDiscussInfo.HomeDiscusEvent,HmDiscussTitleInfo.HmDisMoreEvent {

    //单次加入数据的集合
    private final List<HmDiscussInfo> mDiscussTotals = new ArrayList<>();

    /**
     * Starts false and is set on the first setData call that gets past both checks. Only that
     * first build is delayed by 1300 ms; every later build runs at once.
     */
    private boolean mDiscussTag;//是否加载了评论

    /**
     * Holds the UI handed over in onUIReady and is passed to every info2Insert call that pushes
     * the floors out.
     */
    private IUI mIUI;
    /**
     * Parsed from the constructor's JSON string and left null when that string is empty. It gates
     * the whole section through mType and supplies tmplNumId as activity_code for new replies and
     * for more pages.
     */
    private HmParams mParams;
    /**
     * Created on the first showDialog call and reused by every later request.
     */
    private LoadingProgressDialog mAlertDialog;
    /**
     * Template from the "HomeTempleLoad" group; comments are built only when its tmpl_comment
     * equals 1.
     */
    private HmInstanceInfo mInstance;//模板数据
    /**
     * Latest comment page; its total, page_num and pages feed the title and footer on every
     * rebuild, and setRefreshDisData replaces it.
     */
    private HmDiscussData mDiscussData;//评论数据

    /**
     * Gson throws if the string is non-empty but not valid JSON, so construction fails rather than
     * leaving mParams null.
     */
    public HmDiscussCombine(int floorId,String params){
        super(floorId);
        if(!TextUtils.isEmpty(params)){
            mParams = new Gson().fromJson(params, HmParams.class);
        }
    }

    @Override
    protected void onUIReady(IUI iui, boolean immediately) {
        // mIUI must be stored before initData, because the preload listener passes it to
        // info2Insert as soon as data arrives.
        mIUI = iui;
        initData();
    }

    private void initData() {
        // Registers one listener for both preload groups under this combine's key; the map it
        // receives is keyed by the same two group names.
        PreLoader.listenData(getKey(), new MultipleGroupDataListener() {
            @Override
            public void onDataArrived(Map<String, Object> map) {

                // A group that is missing from the map or holds another value yields null here,
                // and the check below handles that.
                HmInstanceResult ins = (HmInstanceResult) map.get("HomeTempleLoad");
                HmDiscussResult discuss = (HmDiscussResult) map.get("HomeDiscussLoad");

                // Floors are cleared first, so a repeated delivery replaces the section instead of
                // appending a second copy.
                getFloors().clear();
                // The template, the comment result and its data must all be present; otherwise the
                // cleared, empty floor list is inserted and the section disappears.
                if(null != ins && null != discuss && null != discuss.data){
                    mInstance = ins.instance;
                    mDiscussData = discuss.data;
                    setData();
                    // On the first load, setData only schedules the build, so this call pushes the
                    // cleared list first and the delayed runnable inserts the real floors later.
                    info2Insert(mIUI);
                }else {
                    info2Insert(mIUI);
                }
            }
        },"HomeTempleLoad","HomeDiscussLoad");
    }

    private void setData() {
        // A null template or any tmpl_comment other than 1 leaves the section empty.
        if(null == mInstance || 1 != mInstance.tmpl_comment){
            return;
        }

        // TextUtils.equals tolerates a null mType, so only a missing mParams or a different type
        // stops the build here.
        if(null == mParams || !TextUtils.equals(mParams.mType, "FeaturedTag")){
            return;
        }

        if(!mDiscussTag){
            mDiscussTag = true;

            // The no-argument Handler posts to the calling thread's Looper. The runnable reads
            // mDiscussData when it runs, not when it is posted, so a value assigned during the
            // wait is the one that is drawn.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A page with rows gets title, rows and footer. An empty page gets a title
                    // showing 0 and the empty placeholder, with no footer and no load-more floor.
                    if (mDiscussData.list.size() != 0) {
                        mDiscussTotals.clear();
                        setDiscussTitle(mDiscussData.total);//评论标题
                        setDiscussItem(mDiscussData.list);//评论列表数据
                        setDiscussFoot(mDiscussData.page_num,mDiscussData.pages);//评论底部
                    } else {
                        setDiscussTitle(0);
                        setDiscussEmpty();//评论为空
                    }
                }
            }, 1300);

        }else {
            // Later deliveries, such as the one that follows PreLoader.refresh after a delete,
            // rebuild immediately with the same layout.
            if (mDiscussData.list.size() != 0) {
                // mDiscussTotals is cleared so that rows left over from earlier pages are not
                // repeated under the fresh first page.
                mDiscussTotals.clear();
                setDiscussTitle(mDiscussData.total);//评论标题
                setDiscussItem(mDiscussData.list);//评论列表数据
                setDiscussFoot(mDiscussData.page_num,mDiscussData.pages);//评论底部
            } else {
                setDiscussTitle(0);
                setDiscussEmpty();//评论为空
            }
        }
    }

    private void createBlank(int size) {
        // A size of 0 adds no spacer, but the current floors are still pushed to the UI.
        if(size != 0){
            add(FloorBlankFactory.createBlankFloor(size,R.color.transparent));
        }
        info2Insert(mIUI);
    }

    //评论头部
    private void setDiscussTitle(int total) {
        //评论上间隔
        add(FloorBlankFactory.createBlankFloor(15,R.color.transparent));
        // The total is shown as text, with a 15-unit spacer above it and a 20-unit spacer below.
        add(HmDiscussTitleFactory.getDisTitle(String.valueOf(total)));
        //评论下间隔
        add(FloorBlankFactory.createBlankFloor(20,R.color.transparent));
        info2Insert(mIUI);
    }

    //评论底部
    private void setDiscussFoot(int page_num, int pages) {
        add(FloorBlankFactory.createBlankFloor(15,R.color.transparent));
        // The load-more floor appears only while pages remain. With page_num 1 and pages 3, it is
        // built with 1 and its click asks for page 2; with page_num 3 and pages 3, only the
        // 15-unit spacer is added.
        if(page_num < pages){
            //加载更多
            add(HmDiscussTitleFactory.getDisMore(page_num,this));
            //底部间隔
            add(FloorBlankFactory.createBlankFloor(150,R.color.transparent));
        }
        info2Insert(mIUI);
    }

    //评论为空
    private void setDiscussEmpty() {
        // Empty state: a 20-unit spacer, the placeholder layout, then a 40-unit spacer.
        add(FloorBlankFactory.createBlankFloor(20,R.color.transparent));
        HmDiscussEmptyInfo emptyInfo = new HmDiscussEmptyInfo();
        add(Floor.buildFloor(R.layout.hm_discuss_empty, emptyInfo));
        //底部间隔
        add(FloorBlankFactory.createBlankFloor(40,R.color.transparent));
        info2Insert(mIUI);
    }


    //评论列表数据
    private void setDiscussItem(List<HmDiscussItem> discussData) {

        // If conversion yields no rows, nothing is added to mDiscussTotals and no content floors
        // are built.
        List<HmDiscussInfo> discussList = getOneReply(discussData);
        if(null == discussList || discussList.size() == 0){
            return;
        }

        // New rows are appended to mDiscussTotals and then every accumulated row is drawn. After a
        // load-more, page 1 with 5 rows plus page 2 with 5 rows gives 10 content floors.
        mDiscussTotals.addAll(discussList);
        addDisFloor(mDiscussTotals);
    }

    //给评论添加数据
    private void addDisFloor(List<HmDiscussInfo> discussList) {
        for (HmDiscussInfo info : discussList) {
            // Row clicks (like, reply, expand, delete reply) are routed back to this combine
            // through mEvent.
            info.mEvent = HmDiscussCombine.this;
            add(Floor.buildFloor(R.layout.hm_discuss_content, info));
        }

        info2Insert(mIUI);
    }

    //封装一级回复
    private List<HmDiscussInfo> getOneReply(List<HmDiscussItem> discussData) {

        // Never returns null: null or empty input gives an empty list. User fields keep their
        // defaults when user_info is null.
        List<HmDiscussInfo> files = new ArrayList<>();
        if(null == discussData || discussData.size() == 0){
            return files;
        }

        for (HmDiscussItem item : discussData) {
            HmDiscussInfo discussInfo = new HmDiscussInfo();
            discussInfo.mContent = item.comment_content;
            discussInfo.likes = item.likes;
            discussInfo.is_like = item.is_like;
            discussInfo.commentCode = item.comment_code;

            HmDisUserInfo user_info = item.user_info;
            if(null != user_info){
                discussInfo.userNickName = user_info.user_nick_name;
                discussInfo.userHeadImg = user_info.user_head_img;
                discussInfo.user_name = user_info.user_name;
                discussInfo.mobile = user_info.mobile;
                discussInfo.usr_num_id = user_info.usr_num_id;
                discussInfo.userCode = user_info.user_code;
            }

            if(null != item.sub_comment_list){
                // sub_comment_list carries the first replies inline. mReplySize takes the server's
                // reply total, while mStartNum records how many replies are already held. With a
                // total of 10 and 3 inline, mStartNum is 3 and the next expand requests start_num
                // 4.
                discussInfo.mReplies = getTwoReply(item.sub_comment_list);
                discussInfo.mReplySize = item.sub_comment_list.total;
                discussInfo.mStartNum = discussInfo.mReplies.size();
            }

            files.add(discussInfo);
        }
        return files;
    }

    //封装二级回复
    private List<HmDiscussReply> getTwoReply(HmDiscussData data) {

        // data itself must be non-null because its list is read directly. A null or empty list
        // gives an empty, non-null result.
        List<HmDiscussReply> replies = new ArrayList<>();
        List<HmDiscussItem> reList = data.list;
        if(null == reList || reList.size() == 0){
            return replies;
        }

        for (HmDiscussItem item : reList) {
            // Replies copy only content, comment code and user identity. The head image and like
            // fields of a top-level row are not set here.
            HmDiscussReply discussInfo = new HmDiscussReply();
            discussInfo.mContent = item.comment_content;
            discussInfo.mCommentCode = item.comment_code;

            HmDisUserInfo user_info = item.user_info;
            if(null != user_info){
                discussInfo.userNickName = user_info.user_nick_name;
                discussInfo.user_name = user_info.user_name;
                discussInfo.mobile = user_info.mobile;
                discussInfo.usr_num_id = user_info.usr_num_id;
                discussInfo.userCode = user_info.user_code;
            }

            replies.add(discussInfo);
        }

        return replies;
    }

    //点赞
    @Override
    public void onLikeClick(HmDiscussInfo info) {

        // Liking requires a login; a guest is sent to the login screen and nothing is posted.
        if(!MemberInfoUtil.isLogin()){
            //跳转登录
            LwJumpUtil.startLogin(getActivity());
            return;
        }

        // A comment counts as the member's own when its userCode equals the member's usr num id.
        // Liking one's own comment is refused with a toast.
        if(TextUtils.equals(info.userCode,MemberInfoUtil.getMemberUsrNumId())){
            BLToast.showToast(getActivity(),"自己的评论不能点赞");
            return;
        }

        saveLikeInfo(info);
    }

    //展开回复
    @Override
    public void onExpandReply(HmDiscussInfo info) {
        // mExpandTag means every reply has been fetched, so later taps only flip mIsExpand and
        // redraw without a request.
        if(info.mExpandTag){
            info.mIsExpand = !info.mIsExpand;
            info2Insert(mIUI);
            return;
        }

        openReplyInfo(info);
    }

    //加载更多评论
    @Override
    public void onDisMoreClick(HmDiscussTitleInfo info) {
        // mPageNum is the page the more floor was built with, so this asks for the page after it.
        onLoadMoreDiscuss(info.mPageNum + 1);
    }

    //回复
    @Override
    public void onReplyClick(final HmDiscussInfo discussInfo) {

        // Opens a bottom sheet whose button reads delete for the member's own comment and reply
        // otherwise. Both labels lead to setDisReply, which repeats the same ownership test to
        // choose the action.
        if(!MemberInfoUtil.isLogin()){
            //跳转登录
            LwJumpUtil.startLogin(getActivity());
            return;
        }

        NiceDialog.init().setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                if(TextUtils.equals(discussInfo.userCode,MemberInfoUtil.getMemberUsrNumId())){
                    holder.setText(R.id.tv_reply,"删除");
                }else {
                    holder.setText(R.id.tv_reply,"回复");
                }

                holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The sheet is dismissed before setDisReply, which may open a second sheet
                        // or start a delete request.
                        dialog.dismiss();
                        setDisReply(discussInfo);
                    }
                });

                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.dismiss();
                    }
                });
            }
        }).setLayoutId(R.layout.hm_dis_reply)
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(getActivity().getSupportFragmentManager());
    }

    //删除二级评论
    @Override
    public void onDeleteReplyClick(final HmDiscussInfo discussInfo, final HmDiscussReply disCussReply) {

        // A confirmation sheet on the same layout, with the button fixed to delete; confirming
        // calls deleteTwoReply.
        if(!MemberInfoUtil.isLogin()){
            //跳转登录
            LwJumpUtil.startLogin(getActivity());
            return;
        }

        NiceDialog.init().setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                holder.setText(R.id.tv_reply,"删除");
                holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.dismiss();
                        deleteTwoReply(discussInfo,disCussReply);
                    }
                });

                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.dismiss();
                    }
                });

            }
        }).setLayoutId(R.layout.hm_dis_reply)
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(getActivity().getSupportFragmentManager());
    }

    //删除二级回复
    public void deleteTwoReply(final HmDiscussInfo discussInfo, final HmDiscussReply disCussReply) {

        // Sends the reply's comment code with the member's code and access token, using the same
        // delete endpoint as deleteDisInfo.
        showDialog();
        try {
            JSONObject json = new JSONObject();
            try {
                json.put("comment_code", disCussReply.mCommentCode);
                json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                json.put("access_token", MemberInfoUtil.getMemberToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.deleteActivityCommentByCode", json.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String jsonData) {
                    // An empty body ends quietly; onFinally still closes the loading dialog.
                    if(TextUtils.isEmpty(jsonData)){
                        return;
                    }

                    HmRespDiscussResult result = new Gson().fromJson(jsonData, HmRespDiscussResult.class);
                    // A non-zero code shows the server's message and leaves the local lists
                    // untouched.
                    if(result.code != 0){
                        BLToast.showToast(getActivity(),result.message);
                        return;
                    }

                    List<HmDiscussReply> disReplies = discussInfo.mReplies;
                    if(null != disReplies && disReplies.size() != 0 ){
                        // List.remove drops the first element equal to this reply, and the
                        // empty-list check skips the call when there is nothing to remove.
                        disReplies.remove(disCussReply);
                    }

                    // Redraws from the edited reply list, then asks PreLoader to reload the
                    // comment group for this key so the listener from initData can rebuild from
                    // server data.
                    infoCombineDataChanged();
                    PreLoader.refresh(getKey(), "HomeDiscussLoad");
                }

                @Override
                public void onFailed(CCResult ccResult) {
                    BLToast.showToast(getActivity(),ccResult.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult ccResult) {
                    // Runs after both success and failure, so the loading dialog opened in
                    // showDialog is closed either way.
                    disDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置回复
    public void setDisReply(final HmDiscussInfo discussInfo) {

        // The member's own comment is deleted instead of replied to; any other comment opens the
        // text input sheet.
        if(TextUtils.equals(discussInfo.userCode,MemberInfoUtil.getMemberUsrNumId())){
            //删除评论
            deleteDisInfo(discussInfo);
            return;
        }

        NiceDialog.init().setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                final EditText etReply = (EditText) holder.getView(R.id.et_reply);
                HmViewUtil.setReplyFocus(etReply);
                etReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the keyboard's send action is handled. The text is trimmed, blank
                        // input only shows a toast, and the sheet closes in both cases; returning
                        // true consumes the action.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            if(TextUtils.isEmpty(etReply.getText().toString().trim())){
                                BLToast.showToast(getActivity(),"请输入内容");
                            }else {
                                addReplyInfo(etReply.getText().toString().trim(),discussInfo);
                            }

                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }
        }).setLayoutId(R.layout.hm_reply_ed)
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(getActivity().getSupportFragmentManager());
    }

    //删除评论
    public void deleteDisInfo(final HmDiscussInfo discussInfo) {

        // Sends the comment code with the member's code and token to the same delete endpoint as
        // deleteTwoReply.
        showDialog();
        try {
            JSONObject json = new JSONObject();
            try {
                json.put("comment_code", discussInfo.commentCode);
                json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                json.put("access_token", MemberInfoUtil.getMemberToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.deleteActivityCommentByCode", json.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String jsonData) {

                    if(TextUtils.isEmpty(jsonData)){
                        return;
                    }

                    HmRespDiscussResult result = new Gson().fromJson(jsonData, HmRespDiscussResult.class);
                    if(result.code != 0){
                        BLToast.showToast(getActivity(),result.message);
                        return;
                    }

                    // Success also shows the server's message.
                    BLToast.showToast(getActivity(),result.message);

                    // After the row is removed from the accumulated list, an empty list triggers a
                    // reload of the preloaded group, which rebuilds the section from the server
                    // instead of drawing it locally.
                    mDiscussTotals.remove(discussInfo);
                    if(null == mDiscussTotals || mDiscussTotals.size() == 0){
                        PreLoader.refresh(getKey(), "HomeDiscussLoad");
                        return;
                    }

                    // Otherwise the section is rebuilt locally from the remaining rows. The title
                    // still uses mDiscussData.total, which is not changed here.
                    getFloors().clear();
                    setDiscussTitle(mDiscussData.total);//评论标题
                    addDisFloor(mDiscussTotals);//评论列表数据
                    setDiscussFoot(mDiscussData.page_num,mDiscussData.pages);//评论底部
                }

                @Override
                public void onFailed(CCResult ccResult) {
                    BLToast.showToast(getActivity(),ccResult.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult ccResult) {
                    disDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //添加二级回复
    public void addReplyInfo(final String disContent, final HmDiscussInfo discussInfo) {

        showDialog();
        try {
            JSONObject json = new JSONObject();
            try {
                // The new reply is attached through parent_code; activity_code is added only when
                // mParams carries a non-empty tmplNumId.
                json.put("parent_code", discussInfo.commentCode);
                json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                json.put("access_token", MemberInfoUtil.getMemberToken());
                json.put("comment_content", disContent);

                if(null != mParams && !TextUtils.isEmpty(mParams.tmplNumId)){
                    json.put("activity_code", mParams.tmplNumId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment", json.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String jsonData) {

                    if(TextUtils.isEmpty(jsonData)){
                        return;
                    }

                    HmRespDiscussResult result = new Gson().fromJson(jsonData, HmRespDiscussResult.class);
                    if(result.code != 0){
                        BLToast.showToast(getActivity(),result.message);
                        return;
                    }

                    BLToast.showToast(getActivity(),result.message);
                    List<HmDiscussReply> disReplyList = discussInfo.mReplies;

                    // On success the reply is built locally from the typed text and the member's
                    // nickname and code, not from the response.
                    HmDiscussReply reply = new HmDiscussReply();
                    reply.mContent = disContent;
                    reply.userNickName = MemberInfoUtil.getMemberNickName();
                    reply.userCode = MemberInfoUtil.getMemberUsrNumId();

                    // Inserted at index 0 so the newest reply shows first. mStartNum becomes the
                    // new list size, so 3 held replies become 4 and the next expand sends
                    // start_num 5.
                    disReplyList.add(0,reply);
                    discussInfo.mStartNum = disReplyList.size();

                    infoCombineDataChanged();

                    LwJumpUtil.onRecommendIntegral(getActivity());
                }

                @Override
                public void onFailed(CCResult ccResult) {
                    BLToast.showToast(getActivity(),ccResult.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult ccResult) {
                    disDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点赞
    public void saveLikeInfo(final HmDiscussInfo discussInfo) {
        // No loading dialog is opened for likes. The same request is sent whether the comment is
        // liked or not, and the local state is flipped only after code 0.
        try {
            JSONObject json = new JSONObject();
            try {
                json.put("code", discussInfo.commentCode);
                json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                json.put("access_token", MemberInfoUtil.getMemberToken());
                // The activity type is sent as the string "4".
                json.put("activity_type","4");//活动类型
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", json.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String jsonData) {
                    if(TextUtils.isEmpty(jsonData)){
                        return;
                    }

                    HmRespDiscussResult result = new Gson().fromJson(jsonData, HmRespDiscussResult.class);
                    if(result.code == 0){
                        if(discussInfo.is_like){
                            discussInfo.is_like = false;
                            // likes is a String holding a decimal count. "12" becomes "11" when
                            // un-liking and "13" when liking; non-numeric text would make
                            // Integer.valueOf throw.
                            discussInfo.likes = String.valueOf(Integer.valueOf(discussInfo.likes).intValue() - 1);
                        }else {
                            discussInfo.is_like = true;
                            discussInfo.likes = String.valueOf(Integer.valueOf(discussInfo.likes).intValue() + 1);
                        }

                        info2Insert(mIUI);
                    }else {
                        BLToast.showToast(getActivity(),result.message);
                    }
                }

                @Override
                public void onFailed(CCResult ccResult) {
                    disDialog();
                    BLToast.showToast(getActivity(),ccResult.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult ccResult) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查看回复
    private void openReplyInfo(final HmDiscussInfo discussInfo) {

        // Replies are paged by offset: start_num is one past the replies already held, and each
        // page asks for 6.
        showDialog();
        try {
            //拼装数据
            JSONObject json = new JSONObject();
            try {
                json.put("parent_code", discussInfo.commentCode);
                json.put("start_num", discussInfo.mStartNum + 1);
                json.put("page_size", 6);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.listSubActivityComment", json.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String jsonData) {
                    if(TextUtils.isEmpty(jsonData)){
                        return;
                    }

                    HmDiscussResult dResult = new Gson().fromJson(jsonData, HmDiscussResult.class);
                    // A non-zero code or a missing data object ends without a message or any
                    // change.
                    if(dResult.code != 0){
                        return;
                    }

                    if(null == dResult.data){
                        return;
                    }

                    List<HmDiscussReply> replyList = getTwoReply(dResult.data);
                    if(null == replyList || replyList.size() == 0){
                        // An empty page marks the replies as fully loaded and sets mReplySize to
                        // the count actually held, so the shown total matches the rows.
                        discussInfo.mExpandTag = true;
                        discussInfo.mReplySize = discussInfo.mReplies.size();
                    }else {
                        discussInfo.mReplies.addAll(replyList);
                        // The offset advances by the page size, not by the count returned. From
                        // mStartNum 3, a full page of 6 moves it to 9; a later page of 2 is short,
                        // so mExpandTag is set.
                        discussInfo.mStartNum+= 6;

                        if(replyList.size() < 6){
                            discussInfo.mExpandTag = true;
                        }
                    }

                    // Redraws the combine from the updated reply lists.
                    infoCombineDataChanged();
                }

                @Override
                public void onFailed(CCResult ccResult) {
                    BLToast.showToast(getActivity(),ccResult.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult ccResult) {
                    disDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载更多评论数据
    private void onLoadMoreDiscuss(int i) {
        // mParams is read without a null check here. The more floor that leads to this call is
        // built only after setData has seen a non-null mParams.
        showDialog();
        try {
            JSONObject json = new JSONObject();
            try {

                if(!TextUtils.isEmpty(mParams.tmplNumId)){
                    json.put("activity_code", mParams.tmplNumId);
                }

                json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                json.put("page_num", i);
                // Requests pages of 5, with the size sent as a string.
                json.put("page_size", "5");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.listActivityComment", json.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String jsonData) {
                    //设置数据
                    setRefreshDisData(jsonData);
                }

                @Override
                public void onFailed(CCResult ccResult) {
                    //处理错误信息
                    BLToast.showToast(getActivity(), ccResult.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult ccResult) {
                    disDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置评论数据
    public void setRefreshDisData(String jsonData) {

        if(TextUtils.isEmpty(jsonData)){
            return;
        }

        HmDiscussResult result = new Gson().fromJson(jsonData, HmDiscussResult.class);
        // The data is used whenever it is present, whatever the code. A non-zero code with data
        // still replaces the list.
        if(null == result.data){
            return;
        }

        // Replaces mDiscussData so the title, footer and later local rebuilds use the new page's
        // numbers. mDiscussTotals is not cleared, so page 2 rows are appended after page 1 and the
        // footer now carries page_num 2.
        mDiscussData = result.data;
        getFloors().clear();
        setDiscussTitle(mDiscussData.total);//评论头部
        setDiscussItem(mDiscussData.list);//评论列表数据
        setDiscussFoot(mDiscussData.page_num,mDiscussData.pages);//评论底部
        // Each of the set* calls above already pushes the floors; this call pushes the final state
        // once more.
        info2Insert(mIUI);
    }


    private void showDialog()
    {
        // The dialog is created with an empty message on first use and then reused.
        if(null == mAlertDialog){
            mAlertDialog = LoadingProgressDialog.createDialog(getActivity(),"");
        }

        mAlertDialog.show();
    }

    //取消
    private void disDialog(){
        // Does nothing if showDialog was never called, so requests that skip the dialog can still
        // reach it.
        if(null != mAlertDialog){
            mAlertDialog.cancel();
        }
    }
}
