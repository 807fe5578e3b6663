/*
 * Builds topic rows as floors for one user's topic list. The preloaded first page arrives through
 * the grouped PreLoader listener set up in onUIReady, and later pages through onLoadDataInfo,
 * which posts its own paged request. The first page replaces all floors, while later pages append
 * to them. An empty or failed first page becomes a single title row. For later pages, failures go
 * to onFailed on the MineTopicLoadMore, which also receives each non-empty page through onSuccess.
 * Item clicks come back through onTopicItemClick.
 */
package com.draterio.app.mine.tab.topic;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.singletitle.FloorSingleTitleEntity;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.topic.MineTopicItem;
import com.draterio.app.mine.bean.topic.MineTopicResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineTopicCombine extends AbstractFloorCombine implements MineTopicItem.MineTopicItemEvent {

    private IUI mIUI;
    private MineTopicLoadMore mLoadMore;
    private MineParamInfo mParamInfo;

    public MineTopicCombine(int key, String param,
                            MineTopicLoadMore loadMore) {
        super(key);
        this.mLoadMore = loadMore;
        if (!TextUtils.isEmpty(param))
            this.mParamInfo = new Gson().fromJson(param, MineParamInfo.class);
    }

    @Override
    protected void onUIReady(IUI ui, boolean firstInflate) {
        // Stores the UI used by every info2Insert call; setData and setNullDataTitle need it set
        // first.
        this.mIUI = ui;
        PreLoader.listenData(this.getKey(), new GroupedDataListener<MineTopicResult>() {
            @Override
            public void onDataArrived(MineTopicResult data) {
                // Each preload result replaces the list, so a refresh never stacks duplicate rows.
                getFloors().clear();
                if (data != null && data.code == 0 && data.data != null) {
                    // A successful result with no items also gets the empty title.
                    if (data.data.list == null || data.data.list.size() == 0) {
                        setNullDataTitle();
                    } else {
                        setData(data.data.list);
                    }
                } else {
                    setNullDataTitle();
                }
            }

            @Override
            public String keyInGroup() {
                return MineTopicDataLoad.MINE_TOPIC_DATA_LOAD;
            }
        });
    }

    private void setData(List<MineTopicItem> list) {
        for (MineTopicItem entity : list) {
            // Routes the item's click to onTopicItemClick on this combine.
            entity.itemEvent = MineTopicCombine.this;
            add(Floor.buildFloor(R.layout.mine_topic_item, entity));
        }
        this.info2Insert(mIUI);
    }

    private void setNullDataTitle() {
        if (TextUtils.equals("0", mParamInfo.type)) {
            // Type "0" picks the first-person text; 180 is the height of the title row.
            setSingleTitle("你还没有加入任何话题~", 180);
        } else {
            setSingleTitle("TA还没有加入任何话题~~", 180);
        }
        this.info2Insert(mIUI);
    }

    private void setSingleTitle(String title, int height) {
        FloorSingleTitleEntity entity = new FloorSingleTitleEntity();
        entity.height = height;
        entity.bgColorRes = R.color.transparent;
        entity.txChar = title;
        entity.txColorSize = 14;
        entity.txColorRes = R.color.mi_999999;
        this.add(Floor.buildFloor(R.layout.floor_single_title_view, entity));
        this.info2Insert(mIUI);
    }

    public void onLoadDataInfo(int currentPage) {
        // Later pages are appended to the existing floors. An empty response, an empty list or a
        // non-zero code all end in onFailed on the load-more callback, carrying the server's
        // message or an empty one.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppPersonCenterTopicService.participateTopicByUserId", getParam(currentPage), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String response) {
                if (TextUtils.isEmpty(response)) {
                    setErrorInfo("");
                    return;
                }
                MineTopicResult data = new Gson().fromJson(response, MineTopicResult.class);
                if (data.code == 0 && data.data != null) {
                    if (data.data.list == null || data.data.list.size() == 0) {
                        info2Insert(mIUI);
                        setErrorInfo(data.message);
                    } else {
                        setData(data.data.list);
                        if (mLoadMore != null)
                            mLoadMore.onSuccess(data);
                    }
                } else {
                    info2Insert(mIUI);
                    setErrorInfo(data.message);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                setErrorInfo(result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    private String getParam(int currentPage) {
        JSONObject params = new JSONObject();
        try {
            // Type "1" queries the other user's topics and any other value the logged-in user's;
            // login_user_code is always the logged-in user.
            if (TextUtils.equals("1", mParamInfo.type)) {
                params.put("user_code", mParamInfo.usrOtherNumId);
            } else {
                params.put("user_code", mParamInfo.usrLoginNumId);
            }
            // page_num is sent as a number here, while page_size stays the string "20".
            params.put("page_num", currentPage);
            params.put("page_size", "20");
            params.put("login_user_code", mParamInfo.usrLoginNumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    public void setErrorInfo(String msg) {
        // Without a load-more callback, failures are dropped.
        if (mLoadMore != null)
            mLoadMore.onFailed(msg);
    }

    @Override
    public void onTopicItemClick(MineTopicItem item) {
        // Any other topic_type opens the regular topic screen.
        if (TextUtils.equals("1", item.topic_type)) {//投票话题
            LwJumpUtil.startVoteTopicAvy(getActivity(), item.topic_code, item.topic_title, true);
        } else {
            LwJumpUtil.startTopicActivity(getActivity(), item.topic_code, item.topic_title, true);
        }
    }

}
