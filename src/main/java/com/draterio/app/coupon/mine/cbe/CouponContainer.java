/*
 * Builds the floors of one coupon tab. createCombines returns a single CouponCombine keyed by the
 * tab index; it waits for the preloaded coupon list and turns each coupon into a row floor. The
 * combine is also every row's tap handler: it toggles the use tip or opens the bar-code dialog,
 * and it refreshes the list through the floor manager.
 */
package com.draterio.app.coupon.mine.cbe;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.bean.CouponInfo;
import com.draterio.app.coupon.bean.CouponListResult;
import com.draterio.app.coupon.dlg.CouponCodeDialog;
import com.draterio.app.coupon.floor.CouponItemInfo;
import com.draterio.app.coupon.mine.load.CouponListDataLoader;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Floors of one "my coupons" tab (unused or used): one coupon floor per coupon the
 * CouponListDataLoader brought.
 */
public class CouponContainer implements ICombinesProvider {

    private final String mTabStatus;

    public CouponContainer(String tabStatus) {
        this.mTabStatus = tabStatus;
    }

    @Override
    public List<IFloorCombine> createCombines(int index) {
        List<IFloorCombine> combines = new ArrayList<>();
        // The index becomes the combine's key, which onUIReady uses as the preloader id, so it has
        // to match the id under which the tab's coupon loading was started.
        combines.add(new CouponCombine(index, mTabStatus));
        return combines;
    }

    /**
     * The coupon floors of the tab; each row's taps come back here.
     */
    static class CouponCombine extends AbstractFloorCombine implements CouponItemInfo.CouponItemEvent {

        private final String mTabStatus;
        private IUI mIUI;

        CouponCombine(int key, String tabStatus) {
            super(key);
            this.mTabStatus = tabStatus;
        }

        @Override
        protected void onUIReady(IUI iui, boolean isRefresh) {
            this.mIUI = iui;
            // Data is listened for only once the UI exists, since each arrival writes its floors
            // into mIUI.
            PreLoader.listenData(getKey(), new GroupedDataListener<CouponListResult>() {
                @Override
                public String keyInGroup() {
                    // Picks the coupon list loader within the preloader group.
                    return CouponListDataLoader.COUPON_LIST_LOADER;
                }

                @Override
                public void onDataArrived(CouponListResult data) {
                    // Floors are cleared first, so a new arrival replaces the rows instead of
                    // adding to them. A reply with a code other than 0, or an empty list, leaves
                    // the tab with no rows.
                    getFloors().clear();
                    if (data != null && data.code == 0 && data.items != null && data.items.size() > 0) {
                        for (CouponInfo item : data.items) {
                            add(Floor.buildFloor(R.layout.cp_item_view, toItemInfo(item)));
                        }
                    }
                    // Called in every case, so an empty or failed load still pushes the cleared
                    // state to the screen.
                    info2Insert(mIUI);
                }
            });
        }

        /**
         * Copies the server coupon into a row model field by field and adds the row state. An
         * empty use tip becomes a fixed fallback text, the tip starts folded, and taps come back
         * to this combine.
         */
        private CouponItemInfo toItemInfo(CouponInfo item) {
            CouponItemInfo couponItemInfo = new CouponItemInfo();
            couponItemInfo.media_svr_id = item.media_svr_id;
            couponItemInfo.openid = item.openid;
            couponItemInfo.activity_id = item.activity_id;
            couponItemInfo.name = item.name;
            couponItemInfo.type = item.type;
            couponItemInfo.source = item.source;
            couponItemInfo.gain_mode = item.gain_mode;
            couponItemInfo.guide_num_id = item.guide_num_id;
            couponItemInfo.shop_num_id = item.shop_num_id;
            couponItemInfo.qmz = item.qmz;
            couponItemInfo.qje = item.qje;
            couponItemInfo.start_date = item.start_date;
            couponItemInfo.end_date = item.end_date;
            couponItemInfo.status = item.status;
            couponItemInfo.barcode = item.barcode;
            couponItemInfo.memo = item.memo;
            couponItemInfo.from_openid = item.from_openid;
            couponItemInfo.applicable_platform = item.applicable_platform;
            couponItemInfo.share_other_sign = item.share_other_sign;
            couponItemInfo.shared_with_promotion = item.shared_with_promotion;
            couponItemInfo.usetip = !TextUtils.isEmpty(item.usetip) ? item.usetip : "无使用说明.";
            couponItemInfo.is_activate = item.is_activate;
            couponItemInfo.can_activate = item.can_activate;
            couponItemInfo.mTabstatus = mTabStatus;
            couponItemInfo.detailStatus = false;
            couponItemInfo.itemEvent = this;
            return couponItemInfo;
        }

        @Override
        public void onDetailClick(CouponItemInfo itemInfo) {
            // The flag lives on the row model; reporting the data change redraws the row with the
            // tip folded or unfolded.
            itemInfo.detailStatus = !itemInfo.detailStatus;
            infoDataSetChanged();
        }

        @Override
        public void onActivationClick(Context context, CouponItemInfo itemInfo) {
            // Activation is offered only on the expired tab (CpExpiredCbe); these tabs have none.
        }

        /**
         * Shows the coupon's bar code for the cashier to scan.
         */
        @Override
        public void onTypeClick(CouponItemInfo itemInfo) {
            // The dialog needs an activity; without one the tap does nothing.
            if (getActivity() == null) {
                return;
            }
            new CouponCodeDialog.Builder(getActivity())
                    .setCouponItemInfo(itemInfo)
                    .setOnClickListener((DialogInterface dialog, int which) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }
}
