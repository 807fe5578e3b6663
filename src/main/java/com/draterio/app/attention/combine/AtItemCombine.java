/*
 * Builds the floors of the followed-users screen from two preloaded results, the followed list and
 * the recommendations, and handles follow or unfollow clicks on both kinds of row. onUIReady
 * registers two PreLoader listeners under this combine's key; each one stores its result, and
 * setAtRcmData rebuilds the floors once the followed list is present. A usable list yields a
 * spacer, the user rows and, on the last page, the recommendations; an empty or failed list yields
 * the empty floor plus recommendations. Further pages come from onLoadAttentionListInfo, and each
 * follow change updates its row in place and refreshes.
 */
package com.draterio.app.attention.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.attention.R;
import com.draterio.app.attention.bean.AtRcmResult;
import com.draterio.app.attention.bean.AtRemItemInfo;
import com.draterio.app.attention.bean.AttentionListInfo;
import com.draterio.app.attention.bean.AttentionParamInfo;
import com.draterio.app.attention.bean.AttentionResultBean;
import com.draterio.app.attention.bean.AttentionResultInfo;
import com.draterio.app.attention.bean.AttentionUsersInfo;
import com.draterio.app.attention.floor.empty.AtEmptyFactory;
import com.draterio.app.attention.floor.friend.AtFriendFactory;
import com.draterio.app.attention.floor.rmd.AtRmdFactory;
import com.draterio.app.attention.utils.OnAttentionLoadMoreInfo;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtItemCombine extends AbstractFloorCombine implements
        AttentionUsersInfo.MineAttentionEvent, AtRemItemInfo.AtRemEvent {

    /**
     * Set in onUIReady; every info2Insert call passes it, so floors are inserted only after the UI
     * is ready.
     */
    private IUI mIUI;
    private OnAttentionLoadMoreInfo mLoadMoreInfo;
    private AttentionParamInfo mParamInfo;
    /**
     * Latest followed-list result; the recommendation listener waits for it before rebuilding.
     */
    private AttentionResultInfo mAtResult;
    /**
     * Stays null until recommendations arrive; while it is null or empty, no recommendation floors
     * are added.
     */
    private List<AtRemItemInfo> mRemItemIfs;

    /**
     * Null or empty params leave mParamInfo null; Gson skips JSON keys that have no matching
     * field.
     */
    public AtItemCombine(int pos, String params, OnAttentionLoadMoreInfo loadMoreInfo) {
        super(pos);
        this.mLoadMoreInfo = loadMoreInfo;
        if(!TextUtils.isEmpty(params)){
            mParamInfo = new Gson().fromJson(params, AttentionParamInfo.class);
        }
    }

    @Override
    protected void onUIReady(IUI iui, boolean isFirstReady) {
        this.mIUI = iui;
        // Both listeners use this key, and each picks its own result within the group by its
        // keyInGroup name.
        int key = getKey();
        // 查询关注人数据
        PreLoader.listenData(key, new GroupedDataListener<AttentionResultInfo>() {

            @Override
            public void onDataArrived(AttentionResultInfo resultInfo) {
                // The followed list always triggers a rebuild, using whatever recommendations have
                // arrived so far.
                mAtResult = resultInfo;
                setAtRcmData();
            }

            @Override
            public String keyInGroup() {
                return "AttentionDataLoad";
            }
        });
        // 查询为你推荐
        PreLoader.listenData(key, new GroupedDataListener<AtRcmResult>() {
            @Override
            public void onDataArrived(AtRcmResult rcmResult) {
                mRemItemIfs = rcmResult.data;
                // If recommendations come first, they are only stored and the later list arrival
                // shows them; if they come second, the floors are rebuilt so they appear.
                if(mAtResult != null){
                    setAtRcmData();
                }
            }

            @Override
            public String keyInGroup() {
                return "AtFriendDataLoad";
            }
        });
    }

    // 填充关注人数据，无数据时显示空布局
    private void setAtRcmData(){
        // Clears the old floors first, so a second arrival rebuilds the screen instead of adding
        // duplicate rows.
        getFloors().clear();
        // A missing result or any nonzero code falls back to the empty layout.
        if(mAtResult == null || mAtResult.code != 0){
            setNullData();
            return;
        }
        if(mAtResult.data == null ){
            setNullData();
            return;
        }
        AttentionListInfo attResult = mAtResult.data;
        // An empty list also counts as no data and shows the empty layout.
        if(attResult.list.size() == 0){
            setNullData();
            return;
        }

        // A transparent spacer floor, built with the argument 12, sits above the first row.
        add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));
        setAtItemData(attResult);
        addFootView(attResult);
    }

    // 关注列表为空时显示空布局和为你推荐
    private void setNullData(){
        // The empty floor is built from mParamInfo, which is null when no params were given.
        add(AtEmptyFactory.createEmptyFloor(mParamInfo));
        if(mRemItemIfs == null || mRemItemIfs.size() == 0){
            // do nothing
        }else {
            // Only the first recommendation gets startTag; endTag is never set here, and startTag
            // is never reset on later rebuilds.
            for (int i = 0; i < mRemItemIfs.size(); i++) {
                AtRemItemInfo itemInfo = mRemItemIfs.get(i);
                if (i == 0) {
                    itemInfo.startTag = true;
                }
                // Each row sends its clicks back to this combine's AtRemEvent methods.
                itemInfo.itemEvent = this;
                add(AtRmdFactory.createRmdFloor(itemInfo));
            }
            // The friend floor closes the recommendation block and is added only when at least one
            // recommendation exists.
            add(AtFriendFactory.createFriendFloor());
        }
        info2Insert(mIUI);
    }

    // 填充用户列表
    private void setAtItemData(AttentionListInfo result){
        // Rows are appended after the existing floors, so a later page extends the list instead of
        // replacing it.
        for(AttentionUsersInfo tgItem : result.list){
            tgItem.itemEvent = this;
            add(Floor.buildFloor(R.layout.at_item_view, tgItem));
        }
        info2Insert(mIUI);
    }

    // 添加尾布局
    private void addFootView(AttentionListInfo result){
        // Recommendations follow the list only on its last page; earlier pages get no footer, so
        // the block appears once paging reaches the end.
        if(result.last_page){
            add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));

            if(mRemItemIfs == null || mRemItemIfs.size() == 0){
                // do nothing
            }else {
                for (int i = 0; i < mRemItemIfs.size(); i++) {
                    AtRemItemInfo itemInfo = mRemItemIfs.get(i);
                    if (i == 0) {
                        itemInfo.startTag = true;
                    }
                    itemInfo.itemEvent = this;
                    add(AtRmdFactory.createRmdFloor(itemInfo));
                }
                add(AtFriendFactory.createFriendFloor());
            }
        }
        info2Insert(mIUI);
    }

    /**
     * Fetches page pagNum of the followed list and appends it without clearing earlier floors; the
     * outcome goes to mLoadMoreInfo when one was given.
     */
    public void onLoadAttentionListInfo(int pagNum){

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppUsrConcernService.getUserConcernLists",
                getParam(pagNum), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String context) {
                AttentionResultInfo resultInfo = new Gson().fromJson(context,
                        AttentionResultInfo.class);
                // An empty or unparsable reply still refreshes the UI and reports a failure to
                // mLoadMoreInfo.
                if(resultInfo == null || resultInfo.data == null){
                    info2Insert(mIUI);
                    if(mLoadMoreInfo != null){
                        mLoadMoreInfo.onFailed(result.getErrorMessage());
                    }
                    return;
                }
                // Appended rows get the same callbacks, and the footer rule again adds
                // recommendations only if this page is the last.
                setAtItemData(resultInfo.data);
                addFootView(resultInfo.data);
                if(mLoadMoreInfo != null){
                    mLoadMoreInfo.onSuccess(resultInfo);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // A network failure only notifies the listener; the floors stay as they are.
                if(mLoadMoreInfo != null){
                    mLoadMoreInfo.onFailed(result.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * Example: with userId u1, loginId l1 and pagNum 2 the body holds user_code u1, login_code l1,
     * page_num 2 and page_size as the string "20". If put throws, the stack trace is printed and
     * the keys added so far are still returned.
     */
    public String getParam(int pagNum){
        JSONObject o = new JSONObject();
        try {
            o.put("user_code", mParamInfo.userId);
            o.put("login_code", mParamInfo.loginId);
            o.put("page_num", pagNum);
            o.put("page_size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    return o.toString();
    }

    @Override
    public void onOpenUserClick(AttentionUsersInfo usersInfo) {
        // 跳转到他个人中心去
        LwJumpUtil.startUserInfo(getActivity(), usersInfo.concerned_users_code);
    }

    // is_follow： 1：已关注  0未关注  2互相关注
    @Override
    public void onItemClick(AttentionUsersInfo usersInfo) {
        // item点击事件
        if(!TextUtils.equals("0", usersInfo.is_follow)){
            // 取消关注
            updateUserConcern(mParamInfo.loginId, usersInfo, "cancel");
        }else {
            // 关注
            updateUserConcern(mParamInfo.loginId, usersInfo, "add");
        }
    }

    // 点击关注或者取消关注
    public void updateUserConcern(String loginId, AttentionUsersInfo usersInfo, String type){
        // Without a login the user is sent to the login screen and no request is made.
        if (!MemberInfoUtil.isLogin()) {
            // 去登录
            LwJumpUtil.startLogin(getActivity());
            return;
        }
        // The body carries loginId as user_code, the current member token and the target's code.
        String params = getParam(loginId, usersInfo.concerned_users_code);
        // onItemClick passes "cancel" whenever is_follow is not "0", null included; every other
        // type uses the add key.
        String methodKey = "xdl.app.usrConcern.add";
        if(TextUtils.equals("cancel", type)){
            // 取消关注
            methodKey = "xdl.app.usrConcern.cancel";
        }
        NetworkHelperUtil.queryKLCWApi(methodKey,
                params, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String context) {
                AttentionResultBean resultBean = new Gson().fromJson(context, AttentionResultBean.class);
                // A failed reply shows the server message when one was decoded and leaves the row
                // unchanged.
                if(resultBean == null || resultBean.code != 0){
                    if(resultBean != null){
                        BLToast.showToast(getActivity(), resultBean.message);
                    }
                    return;
                }
                // 0：未关注，1:已关注
                /**
                 * is_follow： 1：已关注  0未关注  2互相关注
                 * user_stauts： 0 ：正常 3：互相关注
                 */
                // 关注用户：0 -> 1，对方已关注时 0 -> 2
                if(TextUtils.equals("0", usersInfo.is_follow)){
                    if(TextUtils.equals("3", usersInfo.user_stauts)){
                        usersInfo.is_follow = "2";
                    }else {
                        usersInfo.is_follow = "1";
                    }
                // 取消关注
                }else if(TextUtils.equals("1", usersInfo.is_follow)){
                    // Unfollowing from "1" resets user_stauts to "0", while unfollowing from "2"
                    // sets it to "3", so a later follow restores the mutual state "2" rather than
                    // "1".
                    usersInfo.is_follow = "0";
                    usersInfo.user_stauts = "0";
                }else if(TextUtils.equals("2", usersInfo.is_follow)){
                    usersInfo.is_follow = "0";
                    usersInfo.user_stauts = "3";
                }

                // If is_follow held any other value, nothing above changed, yet the rows still
                // redraw and the success toast still shows.
                infoDataSetChanged();
                showToast(type ,usersInfo.concerned_users_code);
            }

            // A network failure leaves the row unchanged and shows nothing.
            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * Any type other than "cancel" counts as a follow, so it also runs the points step for
     * userCode before the success toast.
     */
    private void showToast(String type, String userCode){
        if(TextUtils.equals("cancel", type)){
            BLToast.showToast(getActivity(), "取消成功");
        }else {
            // 积分
            LwJumpUtil.onFollowFriendsIntegral(getActivity(), userCode);
            BLToast.showToast(getActivity(), "关注成功");
        }
    }

    /**
     * Builds the follow or unfollow body; the access token is read when the request is made.
     */
    private String getParam(String userCode, String concernedUsersCode){
        JSONObject o = new JSONObject();
        try {
            o.put("user_code", userCode);
            o.put("access_token", MemberInfoUtil.getMemberToken());
            o.put("concerned_users_code", concernedUsersCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    @Override
    public void onOpenUserClick(AtRemItemInfo itemInfo) {
        // 跳转到他个人中心去
        LwJumpUtil.startUserInfo(getActivity(), itemInfo.usr_num_id);
    }

    /**
     * Any is_concern other than "0", null included, sends a cancel, just as with the followed
     * rows.
     */
    @Override
    public void onItemClick(AtRemItemInfo itemInfo) {
        if(!TextUtils.equals("0", itemInfo.is_concern)){
            // 取消关注
            updateRemStatus(mParamInfo.loginId, itemInfo, "cancel");
        }else {
            // 关注
            updateRemStatus(mParamInfo.loginId, itemInfo, "add");
        }
    }

    // 改变点击状态
    public void updateRemStatus(String userCode, AtRemItemInfo remItemInfo, String type){
        // Without a login the user is sent to the login screen and no request is made.
        if (!MemberInfoUtil.isLogin()) {
            // 去登录
            LwJumpUtil.startLogin(getActivity());
            return;
        }
        // userCode here is the caller's loginId, sent as user_code together with the recommended
        // user's id.
        String params = getParam(userCode, remItemInfo.usr_num_id);
        String methodKey = "xdl.app.usrConcern.add";
        if(TextUtils.equals("cancel", type)){
            // 取消关注
            methodKey = "xdl.app.usrConcern.cancel";
        }
        NetworkHelperUtil.queryKLCWApi(methodKey,
                params, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String context) {
                AttentionResultBean resultBean = new Gson().fromJson(context, AttentionResultBean.class);
                // A failed reply shows the server message when one was decoded and leaves the row
                // unchanged.
                if(resultBean == null || resultBean.code != 0){
                    if(resultBean != null){
                        BLToast.showToast(getActivity(), resultBean.message);
                    }
                    return;
                }

                // Recommendation rows track only is_concern, and it is set from the requested
                // type, not from its previous value.
                if(TextUtils.equals("cancel", type)){
                    remItemInfo.is_concern = "0";
                }else {
                    remItemInfo.is_concern = "1";
                }

                // Redraws the rows from the updated objects, then shows the result toast.
                infoDataSetChanged();
                showToast(type, remItemInfo.usr_num_id);
            }

            // A network failure leaves the row unchanged and shows nothing.
            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

}
