/*
 * Builds a floor group of one spacer and one picture floor whose data object, RaffleTwoPicInfo, is
 * filled from two preloaded streams. The prize listener (RafflePrizeDataLoad) stores the prize
 * list after dropping unnamed entries. The resource listener (RaffleResourceDataLoad) stores the
 * details for user codes 800004 and 800005. Both then call infoCombineDataChanged. Unlike the
 * banner combine, this one never clears its floors, so both listeners update the same picture
 * floor that onUIReady added.
 */
package com.draterio.app.raffle.home.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.home.RaffleResUtils;
import com.draterio.app.raffle.home.bean.RafflePrizeInfo;
import com.draterio.app.raffle.home.bean.RafflePrizeResult;
import com.draterio.app.raffle.home.bean.RaffleResResultInfo;
import com.draterio.app.raffle.home.bean.RaffleResourceDetail;
import com.draterio.app.raffle.home.floor.pic.RaffleTwoPicInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RaffleTwoCombine extends AbstractFloorCombine {
    private IUI mIUI;
    private RaffleTwoPicInfo mPicInfo;

    public RaffleTwoCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isFirst) {
        mIUI = ui;
        // setResourceItem runs first so that mPicInfo exists before either listener can write to
        // it; both listeners use mPicInfo without a null check.
        setResourceItem();
        listenerPrize();
        listenerResource();
    }

    private void listenerResource() {
        //监听广告资位数据
        PreLoader.listenData(getKey(), new GroupedDataListener<RaffleResResultInfo>() {
            @Override
            public String keyInGroup() {
                return "RaffleResourceDataLoad";
            }

            @Override
            public void onDataArrived(final RaffleResResultInfo data) {
                if (data != null && data.data != null) {
                    RaffleResourceDetail mOneInfo = RaffleResUtils.getAdvBeanByOneId(data.data, "800004");
                    RaffleResourceDetail mTwoInfo = RaffleResUtils.getAdvBeanByOneId(data.data, "800005");
                    if (mOneInfo != null) {
                        mPicInfo.mPicUrlOne = mOneInfo;
                    }
                    if (mTwoInfo != null) {
                        mPicInfo.mPicUrlTwo = mTwoInfo;
                    }
                    // Only ids that were found overwrite the earlier detail, so a missing id keeps
                    // the previous picture. No floor is added; the existing picture floor's data
                    // object is changed in place.
                    infoCombineDataChanged();
                } else {
                    // With no usable response, nothing changes and info2Insert runs on the floors
                    // already present.
                    info2Insert(mIUI);
                }
            }
        });
    }

    private void listenerPrize() {
        //监听滚动条数据
        PreLoader.listenData(getKey(), new GroupedDataListener<RafflePrizeResult>() {
            @Override
            public String keyInGroup() {
                return "RafflePrizeDataLoad";
            }

            @Override
            public void onDataArrived(final RafflePrizeResult data) {

                // data.data.list is checked for null; a response without a list
                // shows the empty state.
                if (data != null && data.data != null && data.data.list != null && data.data.list.size() != 0) {
                    List<RafflePrizeInfo> mList = deleteNullData(data.data.list);
                    // When every entry lacked a name, mPrizeIfs keeps its earlier value, but the
                    // change callback still runs.
                    if (mList != null && mList.size() != 0) {
                        mPicInfo.mPrizeIfs = mList;
                    }
                    infoCombineDataChanged();
                } else {
                    info2Insert(mIUI);
                }
            }
        });
    }

    /**
     * Returns a new list without entries whose prize_name is null or empty and leaves the input
     * list as it was. Iterating a CopyOnWriteArrayList walks a snapshot, so removing during the
     * loop does not throw. Example: names [a, "", b] give [a, b].
     */
    public List<RafflePrizeInfo> deleteNullData(List<RafflePrizeInfo> mList) {
        CopyOnWriteArrayList<RafflePrizeInfo> mCopyList = new CopyOnWriteArrayList<RafflePrizeInfo>(mList);
        for (RafflePrizeInfo mInfo : mCopyList) {
            if (TextUtils.isEmpty(mInfo.prize_name)) {
                mCopyList.remove(mInfo);
            }
        }
        return mCopyList;
    }

    /**
     * Adds a blank floor of size 15 and one picture floor backed by a fresh RaffleTwoPicInfo,
     * which both listeners fill in later.
     */
    private void setResourceItem() {
        add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
        mPicInfo = new RaffleTwoPicInfo();
        add(Floor.buildFloor(R.layout.raffle_pic_item, mPicInfo));
        info2Insert(mIUI);
    }
}
