/*
 * Builds the floor list of a user's published works. onUIReady listens on the combine's preload
 * key for the first page; each time it arrives, the floors and item list are cleared, the items
 * are converted through MineConvertData, and one mine_videos_item floor is added per item, with
 * this as click handler. onLoadDataInfo fetches later pages straight from the network, appends
 * them, and reports to MineVideoLoadMore. Item clicks open CC components; like taps and results
 * from the detail page change is_like and likes in place and redraw through info2Insert. A type of
 * "1" in mParamInfo selects another user's works and a different endpoint.
 */
package com.draterio.app.mine.tab.works;

import android.text.TextUtils;
import android.util.Log;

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

public class MineWorksCombine extends AbstractFloorCombine implements MinePicVideoInfo.OnPicVideoItemEvent {

    /**
     * Parsed from the param JSON and null when param is empty; onLoadDataInfo, getParam,
     * onPicVideoClick and refreshData read its type without a check, so param must be non-empty
     * for them.
     */
    private MineParamInfo mParamInfo;

    private IUI mIUI;
    private MineVideoResult mVideoResult;
    /**
     * Items currently shown, in display order; used to count video positions and to rebuild floors
     * after a delete.
     */
    private final List<MinePicVideoInfo> mVideoIfs;
    /**
     * May be null; every call to it is guarded.
     */
    private MineVideoLoadMore mLoadMore; //上拉加载 输出

    public MineWorksCombine(int key, String param, MineVideoLoadMore optionSubCallback) {
        super(key);
        mLoadMore = optionSubCallback;
        mVideoIfs = new ArrayList<>();
        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, MineParamInfo.class);
        }
    }

    @Override
    protected void onUIReady(IUI iui, boolean init) {
        mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<MineVideoResult>() {
            @Override
            public void onDataArrived(MineVideoResult data) {
                // Both lists are cleared before any check, so any arrival, even a failed one,
                // redraws an empty list.
                getFloors().clear();
                mVideoIfs.clear();
                mVideoResult = data;
                // A non-zero code counts as a failed load and leaves the list empty.
                if (mVideoResult == null || mVideoResult.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                if (data.data == null) {
                    info2Insert(mIUI);
                    return;
                }

                MineVideoInfo resultInfo = data.data;

                if (resultInfo.list.size() == 0) {
                    info2Insert(mIUI);
                    return;
                }

                // Conversion can produce an empty list even when the raw list is not empty, so the
                // size is checked again.
                List<MinePicVideoInfo> picVideoInfoList = MineConvertData.convertRatioData(resultInfo.list);
                //判断返回集合数据是否有数据

                if (picVideoInfoList.size() == 0) {
                    info2Insert(mIUI);
                    return;
                }

                setData(picVideoInfoList, true);
            }

            @Override
            public String keyInGroup() {
                return MineWorksDataLoad.MINE_WORKS_DATA_LOAD;
            }
        });
    }

    /**
     * With isClear false the items are appended, as for later pages. Each item gets this as its
     * event handler so its taps reach onPicVideoClick and onLikeVideoClick; the list is redrawn
     * once, after all floors are added.
     */
    private void setData(List<MinePicVideoInfo> picVideoInfoList, boolean isClear) {
        if (isClear) {
            mVideoIfs.clear();
        }
        mVideoIfs.addAll(picVideoInfoList);
        for (MinePicVideoInfo picVideoInfo : picVideoInfoList) {
            picVideoInfo.mPicVideoItemEvent = this;
            add(Floor.buildFloor(R.layout.mine_videos_item, picVideoInfo));
        }
        info2Insert(mIUI);
    }

    /**
     * 上拉加载更多
     */
    public void onLoadDataInfo(int currentPage) {
        String url = "com.xdl.cn.service.ContentServiceForApp.getSelfReleaseContentByUserCode";
        // Type "1" uses the listUser endpoint, the same choice MineWorksDataLoad makes for the
        // first page.
        if (TextUtils.equals("1", mParamInfo.type)) {
            url = "xdl.app.content.listUser";
        }

        NetworkHelperUtil.queryKLCWApi(url,
                getParam(currentPage), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        // An empty body is reported as a failure with empty error text.
                        if (TextUtils.isEmpty(response)) {
                            setErrorInfo("");
                            return;
                        }

                        MineVideoResult mineVideoResult = new Gson().fromJson(response, MineVideoResult.class);

                        // For a missing data block, an empty list or an empty conversion, the list
                        // is redrawn unchanged and the server message is reported as the failure.
                        if (mineVideoResult.data == null) {
                            info2Insert(mIUI);
                            setErrorInfo(mineVideoResult.message);
                            return;
                        }

                        MineVideoInfo resultInfo = mineVideoResult.data;

                        if (resultInfo.list.size() == 0) {
                            info2Insert(mIUI);
                            setErrorInfo(mineVideoResult.message);
                            return;
                        }

                        List<MinePicVideoInfo> picVideoInfoList = MineConvertData.convertRatioData(resultInfo.list);
                        //判断返回集合数据是否有数据
                        if (picVideoInfoList.size() == 0) {
                            info2Insert(mIUI);
                            setErrorInfo(mineVideoResult.message);
                            return;
                        }
                        // Appends without clearing; onSuccess is reached only when items were
                        // added.
                        setData(picVideoInfoList, false);

                        if (mLoadMore != null) {
                            mLoadMore.onSuccess(mineVideoResult);
                        }
                    }

                    @Override
                    public void onFailed(CCResult cc) {
                        // A network failure reports the CC error message.
                        setErrorInfo(cc.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    //上拉加载更多 参数
    private String getParam(int currentPage) {
        // Example: page 2 for type "1" with a member token gives user_code usrOtherNumId,
        // login_code usrLoginNumId, page_num 2, page_size "20" and sort "release".
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.equals("1", mParamInfo.type)) {
                jsonObject.put("user_code", mParamInfo.usrOtherNumId);
                // Without a member token, login_code is sent as "0".
                if (TextUtils.isEmpty(MemberInfoUtil.getMemberToken())) {
                    jsonObject.put("login_code", "0");
                } else {
                    jsonObject.put("login_code", mParamInfo.usrLoginNumId);
                }
            } else {
                jsonObject.put("user_code", mParamInfo.usrLoginNumId);
            }

            jsonObject.put("page_num", currentPage);
            jsonObject.put("page_size", "20");
            jsonObject.put("sort", "release");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setErrorInfo(String errorInfo) {
        if (mLoadMore != null) {
            mLoadMore.onFailed(errorInfo);
        }
    }

    @Override
    public void onPicVideoClick(MinePicVideoInfo picVideoInfo) {
        Log.e("MineWorks", "onPicVideoClick");
        Log.e("MineWorks", "mVideoIfs=" + mVideoIfs.size());
        if (TextUtils.equals("1", picVideoInfo.resource_type)) {
            // position is the 1-based rank of the clicked item among items with resource_type "1".
            // Example: video A, image B, video C; clicking C raises position to 2 after A and
            // skips B, so video_position is 2. One call is made for each entry whose content_code
            // matches.
            int position = 1;
            for (int y = 0; y < mVideoIfs.size(); y++) {
                if (TextUtils.equals(mVideoIfs.get(y).content_code, picVideoInfo.content_code)) {
                    Log.e("MineWorks", "getFullVideoList");
                    CC.obtainBuilder("showComponent")
                            .setContext(getActivity())
                            .setActionName("getFullVideoList")
                            .addParam("contentCode", picVideoInfo.content_code)
                            .addParam("enterTypeAction", 4)
                            .addParam("queryType", "mine")
                            .addParam("queryCode", TextUtils.equals("1", mParamInfo.type) ?
                                    mParamInfo.usrOtherNumId : mParamInfo.usrLoginNumId)
                            .addParam("video_position", position)
                            .build()
                            .callAsync();
                }

                if (TextUtils.equals("1", mVideoIfs.get(y).resource_type)) {
                    position++;
                }
            }
        } else {
            // Other resource types open gotoSingleImageText and get its result back on the main
            // thread.
            CC.obtainBuilder("showComponent")
                    .setContext(getActivity())
                    .setActionName("gotoSingleImageText")
                    .addParam("contentCode", picVideoInfo.content_code)
                    .addParam("flag", "close")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                // "delete" removes the item from the list; "liked" carries the
                                // item's new like state as a Boolean.
                                if (result.getDataMap().containsKey("delete")) {//删除回调
                                    refreshData(picVideoInfo);
                                } else if (result.getDataMap().containsKey("liked")) {//点赞回调
                                    boolean refresh = (Boolean) result.getDataItem("liked");
                                    refreshDataCallback(refresh, picVideoInfo);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onLikeVideoClick(MinePicVideoInfo videoInfo) {
        // When whetherLogin returns false, no request is sent.
        if (!MineViewUtil.whetherLogin(getActivity())) {
            return;
        }

        saveLikeInfo(videoInfo);
    }

    /**
     * Sends a like request for the item with the member's id, token and device id. On code 0 the
     * item is flipped locally through refreshLikes.
     */
    public void saveLikeInfo(final MinePicVideoInfo videoInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", videoInfo.content_code);
                jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("activity_type", "1");
                jsonObject.put("user_device", LwJumpUtil.getDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", jsonObject.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult cc, String jsonData) {
                    if (TextUtils.isEmpty(jsonData)) {
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(jsonData);
                        // getInt throws when "code" is missing; the catch below only prints it,
                        // and nothing is shown.
                        int code = object.getInt("code");
                        if (code == 0) {
                            refreshLikes(videoInfo);
                        } else {
                            // On a non-zero code the toast uses the body's message.
                            BLToast.showToast(getActivity(), object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(CCResult cc) {
                    BLToast.showToast(getActivity(), cc.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult cc) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips is_like between "1" and "0" and moves likes by one. Example: is_like "1" and likes
     * "12" become "0" and "11". Any value other than "1", including null or empty, counts as not
     * liked. likes must hold a decimal integer, or parseInt throws.
     */
    private void refreshLikes(MinePicVideoInfo likeVideo) {
        if (!TextUtils.isEmpty(likeVideo.is_like) &&
                (TextUtils.equals("1", likeVideo.is_like))) {//当前红
            likeVideo.is_like = "0";
            int cancelLig = Integer.parseInt(likeVideo.likes);
            likeVideo.likes = (--cancelLig) + "";
        } else {//当前白
            likeVideo.is_like = "1";
            int cancelLig = Integer.parseInt(likeVideo.likes);
            likeVideo.likes = (++cancelLig) + "";
        }
        info2Insert(mIUI);
    }

    private void refreshDataCallback(boolean refresh, MinePicVideoInfo likeVideo) {
        // The local state changes only for a logged-in user whose like state changed, but the list
        // is redrawn either way.
        if (MemberInfoUtil.isLogin() && refresh != TextUtils.equals("1", likeVideo.is_like)) {
            // Example: is_like "0", likes "5" and refresh true give "1" and "6".
            if (!refresh) {
                likeVideo.is_like = "0";
                int cancelLig = Integer.parseInt(likeVideo.likes);
                likeVideo.likes = (--cancelLig) + "";
            } else {
                likeVideo.is_like = "1";
                int cancelLig = Integer.parseInt(likeVideo.likes);
                likeVideo.likes = (++cancelLig) + "";
            }
        }
        info2Insert(mIUI);
    }

    //删除已发布的视频
    private void refreshData(MinePicVideoInfo picVideoInfo) {
        // For type "1" a delete result is ignored and the list is not redrawn.
        if (TextUtils.equals("1", mParamInfo.type)) {
            return;
        }

        // The floors are rebuilt from mVideoIfs without the deleted item.
        getFloors().clear();//清空当前全部楼层

        if (mVideoIfs != null && mVideoIfs.contains(picVideoInfo)) {
            // Removes the first entry equal to the clicked item.
            mVideoIfs.remove(picVideoInfo);
        }

        // When the last item is deleted, the empty list is drawn and the preload task reruns to
        // fetch the first page again.
        if (mVideoIfs.size() == 0) {
            info2Insert(mIUI);
            PreLoader.refresh(getKey());
            return;
        }

        for (MinePicVideoInfo picVideoInfo2 : mVideoIfs) {
            picVideoInfo2.mPicVideoItemEvent = MineWorksCombine.this;
            add(Floor.buildFloor(R.layout.mine_videos_item, picVideoInfo2));
        }
        info2Insert(mIUI);
    }

    public void startResource(String resource_type, MinePicVideoInfo picVideoInfo, int schedule) {

    }

}
