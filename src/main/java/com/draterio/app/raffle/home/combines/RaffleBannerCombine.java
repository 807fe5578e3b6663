/*
 * Shows the raffle home banner as a floor group. When the UI is ready, it stores the IUI and
 * subscribes to the preloaded ad resource data under the key RaffleResourceDataLoad. Each delivery
 * clears the group's floors and looks up the resource with user code 800003. When that resource is
 * found, a spacer and a banner floor are added. Every branch ends with info2Insert on the IUI
 * stored in onUIReady, so nothing is inserted before onUIReady has run.
 */
package com.draterio.app.raffle.home.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.home.RaffleResUtils;
import com.draterio.app.raffle.home.bean.RaffleResResultInfo;
import com.draterio.app.raffle.home.bean.RaffleResourceDetail;
import com.draterio.app.raffle.home.floor.banner.RaffleResourceEntity;

public class RaffleBannerCombine extends AbstractFloorCombine {
    private IUI mIUI;
    public RaffleBannerCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isFirst) {
        mIUI = ui;
        //监听 轮播图数据
        PreLoader.listenData(getKey(), new GroupedDataListener<RaffleResResultInfo>() {
            @Override
            public String keyInGroup() {
                return "RaffleResourceDataLoad";
            }

            @Override
            public void onDataArrived(final RaffleResResultInfo data) {
                // Clearing on each delivery makes a repeated delivery replace the spacer and
                // banner rather than stack a second pair.
                getFloors().clear();
                if (data != null && data.data != null) {
                    //判断是否有轮播图数据
                    RaffleResourceDetail mInfo = RaffleResUtils.getAdvBeanByOneId(data.data, "800003");
                    if (mInfo == null) {
                        info2Insert(mIUI);//无数据显示空布局
                    } else {
                        setBannerItem(mInfo);
                    }
                } else {
                    // A null response or a null resource list also inserts the floor list, which
                    // is now empty.
                    info2Insert(mIUI);
                }
            }
        });
    }

    /**
     * Adds a blank floor of size 12, then the banner floor, and inserts both through the stored
     * IUI. The entity is a field-by-field copy, so reassigning fields of mInfo later does not
     * change it.
     */
    private void setBannerItem(RaffleResourceDetail mInfo) {
        add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));
        RaffleResourceEntity mEntity = new RaffleResourceEntity();
        mEntity.mCode = mInfo.advertisement_code;
        mEntity.mDetailCode = mInfo.advertisement_detail_code;
        mEntity.mDetailImgUrl = mInfo.advertisement_detail_img_url;
        mEntity.mDetailType = mInfo.advertisement_detail_type;
        mEntity.mDetailUrl = mInfo.advertisement_detail_url;
        mEntity.mDetailSort = mInfo.advertisement_detail_sort;
        mEntity.mDetailStatus = mInfo.advertisement_detail_status;
        add(Floor.buildFloor(R.layout.raffle_bann_item, mEntity));
        info2Insert(mIUI);
    }
}
