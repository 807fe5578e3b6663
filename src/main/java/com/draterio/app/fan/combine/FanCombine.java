/*
 * Builds the fan list screen as floors from two preloaded results, a first page of fans and a
 * recommendation list, rebuilding everything whenever either result arrives. With fans, it shows a
 * spacer, one floor per fan and, on the last page, the recommendations; without fans, or on a
 * non-zero code, it shows an empty floor with the recommendations under it. onLoadFanListInfo
 * appends later pages and reports to OnFanLoadMoreInfo. The class is also the click handler for
 * both item types: follow and unfollow calls go to the server and, once it accepts them, local
 * status fields are changed and the views refreshed. Paging and follow calls read mParamInfo, so
 * they need non-empty constructor data.
 */
package com.draterio.app.fan.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.fan.R;
import com.draterio.app.fan.bean.FanItemInfo;
import com.draterio.app.fan.bean.FanListInfo;
import com.draterio.app.fan.bean.FanParamInfo;
import com.draterio.app.fan.bean.FanRcmResult;
import com.draterio.app.fan.bean.FanRemItemInfo;
import com.draterio.app.fan.bean.FanResultBean;
import com.draterio.app.fan.bean.FanResultInfo;
import com.draterio.app.fan.floor.empty.FanEmptyFactory;
import com.draterio.app.fan.floor.friend.FanFriendFactory;
import com.draterio.app.fan.floor.rmd.FanRmdFactory;
import com.draterio.app.fan.utils.FanUtils;
import com.draterio.app.fan.utils.OnFanLoadMoreInfo;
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

/**
 * 活跃粉丝
 */
public class FanCombine extends AbstractFloorCombine implements
        FanItemInfo.MineFanUserEvent, FanRemItemInfo.FanRemEvent {

    /**
     * Set in onUIReady before either listener is registered, because info2Insert hands every
     * rebuilt floor list to it.
     */
    private IUI mIUI;
    private OnFanLoadMoreInfo mOnFanLoadMoreInfo;
    /**
     * Recommendations; null until their result arrives, and then shown either under the empty
     * floor or after the last fan page.
     */
    private List<FanRemItemInfo> mRemItemIfs;
    /**
     * Latest first fan page; while it is null every rebuild takes the empty path.
     */
    private FanResultInfo mResultInfo;
    private FanParamInfo mParamInfo;

    public FanCombine(int viewType, String data, OnFanLoadMoreInfo onFanLoadMoreInfo) {
        super(viewType);
        mOnFanLoadMoreInfo = onFanLoadMoreInfo;
        // Empty data leaves mParamInfo null.
        if (!TextUtils.isEmpty(data)) {
            mParamInfo = new Gson().fromJson(data, FanParamInfo.class);
        }
    }

    /**
     * Both listeners share getKey() and are told apart by keyInGroup, so the fan page and the
     * recommendations arrive separately and in either order.
     */
    @Override
    protected void onUIReady(IUI iui, boolean stateToRestore) {
        this.mIUI = iui;
        loadFanData();
        loadRcmData();
    }

    /**
     * 接收粉丝列表数据
     */
    private void loadFanData() {
        PreLoader.listenData(getKey(), new GroupedDataListener<FanResultInfo>() {
            @Override
            public void onDataArrived(FanResultInfo fanResultInfo) {
                mResultInfo = fanResultInfo;
                // Rebuilds from both cached results, so whichever result arrives second yields the
                // complete list.
                setFanRcmData();
            }

            @Override
            public String keyInGroup() {
                return "FanDataLoad";
            }
        });
    }

    /**
     * 接受推荐楼层
     */
    private void loadRcmData() {
        PreLoader.listenData(getKey(), new GroupedDataListener<FanRcmResult>() {
            @Override
            public void onDataArrived(FanRcmResult fanRcmResult) {
                // Cached so a later fan-page arrival can still place the recommendations.
                mRemItemIfs = FanUtils.getFanRcmData(fanRcmResult);
                setFanRcmData();
            }

            @Override
            public String keyInGroup() {
                return "FanFriendLoad";
            }
        });
    }

    /**
     * 设置粉丝列表，无数据时显示空页面
     */
    private void setFanRcmData() {
        // Cleared first because this runs once per arriving result; without it the second arrival
        // would duplicate floors.
        getFloors().clear();
        // Example: if recommendations arrive before the fan page, mResultInfo is still null, so an
        // empty floor with recommendations shows until the fan page replaces it.
        if (mResultInfo != null && mResultInfo.code == 0) {
            if (mResultInfo.data == null) {
                setNullData();
            } else {
                FanListInfo fanListInfo = mResultInfo.data;
                if (fanListInfo.list.size() == 0) {
                    setNullData();
                } else {
                    // A transparent blank floor separates the top of the list from the first fan.
                    add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));
                    setData(fanListInfo);
                    // Recommendations are added only if this first page is also the last.
                    addFootView(fanListInfo);
                }
            }
        } else {
            setNullData();
        }
    }

    /**
     * 设置空楼层及友情推荐楼层
     */
    private void setNullData() {
        // The empty floor is built from the screen parameters, which may be null.
        add(FanEmptyFactory.createEmptyFloor(mParamInfo));
        if (mRemItemIfs != null && mRemItemIfs.size() != 0) {
            for (int i = 0; i < mRemItemIfs.size(); i++) {
                FanRemItemInfo fanRemItemInfo = mRemItemIfs.get(i);
                // Only the first recommendation gets startTag; the flag is never cleared, so it
                // stays set across rebuilds.
                if (i == 0) {
                    fanRemItemInfo.startTag = true;
                }
                // Routes follow and avatar clicks back to onItemClick and onOpenUserClick here.
                fanRemItemInfo.itemEvent = this;
                add(FanRmdFactory.createRmdFloor(fanRemItemInfo));
            }
            // The friend floor closes the recommendation block and is added only when
            // recommendations exist.
            add(FanFriendFactory.createFriendFloor());
        }
        info2Insert(mIUI);
    }


    /**
     * 设置数据
     */
    private void setData(FanListInfo fanListInfo) {
        for (FanItemInfo fanItemInfo : fanListInfo.list) {
            // Each fan's clicks come back to onItemFanClick and onItemPicClick.
            fanItemInfo.itemEvent = this;
            if (TextUtils.equals(fanItemInfo.user_stauts, "2")) {
                // Status "2" is recorded as is_follow "3"; onUpdateFanInfo later reads that "3" to
                // decide whether a re-follow returns to status "2" or "1".
                fanItemInfo.is_follow = "3";
            }
            add(Floor.buildFloor(R.layout.fan_item_view, fanItemInfo));
        }
        info2Insert(mIUI);
    }

    /**
     * 增加底部View
     */
    private void addFootView(FanListInfo fanListInfo) {
        // Recommendations go only after the final page so that they appear at the very end of the
        // list; earlier pages add nothing here.
        if (fanListInfo.last_page) {
            add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
            if (mRemItemIfs != null && mRemItemIfs.size() != 0) {
                for (int i = 0; i < mRemItemIfs.size(); i++) {
                    FanRemItemInfo fanRemItemInfo = mRemItemIfs.get(i);
                    if (i == 0) {
                        fanRemItemInfo.startTag = true;
                    }
                    fanRemItemInfo.itemEvent = this;
                    add(FanRmdFactory.createRmdFloor(fanRemItemInfo));
                }
                add(FanFriendFactory.createFriendFloor());
            }
        }
        info2Insert(mIUI);
    }

    /**
     * 分页加载粉丝列表
     * @param pageNO
     */
    public void onLoadFanListInfo(int pageNO) {
        // Unlike setFanRcmData, nothing is cleared, so each loaded page is appended after the
        // floors already shown.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppIndexRankService.findNewFanListInfo",
                getParam(pageNO), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                FanResultInfo fanResultInfo = new Gson().fromJson(s, FanResultInfo.class);
                // An unparsable or empty page only re-inserts current floors, and
                // mOnFanLoadMoreInfo is told it failed.
                if (fanResultInfo == null || fanResultInfo.data == null) {
                    info2Insert(mIUI);
                    if (null != mOnFanLoadMoreInfo)
                        mOnFanLoadMoreInfo.onFailed(ccResult.getErrorMessage());
                    return;
                }
                // A page with last_page set also appends the spacer and recommendations through
                // addFootView.
                setData(fanResultInfo.data);
                addFootView(fanResultInfo.data);
                if (null != mOnFanLoadMoreInfo)
                    mOnFanLoadMoreInfo.onSuccess(fanResultInfo);
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // On a failed request the floors are left as they were and only the listener is
                // told.
                if (null != mOnFanLoadMoreInfo)
                    mOnFanLoadMoreInfo.onFailed(ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Requests fixed pages of 20, sent as a string; the current user comes from mParamInfo.
     */
    private String getParam(int pageNO) {
        JSONObject tempParam = new JSONObject();
        try {
            tempParam.put("usr_num_id", mParamInfo.userId);
            tempParam.put("login_code", mParamInfo.loginId);
            tempParam.put("page_num", pageNO);
            tempParam.put("page_size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempParam.toString();
    }

    @Override
    public void onItemFanClick(FanItemInfo fanItemInfo) {
        // Status "0" follows; any other value, including null, unfollows.
        if (TextUtils.equals("0", fanItemInfo.user_stauts)) {
            onUpdateFanInfo(mParamInfo.loginId, fanItemInfo,"add");
        } else {
            onUpdateFanInfo(mParamInfo.loginId, fanItemInfo, "cancel");
        }
    }

    @Override
    public void onItemPicClick(FanItemInfo fanItemInfo) {
        LwJumpUtil.startUserInfo(getActivity(), fanItemInfo.user_code);
    }

    /**
     * 关注及取消用户
     *
     * @param userCode     修改人(当前用户）
     * @param fanItemInfo  修改用户
     * @param type         cancel,add
     */
    public void onUpdateFanInfo(String userCode, final FanItemInfo fanItemInfo, final String type) {
        // Without a login the login screen opens and no request is sent.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(getActivity());
            return;
        }
        String params = getParam(userCode, fanItemInfo.user_code);
        String api = TextUtils.equals("cancel", type) ?
                "xdl.app.usrConcern.cancel" : "xdl.app.usrConcern.add";
        NetworkHelperUtil.queryKLCWApi(api, params, "post",
                new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                FanResultBean resultBean = new Gson().fromJson(s, FanResultBean.class);
                // A non-zero code shows the server message; an unparsable body is ignored
                // silently.
                if (resultBean == null || resultBean.code != 0) {
                    if (resultBean != null) {
                        BLToast.showToast(getActivity(), resultBean.message);
                    }
                    return;
                }
                // Transitions: "0" goes to "2" if is_follow is "3", otherwise to "1"; "1" goes to
                // "0" with is_follow "0"; "2" goes to "0" with is_follow "3". Example: status "2"
                // is unfollowed to "0" with is_follow "3", and following again returns it to "2".
                if (TextUtils.equals("0", fanItemInfo.user_stauts)) {
                    if (TextUtils.equals("3", fanItemInfo.is_follow)) {
                        fanItemInfo.user_stauts = "2";
                    } else {
                        fanItemInfo.user_stauts = "1";
                    }
                } else if (TextUtils.equals("1", fanItemInfo.user_stauts)) {
                    fanItemInfo.user_stauts = "0";
                    fanItemInfo.is_follow = "0";
                } else if (TextUtils.equals("2", fanItemInfo.user_stauts)){
                    fanItemInfo.user_stauts = "0";
                    fanItemInfo.is_follow = "3";
                }
                // The item objects are changed in place, so a data-set refresh is enough to redraw
                // the buttons.
                infoDataSetChanged();
                showToast(type, fanItemInfo.user_code);
            }

            // Network failures leave the status unchanged and show nothing.
            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 显示取消成功 还是 关注成功
     * @param type
     */
    private void showToast(String type, String user_code) {
        // Only a successful follow also calls onFollowFriendsIntegral before the toast.
        if (TextUtils.equals("cancel", type)) {
            BLToast.showToast(getActivity(), "取消成功");
        } else {
            LwJumpUtil.onFollowFriendsIntegral(getActivity(), user_code); //关注加积分
            BLToast.showToast(getActivity(), "关注成功");
        }
    }

    /**
     * 参数
     *
     * @param userCode
     * @param toUserCode
     * @return
     */
    private String getParam(String userCode, String toUserCode) {
        JSONObject tempParam = new JSONObject();
        try {
            tempParam.put("user_code", userCode);
            // The session token is added to every follow request along with both user codes.
            tempParam.put("access_token", MemberInfoUtil.getMemberToken());
            tempParam.put("concerned_users_code", toUserCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempParam.toString();
    }

    @Override
    public void onOpenUserClick(FanRemItemInfo fanRemItemInfo) {
        LwJumpUtil.startUserInfo(getActivity(), fanRemItemInfo.usr_num_id);
    }

    @Override
    public void onItemClick(FanRemItemInfo fanRemItemInfo) {
        // is_concern "0" follows; any other value unfollows.
        if (TextUtils.equals("0", fanRemItemInfo.is_concern)) {
            updateRemStatus(mParamInfo.loginId, fanRemItemInfo,"add");
        } else {
            updateRemStatus(mParamInfo.loginId, fanRemItemInfo,"cancel");
        }
    }

    /**
     * 关注与取消用户
     *
     * @param userCode       修改人(当前用户）
     * @param fanRemItemInfo 修改用户
     * @param type           cancel,add
     */
    public void updateRemStatus(String userCode, final FanRemItemInfo fanRemItemInfo,
                                final String type) {
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(getActivity());
            return;
        }
        String params = getParam(userCode, fanRemItemInfo.usr_num_id);
        String api = TextUtils.equals("cancel", type) ?
                "xdl.app.usrConcern.cancel" : "xdl.app.usrConcern.add";
        NetworkHelperUtil.queryKLCWApi(api, params, "post",
                new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                FanResultBean resultBean = new Gson().fromJson(s, FanResultBean.class);
                if (resultBean == null || resultBean.code != 0) {
                    if (resultBean != null) {
                        BLToast.showToast(getActivity(), resultBean.message);
                    }
                    return;
                }
                // is_concern is set from the request type, not toggled, so it matches whatever the
                // server just accepted.
                if (TextUtils.equals("cancel", type)) {
                    fanRemItemInfo.is_concern = "0";
                } else {
                    fanRemItemInfo.is_concern = "1";
                }
                infoDataSetChanged();
                showToast(type, fanRemItemInfo.usr_num_id);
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
