/*
 * Lists the IP zone raffle activities as floors and appends more pages on request. The first page
 * arrives through PreLoader under RaffleIPDataLoad. The group's floors are cleared, then a spacer,
 * a title and one zone floor per activity are added, plus a bottom spacer when page_num equals
 * pages. Later pages come from onLoadDataInfo, which posts a page request, parses the reply with
 * Gson and appends rows through the same setData and AddFootItem without clearing. Success and
 * failure of those requests go to the RaffleIpLoadMore given to the constructor, which may be
 * null.
 */
package com.draterio.app.raffle.home.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.home.bean.RaffleIpDataInfo;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;
import com.draterio.app.raffle.home.bean.RaffleIpResultInfo;
import com.draterio.app.raffle.home.floor.RaffleIpLoadMore;
import com.draterio.app.raffle.home.floor.title.RaffleTitleInfo;
import com.draterio.app.raffle.home.floor.zone.RaffleZoneInfo;

import java.util.List;

import org.json.JSONObject;

public class RaffleZoneCombine extends AbstractFloorCombine {

    private IUI mIUI;
    /**
     * Receives the outcome of onLoadDataInfo; every use is null-checked.
     */
    private RaffleIpLoadMore mRaffleIpLoadMore;

    public RaffleZoneCombine(int key, RaffleIpLoadMore loadMore) {
        super(key);
        mRaffleIpLoadMore = loadMore;
    }

    @Override
    protected void onUIReady(IUI ui, boolean isFirst) {
        mIUI = ui;
        //监听IP 数据
        PreLoader.listenData(getKey(), new GroupedDataListener<RaffleIpResultInfo>() {
            @Override
            public String keyInGroup() {
                return "RaffleIPDataLoad";
            }

            @Override
            public void onDataArrived(final RaffleIpResultInfo data) {
                // Clearing first means a repeated first-page delivery replaces the rows instead of
                // duplicating them. An empty result leaves the group empty.
                getFloors().clear();
                // data.data.list is assumed non-null here.
                if (data == null || data.data == null || data.data.list.size() == 0) {
                    info2Insert(mIUI);
                } else {
                    List<RaffleIpInfo> mList = data.data.list;
                    setPicItem(mList);
                    AddFootItem(data.data);
                }
            }
        });
    }

    /**
     * Adds the title only for a non-null list, then the rows. info2Insert runs here after setData,
     * which also calls it.
     */
    private void setPicItem(List<RaffleIpInfo> mList) {
        add(FloorBlankFactory.createBlankFloor(10, R.color.transparent));
        if (mList != null) {
            RaffleTitleInfo mTitleInfo = new RaffleTitleInfo();
            mTitleInfo.mTitle = "IP专区";
            add(Floor.buildFloor(R.layout.raffle_title_item, mTitleInfo));
        }
        setData(mList);
        info2Insert(mIUI);
    }

    private void AddFootItem(RaffleIpDataInfo mData) {

        // Example: page_num 3 with pages 3 adds a blank floor of size 50 at the end, while page 2
        // of 3 adds nothing. A page_num of 0 with pages 0 also counts as the last page.
        if (mData.page_num == mData.pages) {
            add(FloorBlankFactory.createBlankFloor(50, R.color.transparent));
        }
        info2Insert(mIUI);
    }

    /**
     * Adds one zone floor per activity in list order, copying the name, exchange points, image URL
     * and activity code. is_top, template_id and activity_start_time are not carried over.
     */
    private void setData(List<RaffleIpInfo> mList) {
        for (RaffleIpInfo mInfo : mList) {
            RaffleZoneInfo mZoneInfo = new RaffleZoneInfo();
            mZoneInfo.mRaffleName = mInfo.activity_name;
            mZoneInfo.mExchangePoint = mInfo.exchange_point;
            mZoneInfo.mPicUrl = mInfo.url;
            mZoneInfo.mRaffleCode = mInfo.raffle_activity_code;
            add(Floor.buildFloor(R.layout.raffle_zone_item, mZoneInfo));
        }
        info2Insert(mIUI);
    }

    /**
     * Builds the request body. For page 2 it holds activity_type "2" as a string and the numbers
     * page_size 10 and page_num 2.
     */
    private String getParams(int mNum) {
        JSONObject mObj = new JSONObject();
        try {
            mObj.put("activity_type", "2");
            mObj.put("page_size", 10);
            mObj.put("page_num", mNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mObj.toString();
    }

    /**
     * Forwards a failure message to the load-more listener, or does nothing when there is none. An
     * empty string is sent for empty or unparseable bodies.
     */
    public void setErrorInfo(String message) {
        if (mRaffleIpLoadMore != null) {
            mRaffleIpLoadMore.onFailed(message);
        }
    }

    /**
     * Requests page mNum of the IP activity list by POST and appends its rows to this group.
     * Existing floors are not cleared, so calling it twice for one page adds that page's rows
     * twice.
     */
    public void onLoadDataInfo(int mNum) {
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleActivityService.selectActivityByType",
                getParams(mNum),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String mResultInfo) {
                        if (TextUtils.isEmpty(mResultInfo)) {
                            setErrorInfo("");
                        } else {
                            // A body that is not valid JSON makes Gson throw here; that counts as a failure.
                            RaffleIpResultInfo data;
                            try {
                                data = new Gson().fromJson(mResultInfo, RaffleIpResultInfo.class);
                            } catch (Exception e) {
                                setErrorInfo("");
                                return;
                            }
                            // A reply without data still runs info2Insert and reports data.message
                            // as the failure text.
                            if (data.data == null) {
                                info2Insert(mIUI);
                                setErrorInfo(data.message);
                            } else {
                                RaffleIpDataInfo mDataInfo = data.data;
                                // An empty page is reported as a failure with the server message,
                                // and no footer spacer is added.
                                if (mDataInfo.list == null || mDataInfo.list.size() == 0) {
                                    info2Insert(mIUI);
                                    setErrorInfo(data.message);
                                    return;
                                }
                                List<RaffleIpInfo> mList = mDataInfo.list;
                                setData(mList);

                                //添加刷新尾布局，当最后一页时 添加尾空布局
                                AddFootItem(mDataInfo);
                                // Success is reported only after the rows and footer are added,
                                // and it carries the whole parsed response.
                                if (mRaffleIpLoadMore != null) {
                                    mRaffleIpLoadMore.onSuccess(data);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // Call failures go through the same failure path with the CCResult error
                        // message.
                        setErrorInfo(result.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });

    }

}
