/*
 * Builds and maintains a comment section as a stack of recycler floors: a title with the comment
 * count, one floor per top-level comment, and a footer that offers another page while more remain.
 * Two grouped preloader listeners deliver the template instance and the first comment page, and
 * the floors are built only once both have arrived, the template has comments enabled and the
 * parsed params carry the "FeaturedTag" type. Clicks on the floors come back through two event
 * interfaces and turn into JSON POST requests through NetworkHelper for liking, replying,
 * deleting, paging sub-replies and paging top-level comments. Each successful response changes the
 * shared models (mDiscussTotals, mDiscussData or one HomeDiscussInfo) and then rebuilds the
 * floors, reports a data change, or asks the preloader to reload the comment group. One lazily
 * created loading dialog is shown before every request except the like request, and each of those
 * requests cancels it in its onFinally callback.
 */
package com.draterio.app.home.combines;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeDisUserInfo;
import com.draterio.app.home.bean.HomeDiscussData;
import com.draterio.app.home.bean.HomeDiscussItem;
import com.draterio.app.home.bean.HomeDiscussResult;
import com.draterio.app.home.bean.HomeInstanceInfo;
import com.draterio.app.home.bean.HomeInstanceResult;
import com.draterio.app.home.bean.HomeParams;
import com.draterio.app.home.bean.HomeRespDiscussResult;
import com.draterio.app.home.floor.discuss.empty.HomeDiscussEmptyInfo;
import com.draterio.app.home.floor.discuss.item.HomeDiscussInfo;
import com.draterio.app.home.floor.discuss.item.HomeDiscussReply;
import com.draterio.app.home.floor.discuss.title.HomeDiscussTitleFactory;
import com.draterio.app.home.floor.discuss.title.HomeDiscussTitleInfo;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click interfaces of the comment content floors and the "more" title floor, so
 * every floor built here routes its events back to this same instance.
 */
public class HomeDiscussCombine extends AbstractFloorCombine implements HomeDiscussInfo.HomeDiscusEvent, HomeDiscussTitleInfo.HomeDisMoreEvent {

    /**
     * Every top-level comment model loaded so far, across all fetched pages. setData clears it
     * only when a page has comments; load-more pages append to it, and the content floors are
     * always rebuilt from the whole list.
     */
    private List<HomeDiscussInfo> mDiscussTotals = new ArrayList<>();
    /**
     * Parsed from the constructor's JSON string; stays null when that string is empty, and setData
     * then adds no floors.
     */
    private HomeParams mParams;
    private IUI mIUI;
    /**
     * Latest template instance from the "HomeTempleLoad" listener; setData needs it together with
     * mDiscussData.
     */
    private HomeInstanceInfo mInstance;
    /**
     * Latest comment page: the first page from the preloader, or whichever page setRefreshDisData
     * parsed last, so total, page_num and pages always describe the most recent response.
     */
    private HomeDiscussData mDiscussData;
    /**
     * Created once by showDialog and reused; disDialog only cancels it, so the same instance is
     * shown again on the next request.
     */
    private LoadingProgressDialog mAlertDialog;

    /**
     * The floor type goes to AbstractFloorCombine unchanged; the params string is decoded with
     * Gson into HomeParams.
     */
    public HomeDiscussCombine(int floorType, String paramsStr) {
        super(floorType);
        if (!TextUtils.isEmpty(paramsStr)) {
            mParams = new Gson().fromJson(paramsStr, HomeParams.class);
        }
    }

    /**
     * Keeps the IUI for every later info2Insert call and registers one listener per preloader
     * group. The two results can arrive in either order: setData builds nothing until both are
     * stored, so the first arrival publishes an empty floor list and the second fills it.
     */
    @Override
    protected void onUIReady(IUI iui, boolean b) {
        mIUI = iui;

        mainFloorListenData(new GroupedDataListener<HomeInstanceResult>() {
            @Override
            public void onDataArrived(HomeInstanceResult homeInstanceResult) {
                // Clears first so a repeated delivery, for example after PreLoader.refresh,
                // replaces the floors instead of stacking a second copy; info2Insert runs in every
                // branch so even a null result pushes the cleared list to the UI.
                getFloors().clear();
                if (homeInstanceResult != null) {
                    if (homeInstanceResult.instance != null) {
                        mInstance = homeInstanceResult.instance;
                        setData();
                        info2Insert(mIUI);
                    } else {
                        info2Insert(mIUI);
                    }
                } else {
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                // Names the loader within the preloader group whose result this listener receives.
                return "HomeTempleLoad";
            }
        });

        mainFloorListenData(new GroupedDataListener<HomeDiscussResult>() {
            @Override
            public void onDataArrived(HomeDiscussResult discussResult) {
                // Same rebuild as the instance listener; when the comment group is refreshed after
                // a delete, this listener fires again and rebuilds from the stored mInstance plus
                // the new page.
                getFloors().clear();
                if (discussResult != null) {
                    if (discussResult.data != null) {
                        mDiscussData = discussResult.data;
                        setData();
                        info2Insert(mIUI);
                    } else {
                        info2Insert(mIUI);
                    }
                } else {
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                // The same key the delete handlers pass to PreLoader.refresh, so those refreshes
                // come back through this listener.
                return "HomeDiscussLoad";
            }
        });
    }

    /**
     * Runs on every delivery but adds floors only when both results are stored, tmpl_comment is 1
     * and mParams.mType is "FeaturedTag"; in any other case the floor list stays as the caller
     * cleared it.
     */
    private void setData() {
        if (mInstance != null && mDiscussData != null) {

            if (1 == mInstance.tmpl_comment) {
                if (mParams != null && TextUtils.equals(mParams.mType, "FeaturedTag")) {

                    // A page with comments gets title, comment floors and footer; an empty page
                    // gets a zero-count title and the empty-state floor instead of a footer.
                    if (mDiscussData.list.size() != 0) {
                        // Emptied here so a fresh first page replaces earlier pages instead of
                        // appending to them.
                        mDiscussTotals.clear();

                        setDiscussTitle(mDiscussData.total);
                        setDiscussItem(mDiscussData.list);
                        setDiscussFoot(mDiscussData.page_num, mDiscussData.pages);
                    } else {
                        setDiscussTitle(0);
                        setDiscussEmpty();
                    }
                }
            }
        }
    }

    /**
     * Adds the title floor showing the comment count.
     *
     * @param total number of comments
     */
    private void setDiscussTitle(int total) {
        // Wraps the count in a 15-unit spacer above and a 20-unit spacer below; the count is
        // passed as its decimal string, so 0 renders as "0". Like the other section builders it
        // pushes the floors with info2Insert right away, so one rebuild pushes the list several
        // times.
        add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
        add(HomeDiscussTitleFactory.getDisTitle(String.valueOf(total)));
        add(FloorBlankFactory.createBlankFloor(20, R.color.transparent));
        info2Insert(mIUI);
    }

    /**
     * Adds the footer, with a "load more" floor while more pages remain.
     *
     * @param pageNum current page
     * @param pages   total pages
     */
    private void setDiscussFoot(int pageNum, int pages) {
        // The "more" floor is added only while the current page is below the page count. Example:
        // page_num 1 of pages 3 adds it, holding page number 1, and clicking it requests page 2;
        // page_num 3 of 3 leaves only the 15-unit spacer.
        add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
        if (pageNum < pages) {
            add(HomeDiscussTitleFactory.getDisMore(pageNum, this));
            add(FloorBlankFactory.createBlankFloor(150, R.color.transparent));
        }
        info2Insert(mIUI);
    }

    /**
     * Empty-state block: the home_discuss_empty layout between a 20-unit and a 40-unit spacer.
     */
    private void setDiscussEmpty() {
        add(FloorBlankFactory.createBlankFloor(20, R.color.transparent));
        HomeDiscussEmptyInfo discussEmptyInfo = new HomeDiscussEmptyInfo();
        add(Floor.buildFloor(R.layout.home_discuss_empty, discussEmptyInfo));
        add(FloorBlankFactory.createBlankFloor(40, R.color.transparent));
        info2Insert(mIUI);
    }


    /**
     * Converts one page of server items and appends them to mDiscussTotals, then adds content
     * floors for the whole accumulated list. Callers must clear the floors beforehand, or the
     * earlier comments appear twice. When the page converts to nothing it returns without adding
     * floors or pushing the UI.
     */
    private void setDiscussItem(List<HomeDiscussItem> item) {

        List<HomeDiscussInfo> discussInfos = getOneReply(item);
        if (discussInfos == null || discussInfos.size() == 0) {
            return;
        }

        mDiscussTotals.addAll(discussInfos);
        addDisFloor(mDiscussTotals);
    }

    /**
     * Sets each model's event target to this combine before building its home_discuss_content
     * floor, so like, reply, expand and delete clicks from that floor reach the callbacks below.
     */
    private void addDisFloor(List<HomeDiscussInfo> discussInfos) {
        for (HomeDiscussInfo info : discussInfos) {
            info.mEvent = HomeDiscussCombine.this;
            add(Floor.buildFloor(R.layout.home_discuss_content, info));
        }
        info2Insert(mIUI);
    }

    /**
     * Maps server comment items to view models, one per item in the same order; returns an empty
     * list, never null, for null or empty input. User fields are copied only when user_info is
     * present, so a comment without it keeps the model's default user fields.
     */
    private List<HomeDiscussInfo> getOneReply(List<HomeDiscussItem> items) {
        List<HomeDiscussInfo> lists = new ArrayList<>();

        if (items == null || items.size() == 0) {
            return lists;
        }
        for (HomeDiscussItem item : items) {
            HomeDiscussInfo discussInfo = new HomeDiscussInfo();
            discussInfo.mContent = item.comment_content;
            discussInfo.likes = item.likes;
            discussInfo.is_like = item.is_like;
            discussInfo.commentCode = item.comment_code;

            HomeDisUserInfo userInfo = item.user_info;
            if (userInfo != null) {
                discussInfo.userNickName = userInfo.user_nick_name;
                discussInfo.userHeadImg = userInfo.user_head_img;
                discussInfo.user_name = userInfo.user_name;
                discussInfo.mobile = userInfo.mobile;
                discussInfo.usr_num_id = userInfo.usr_num_id;
                discussInfo.userCode = userInfo.user_code;
            }

            if (item.sub_comment_list != null) {
                // mReplies holds the replies embedded in this response, mReplySize the server's
                // full reply count, and mStartNum how many are already loaded, which openReplyInfo
                // uses as its paging offset. Example: 2 embedded replies with total 9 give
                // mReplies size 2, mReplySize 9 and mStartNum 2.
                discussInfo.mReplies = getTwoReply(item.sub_comment_list);
                discussInfo.mReplySize = item.sub_comment_list.total;
                discussInfo.mStartNum = discussInfo.mReplies.size();
            }
            lists.add(discussInfo);
        }
        return lists;
    }

    /**
     * Maps a sub-comment page to reply models in server order, copying the reply text, its comment
     * code and, when present, the author fields. subInfos must be non-null; a null or empty list
     * inside it yields an empty list, never null.
     */
    private List<HomeDiscussReply> getTwoReply(HomeDiscussData subInfos) {
        List<HomeDiscussReply> lists = new ArrayList<>();
        List<HomeDiscussItem> subItems = subInfos.list;
        if (subItems != null && subItems.size() != 0) {
            for (HomeDiscussItem subItem : subItems) {
                HomeDiscussReply reply = new HomeDiscussReply();
                reply.mContent = subItem.comment_content;
                reply.mCommentCode = subItem.comment_code;

                HomeDisUserInfo userInfo = subItem.user_info;
                if (userInfo != null) {
                    reply.userNickName = userInfo.user_nick_name;
                    reply.user_name = userInfo.user_name;
                    reply.mobile = userInfo.mobile;
                    reply.usr_num_id = userInfo.usr_num_id;
                    reply.userCode = userInfo.user_code;
                }
                lists.add(reply);
            }
        }
        return lists;
    }

    /**
     * Not logged in opens the login screen; liking one's own comment, detected by matching
     * userCode against the member id, shows a toast and sends nothing; only other users' comments
     * reach saveLikeInfo.
     */
    @Override
    public void onLikeClick(HomeDiscussInfo discussInfo) {
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(getActivity());
        } else if (TextUtils.equals(discussInfo.userCode, MemberInfoUtil.getMemberUsrNumId())) {
            BLToast.showToast(getActivity(), "自己的评论不能点赞");
        } else {
            saveLikeInfo(discussInfo);
        }
    }

    /**
     * mExpandTag is set by openReplyInfo once every reply has been fetched. After that a click
     * only flips mIsExpand and republishes the floors with no request; before that, each click
     * fetches the next batch of replies.
     */
    @Override
    public void onExpandReply(HomeDiscussInfo discussInfo) {
        if (discussInfo.mExpandTag) {
            if (discussInfo.mIsExpand) {
                discussInfo.mIsExpand = false;
            } else {
                discussInfo.mIsExpand = true;
            }
            info2Insert(mIUI);
        } else {
            openReplyInfo(discussInfo);
        }

    }

    /**
     * The title floor holds the page shown now, so the request asks for the next one: mPageNum 2
     * requests page 3.
     */
    @Override
    public void onDisMoreClick(HomeDiscussTitleInfo titleInfo) {
        onLoadMoreDiscuss(titleInfo.mPageNum + 1);
    }

    /**
     * Opens a bottom-sheet action dialog for a top-level comment. Its single action reads delete
     * for the member's own comment and reply otherwise, matching the branch setDisReply takes. The
     * dialog is dismissed before that action runs, so the input dialog or delete request does not
     * sit underneath it.
     */
    @Override
    public void onReplyClick(HomeDiscussInfo discussInfo) {
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(getActivity());
        } else {
            NiceDialog.init()
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            if (TextUtils.equals(discussInfo.userCode, MemberInfoUtil.getMemberUsrNumId())) {
                                holder.setText(R.id.tv_reply, "删除");
                            } else {
                                holder.setText(R.id.tv_reply, "回复");
                            }

                            holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    setDisReply(discussInfo);
                                }
                            });

                            holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .setLayoutId(R.layout.home_dis_reply)
                    .setShowBottom(true)
                    .setOutCancel(true)
                    .setAnimStyle(R.style.popWindow_anim_style)
                    .show(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Confirmation sheet for deleting a sub-reply; its action is always labelled delete, and the
     * login check runs before the sheet opens.
     */
    @Override
    public void onDeleteReplyClick(HomeDiscussInfo discussInfo, HomeDiscussReply discussReply) {
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(getActivity());
        } else {

            NiceDialog.init()
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                            holder.setText(R.id.tv_reply, "删除");

                            holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    deleteTwoReply(discussInfo, discussReply);
                                }
                            });

                            holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .setLayoutId(R.layout.home_dis_reply)
                    .setShowBottom(true)
                    .setOutCancel(true)
                    .setAnimStyle(R.style.popWindow_anim_style)
                    .show(getActivity().getSupportFragmentManager());
        }

    }

    /**
     * Sends the reply's own comment code with the member id and token to the delete service. A
     * JSONException while filling the body is only logged, so the request still goes out with
     * whatever fields were set. The loading dialog is cancelled in onFinally on both success and
     * failure.
     */
    public void deleteTwoReply(HomeDiscussInfo discussInfo, HomeDiscussReply discussReply) {
        showDialog();
        try {
            JSONObject memGrand = new JSONObject();
            try {
                memGrand.put("comment_code", discussReply.mCommentCode);
                memGrand.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                memGrand.put("access_token", MemberInfoUtil.getMemberToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.deleteActivityCommentByCode",
                    memGrand.toString(), "post", new NetworkCallback<String>() {

                        @Override
                        public void onSuccess(CCResult ccResult, String json) {
                            if (!TextUtils.isEmpty(json)) {
                                Gson gson = new Gson();
                                HomeRespDiscussResult deleteResult
                                        = gson.fromJson(json, HomeRespDiscussResult.class);
                                // A server code other than 0 leaves the local list untouched and
                                // shows no message.
                                if (deleteResult.code == 0) {
                                    List<HomeDiscussReply> replies = discussInfo.mReplies;

                                    if (replies != null && replies.size() != 0) {
                                        // Removes the reply locally first so the list updates
                                        // immediately, then asks the preloader to reload the
                                        // comment group, which clears and rebuilds every floor
                                        // from the server.
                                        replies.remove(discussReply);
                                    }
                                    infoCombineDataChanged();
                                    PreLoader.refresh(getKey(), "HomeDiscussLoad");
                                }
                            }
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {
                            BLToast.showToast(getActivity(), ccResult.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult result) {
                            disDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same ownership test as onReplyClick: on one's own comment the action deletes it;
     * otherwise a reply input sheet opens with focus set through HomeViewUtil.
     */
    public void setDisReply(HomeDiscussInfo discussInfo) {
        if (TextUtils.equals(discussInfo.userCode, MemberInfoUtil.getMemberUsrNumId())) {
            deleteDisInfo(discussInfo);
        } else {
            NiceDialog.init()
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            EditText etReply = (EditText) holder.getView(R.id.et_reply);
                            HomeViewUtil.setReplyFocus(etReply);
                            etReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                                    // Only the keyboard's send action is handled: trimmed empty
                                    // text shows a toast and sends nothing, any other text is
                                    // posted trimmed, and the sheet closes in both cases.
                                    // Returning true consumes the send action, while false lets
                                    // the editor handle every other action.
                                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                                        if (TextUtils.isEmpty(etReply.getText().toString().trim())) {
                                            BLToast.showToast(getActivity(), "请输入内容");
                                        } else {
                                            addReplyInfo(etReply.getText().toString().trim(), discussInfo);
                                        }
                                        dialog.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    })
                    .setLayoutId(R.layout.home_reply_ed)
                    .setShowBottom(true)
                    .setOutCancel(true)
                    .setAnimStyle(R.style.popWindow_anim_style)
                    .show(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Deletes a top-level comment by its comment code; the body is built and sent, and the dialog
     * cancelled, the same way as in deleteTwoReply.
     */
    public void deleteDisInfo(HomeDiscussInfo discussInfo) {
        showDialog();
        try {
            JSONObject memGrand = new JSONObject();
            try {
                memGrand.put("comment_code", discussInfo.commentCode);
                memGrand.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                memGrand.put("access_token", MemberInfoUtil.getMemberToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.deleteActivityCommentByCode",
                    memGrand.toString(), "post", new NetworkCallback<String>() {

                        @Override
                        public void onSuccess(CCResult ccResult, String json) {
                            if (!TextUtils.isEmpty(json)) {
                                Gson gson = new Gson();
                                HomeRespDiscussResult deleteResult
                                        = gson.fromJson(json, HomeRespDiscussResult.class);
                                if (deleteResult.code == 0) {
                                    BLToast.showToast(getActivity(), deleteResult.message);
                                    // On success the comment leaves mDiscussTotals. If others
                                    // remain, the floors are rebuilt locally from the list and the
                                    // cached total and page numbers of mDiscussData; if none
                                    // remain, the comment group is reloaded so the server decides
                                    // between a new page and the empty state.
                                    mDiscussTotals.remove(discussInfo);
                                    if (mDiscussTotals != null && mDiscussTotals.size() != 0) {
                                        getFloors().clear();
                                        setDiscussTitle(mDiscussData.total);
                                        addDisFloor(mDiscussTotals);
                                        setDiscussFoot(mDiscussData.page_num, mDiscussData.pages);
                                    } else {
                                        PreLoader.refresh(getKey(), "HomeDiscussLoad");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {
                            BLToast.showToast(getActivity(), ccResult.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult result) {
                            disDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a reply under the comment's code; activity_code is added only when the params carry a
     * non-empty tmplNumId.
     */
    public void addReplyInfo(String reply, HomeDiscussInfo discussInfo) {
        showDialog();
        try {
            JSONObject memGrand = new JSONObject();
            try {
                memGrand.put("parent_code", discussInfo.commentCode);
                memGrand.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                memGrand.put("access_token", MemberInfoUtil.getMemberToken());
                memGrand.put("comment_content", reply);

                if (mParams != null && !TextUtils.isEmpty(mParams.tmplNumId)) {
                    memGrand.put("activity_code", mParams.tmplNumId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment",
                    memGrand.toString(), "post", new NetworkCallback<String>() {

                        @Override
                        public void onSuccess(CCResult ccResult, String json) {
                            if (!TextUtils.isEmpty(json)) {
                                Gson gson = new Gson();
                                HomeRespDiscussResult homeResult = gson.fromJson(json, HomeRespDiscussResult.class);
                                if (homeResult.code == 0) {
                                    BLToast.showToast(getActivity(), homeResult.message);

                                    // The new reply is built locally from the member's nickname
                                    // and id and put at index 0, so it shows first without
                                    // reloading. mStartNum then becomes the new list size: 3
                                    // loaded replies become 4. After the data change,
                                    // LwJumpUtil.onRecommendIntegral is called with the activity.
                                    List<HomeDiscussReply> replies = discussInfo.mReplies;
                                    HomeDiscussReply discussReply = new HomeDiscussReply();
                                    discussReply.mContent = reply;
                                    discussReply.userNickName = MemberInfoUtil.getMemberNickName();
                                    discussReply.userCode = MemberInfoUtil.getMemberUsrNumId();
                                    replies.add(0, discussReply);
                                    discussInfo.mStartNum = replies.size();
                                    infoCombineDataChanged();
                                    LwJumpUtil.onRecommendIntegral(getActivity());
                                }
                            }
                        }
                        @Override
                        public void onFailed(CCResult ccResult) {
                            BLToast.showToast(getActivity(), ccResult.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult result) {
                            disDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a like toggle for the comment with activity_type "4". It shows no loading dialog, and
     * the UI changes only after the server returns code 0.
     */
    public void saveLikeInfo(HomeDiscussInfo discussInfo) {
        try {
            JSONObject memGrand = new JSONObject();
            try {
                memGrand.put("code", discussInfo.commentCode);
                memGrand.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                memGrand.put("access_token", MemberInfoUtil.getMemberToken());
                memGrand.put("activity_type", "4");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityLike",
                    memGrand.toString(), "post", new NetworkCallback<String>() {

                        @Override
                        public void onSuccess(CCResult ccResult, String json) {
                            if (!TextUtils.isEmpty(json)) {
                                Gson gson = new Gson();
                                HomeRespDiscussResult discussResult = gson.fromJson(json, HomeRespDiscussResult.class);
                                if (discussResult.code == 0) {
                                    // Flips the local like state and moves the count by one.
                                    // Example: liked with likes "12" becomes unliked with "11";
                                    // unliked "12" becomes liked "13". likes must hold a decimal
                                    // integer string, since Integer.valueOf parses it.
                                    if (discussInfo.is_like) {
                                        discussInfo.is_like = false;
                                        discussInfo.likes = String.valueOf(Integer.valueOf(discussInfo.likes) - 1);
                                    } else {
                                        discussInfo.is_like = true;
                                        discussInfo.likes = String.valueOf(Integer.valueOf(discussInfo.likes) + 1);
                                    }
                                    info2Insert(mIUI);
                                }
                            }
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {
                            disDialog();
                            BLToast.showToast(getActivity(), ccResult.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult result) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the next batch of up to 6 replies. start_num is mStartNum plus one: with 2 replies
     * already loaded it asks from position 3.
     */
    private void openReplyInfo(HomeDiscussInfo discussInfo) {
        showDialog();
        try {
            JSONObject memGrand = new JSONObject();
            try {
                memGrand.put("parent_code", discussInfo.commentCode);
                memGrand.put("start_num", discussInfo.mStartNum + 1);
                memGrand.put("page_size", 6);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.listSubActivityComment",
                    memGrand.toString(), "post", new NetworkCallback<String>() {

                        @Override
                        public void onSuccess(CCResult ccResult, String json) {
                            if (!TextUtils.isEmpty(json)) {
                                Gson gson = new Gson();
                                HomeDiscussResult discussReply = gson.fromJson(json, HomeDiscussResult.class);
                                if (discussReply.code == 0) {
                                    if (discussReply.data != null) {
                                        List<HomeDiscussReply> replies = getTwoReply(discussReply.data);
                                        // An empty batch marks the comment fully loaded and sets
                                        // mReplySize to the loaded count. Otherwise the batch is
                                        // appended and the offset moves by the page size of 6. A
                                        // batch shorter than 6 also marks it fully loaded: 2
                                        // loaded plus a batch of 6 gives 8 and a next start_num of
                                        // 9, while a batch of 4 ends paging.
                                        if (replies == null || replies.size() == 0) {
                                            discussInfo.mExpandTag = true;
                                            discussInfo.mReplySize = discussInfo.mReplies.size();
                                        } else {
                                            discussInfo.mReplies.addAll(replies);
                                            discussInfo.mStartNum += 6;
                                            if (replies.size() < 6) {
                                                discussInfo.mExpandTag = true;
                                            }
                                        }
                                        infoCombineDataChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {
                            BLToast.showToast(getActivity(), ccResult.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult result) {
                            disDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The argument is the page number to request, not a page count; page_size is sent as the
     * string "5", and the response goes to setRefreshDisData.
     */
    private void onLoadMoreDiscuss(int pages) {
        showDialog();
        try {
            JSONObject memGrand = new JSONObject();
            try {
                // Reads mParams directly, so this path requires params to have been parsed in the
                // constructor.
                if (!TextUtils.isEmpty(mParams.tmplNumId)) {
                    memGrand.put("activity_code", mParams.tmplNumId);
                }
                memGrand.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                memGrand.put("page_num", pages);
                memGrand.put("page_size", "5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.listActivityComment",
                    memGrand.toString(), "post", new NetworkCallback<String>() {

                        @Override
                        public void onSuccess(CCResult ccResult, String json) {
                            setRefreshDisData(json);
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {
                            BLToast.showToast(getActivity(), ccResult.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult result) {
                            disDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without changes for an empty body, a non-zero code or null data. Otherwise the new
     * page replaces mDiscussData and the floors are rebuilt. setDiscussItem appends the page to
     * mDiscussTotals, so the section shows every page loaded so far: page 1 with 5 comments plus
     * page 2 with 5 gives 10 comment floors, with the title and footer taken from the page-2
     * response.
     */
    public void setRefreshDisData(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Gson gson = new Gson();
        HomeDiscussResult refreshResult = gson.fromJson(json, HomeDiscussResult.class);
        if (refreshResult.code != 0 || refreshResult.data == null) {
            return;
        }
        mDiscussData = refreshResult.data;
        getFloors().clear();

        setDiscussTitle(mDiscussData.total);
        setDiscussItem(mDiscussData.list);
        setDiscussFoot(mDiscussData.page_num, mDiscussData.pages);
        info2Insert(mIUI);
    }

    /**
     * Builds the dialog on first use with an empty message, then shows the same instance on every
     * later call.
     */
    private void showDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = LoadingProgressDialog.createDialog(getActivity(), "");
        }
        mAlertDialog.show();
    }

    /**
     * Does nothing before the first showDialog; otherwise it cancels the shared dialog, which
     * later calls show again.
     */
    private void disDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.cancel();
        }
    }

}
