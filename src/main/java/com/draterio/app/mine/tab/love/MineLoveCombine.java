/*
 * Builds the floors of a liked-content grid and handles taps and likes on its items. The first
 * page comes through a preloader listener that clears and rebuilds the list. Further pages are
 * fetched with onLoadDataInfo and appended to mVideoIfs, which holds every item shown and is the
 * source the floors are rebuilt from. Taps open full-video or image-text screens through CC, and
 * like results update the item's is_like and likes strings before the grid is redrawn with
 * info2Insert. mIUI is set in onUIReady, so redraws assume that has already run.
 */
package com.draterio.app.mine.tab.love;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.video.MineVideoInfo;
import com.draterio.app.mine.bean.video.MineVideoResult;
import com.draterio.app.mine.constant.MineVideoLoadMore;
import com.draterio.app.mine.floor.video.MineConvertData;
import com.draterio.app.mine.floor.video.MinePicVideoInfo;
import com.draterio.app.mine.utils.MineViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineLoveCombine extends AbstractFloorCombine implements MinePicVideoInfo.OnPicVideoItemEvent {

    private IUI mIUI;
    private MineVideoLoadMore mLoadMore;
    /**
     * Every item currently shown across all loaded pages. It is cleared on each preloader delivery
     * and rebuilt into floors on load more, and video tap positions are counted over it.
     */
    private List<MinePicVideoInfo> mVideoIfs;
    /**
     * Parsed from the JSON param and left null when the param is empty. Its type decides whose
     * likes are queried: "0" for the logged-in user, any other value for usrOtherNumId.
     */
    private MineParamInfo mParamInfo;

    public MineLoveCombine(int key, String parame,MineVideoLoadMore loadMore) {
        super(key);
        mLoadMore = loadMore;
        mVideoIfs = new ArrayList<>();
        if (!TextUtils.isEmpty(parame)) {
            mParamInfo = new Gson().fromJson(parame, MineParamInfo.class);
        }
    }

    @Override
    protected void onUIReady(IUI iui, boolean b) {
        mIUI = iui;
        // Listens on this combine's group key, and the value returned by keyInGroup ties the
        // listener to MineLoveDataLoad's result.
        PreLoader.listenData(getKey(), new GroupedDataListener<MineVideoResult>() {
            @Override
            public void onDataArrived(MineVideoResult mineVideoResult) {
                // Each delivery replaces the list. Floors and the item cache are both cleared, so
                // a refresh starts again from the first page.
                getFloors().clear();
                mVideoIfs.clear();
                // A null result, a non-zero code, null data, an empty list, or a list that
                // converts to nothing all end in info2Insert with no floors, which gives an empty
                // grid.
                if (mineVideoResult != null && mineVideoResult.code == 0) {
                    if (mineVideoResult.data == null) {
                        info2Insert(mIUI);
                        return;
                    }
                    MineVideoInfo mineVideoInfo = mineVideoResult.data;
                    if (mineVideoInfo.list.size() == 0) {
                        info2Insert(mIUI);
                        return;
                    }
                    List<MinePicVideoInfo> convertData = MineConvertData.convertRatioData(mineVideoInfo.list);
                    if (convertData.size() == 0) {
                        info2Insert(mIUI);
                        return;
                    }
                    setData(convertData);
                } else {
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return MineLoveDataLoad.MINE_LOVE_DATA_LOAD;
            }
        });
    }

    //点赞更新图片显示状态
    private void refreshDataCallback(boolean liked, MinePicVideoInfo mVideoInfo) {
        // Counts change only when logged in and when the liked flag from the detail screen differs
        // from the stored one. Example: is_like "0", likes "5" and liked true give is_like "1" and
        // likes "6", while liked false leaves both unchanged. The grid is redrawn in either case.
        if (MemberInfoUtil.isLogin() && liked != TextUtils.equals("1", mVideoInfo.is_like)) {
            if (!liked) {
                mVideoInfo.is_like = "0";
                mVideoInfo.likes = String.valueOf(Integer.parseInt(mVideoInfo.likes) - 1);
            } else {
                mVideoInfo.is_like = "1";
                mVideoInfo.likes = String.valueOf(Integer.parseInt(mVideoInfo.likes) + 1);
            }
        }
        info2Insert(mIUI);
    }

    private void setData(List<MinePicVideoInfo> convertData) {
        // First page: items are appended to the freshly cleared cache, and only these items are
        // added as floors.
        mVideoIfs.addAll(convertData);
        addFloorData(convertData);
    }

    //加载更多
    private void setLoadMoreData(List<MinePicVideoInfo> convertData) {
        // Later pages: new items are appended to the cache, then all floors are dropped and
        // rebuilt from the whole cache, so earlier items stay ahead of the new ones.
        mVideoIfs.addAll(convertData);
        getFloors().clear();
        addFloorData(mVideoIfs);
    }

    private void addFloorData(List<MinePicVideoInfo> videoInfos) {
        if (videoInfos == null) {
            return;
        }
        for (MinePicVideoInfo contentInfo : videoInfos) {
            // Points each item's event hook at this combine, so taps and like buttons reach
            // onPicVideoClick and onLikeVideoClick.
            contentInfo.mPicVideoItemEvent = this;
            add(Floor.buildFloor(R.layout.mine_videos_item, contentInfo));
        }
        // Redraws once, after all floors have been added.
        info2Insert(mIUI);
    }


    /**
     * The pageSize argument is sent as page_num, while page_size is fixed at "20". Results go to
     * mLoadMore only: onSuccess after new items were appended, otherwise onFailed with an empty
     * text, the server message or the call's error message.
     */
    public void onLoadDataInfo(int pageSize) {
        String action;
        if (TextUtils.equals("0",mParamInfo.type)) {
            action = "com.xdl.cn.service.ContentServiceForApp.getSelfPraiseContentByUserCode";
        } else {
            action = "com.xdl.cn.service.ContentServiceForApp.getFriendPraiseContentByUserCode";
        }
        NetworkHelperUtil.queryKLCWApi(action, getParam(pageSize), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String responseStr) {
                if (TextUtils.isEmpty(responseStr)) {
                    setErrorInfo("");
                } else {
                    MineVideoResult result = new Gson().fromJson(responseStr, MineVideoResult.class);
                    // No data, an empty list, or nothing left after conversion redraws the grid
                    // unchanged and reports a failure carrying the server message.
                    if (result.data == null) {
                        info2Insert(mIUI);
                        setErrorInfo(result.message);
                        return;
                    }
                    MineVideoInfo mineVideoInfo = result.data;
                    if (mineVideoInfo.list.size() == 0) {
                        info2Insert(mIUI);
                        setErrorInfo(result.message);
                        return;
                    }
                    List<MinePicVideoInfo> convertData = MineConvertData.convertRatioData(mineVideoInfo.list);
                    if (convertData.size() == 0) {
                        info2Insert(mIUI);
                        setErrorInfo(result.message);
                        return;
                    }
                    setLoadMoreData(convertData);
                    if (mLoadMore != null) {
                        mLoadMore.onSuccess(result);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                setErrorInfo(ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    private String getParam(int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Type "0" asks for the logged-in user's own likes. Any other value asks for
            // usrOtherNumId's likes and also sends the logged-in user.
            if (TextUtils.equals("0",mParamInfo.type)) {
                jsonObject.put("user_code", mParamInfo.usrLoginNumId);
            } else {
                jsonObject.put("user_code", mParamInfo.usrOtherNumId);
                jsonObject.put("login_user", mParamInfo.usrLoginNumId);
            }
            jsonObject.put("page_num", pageSize);
            jsonObject.put("page_size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setErrorInfo(String txt) {
        if (mLoadMore != null) {
            mLoadMore.onFailed(txt);
        }
    }

    //列表点击事件
    @Override
    public void onPicVideoClick(MinePicVideoInfo ifsItem) {
        if (TextUtils.equals("1", ifsItem.resource_type)) {//视频
            // nmu is the 1-based position of the tapped item among video items only, because it is
            // raised after the match test. Example: for the list [image, video A, video B],
            // tapping B skips the image, counts A to make nmu 2, then matches B and sends
            // video_position 2.
            int nmu = 1;
            for (int i = 0; i < mVideoIfs.size(); i++) {
                if (TextUtils.equals(mVideoIfs.get(i).content_code, ifsItem.content_code)) {
                    // Opens the full video list at the tapped item with the praise query.
                    // queryCode is usrOtherNumId when type is "1", otherwise usrLoginNumId.
                    CC.obtainBuilder("showComponent")
                            .setContext(getActivity())
                            .setActionName("getFullVideoList")
                            .addParam("contentCode", ifsItem.content_code)
                            .addParam("enterTypeAction", 4)
                            .addParam("queryType", "praise")
                            .addParam("queryCode", TextUtils.equals("1",mParamInfo.type) ? mParamInfo.usrOtherNumId : mParamInfo.usrLoginNumId)
                            .addParam("video_position", nmu)
                            .build()
                            .callAsync();
                }
                if (TextUtils.equals("1", mVideoIfs.get(i).resource_type)) {
                    nmu++;
                }
            }
        } else {
            // Non-video items open the image-text screen. Its result is delivered on the main
            // thread, and on success its liked flag syncs this item through refreshDataCallback.
            CC.obtainBuilder("showComponent")
                    .setContext(getActivity())
                    .setActionName("gotoSingleImageText")
                    .addParam("contentCode", ifsItem.content_code)
                    .addParam("flag", "close")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                refreshDataCallback((boolean) result.getDataItem("liked"), ifsItem);
                            }
                        }
                    });
        }
    }

    public void startResource(String url, MinePicVideoInfo ifsItem, int pos) {

    }

    //点赞、取消点赞
    @Override
    public void onLikeVideoClick(MinePicVideoInfo ifsItem) {
        // Stops when whetherLogin reports that no user is logged in.
        if (!MineViewUtil.whetherLogin(getActivity())) {
            return;
        }
        saveLikeInfo(ifsItem);
    }

    /**
     * Posts a like action for the item with the member's id, token and device id. Only a response
     * with code 0 changes local state, through refreshData. Other codes show the server message
     * and a failed call shows its error message, both as toasts, and an empty response changes
     * nothing.
     */
    public void saveLikeInfo(MinePicVideoInfo videoInfo) {
        try {
            JSONObject parObj = new JSONObject();
            try {
                parObj.put("code", videoInfo.content_code);
                parObj.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                parObj.put("access_token", MemberInfoUtil.getMemberToken());
                parObj.put("activity_type", "1");
                parObj.put("user_device", LwJumpUtil.getDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", parObj.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String responseStr) {
                    if (!TextUtils.isEmpty(responseStr)) {
                        try {
                            JSONObject response = new JSONObject(responseStr);
                            int code = response.getInt("code");
                            if (code == 0) {
                                refreshData(videoInfo);
                            } else {
                                BLToast.showToast(getActivity(), response.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(CCResult ccResult) {
                    BLToast.showToast(getActivity(), ccResult.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult ccResult) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新点赞数据
    private void refreshData(MinePicVideoInfo videoInfo) {
        // Flips the stored state rather than setting it, so the same call serves both like and
        // unlike. Example: is_like "1", likes "10" becomes "0" and "9", and any other value,
        // including empty, becomes "1" with likes plus one. Nothing changes when logged out, but
        // the grid is still redrawn.
        if (MemberInfoUtil.isLogin()) {
            if (!TextUtils.isEmpty(videoInfo.is_like) && TextUtils.equals("1", videoInfo.is_like)) {
                videoInfo.is_like = "0";
                videoInfo.likes = String.valueOf(Integer.parseInt(videoInfo.likes) - 1);
            } else {
                videoInfo.is_like = "1";
                videoInfo.likes = String.valueOf(Integer.parseInt(videoInfo.likes) + 1);
            }
        }
        info2Insert(mIUI);
    }

}
