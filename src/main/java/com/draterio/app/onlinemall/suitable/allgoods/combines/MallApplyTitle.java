/*
 * Shows the coupon header floor and passes category and sort choices on to the goods loader. It
 * listens to two loaders in its preloader group. MallApplyParLoader supplies the MallSuitablePar
 * header, which gets this combine as its event handler. The MallApplyAllLoader result only sets
 * the header's isEmptyList flag. A filter change posts a page-number event, updates the loader's
 * selection and re-runs the loader, which feeds both this combine and the goods combine.
 */
package com.draterio.app.onlinemall.suitable.allgoods.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.home.event.RefreshListPageNumEvent;
import com.draterio.app.onlinemall.suitable.allgoods.loader.MallApplyAllLoader;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;

import org.greenrobot.eventbus.EventBus;

public class MallApplyTitle extends AbstractFloorCombine implements MallSuitablePar.CouponTitleItemEvent {

    private int mKey;
    private IUI mIUI;
    private MallSuitablePar mallSuitablePar;

    public MallApplyTitle(int dataKey) {
        super(dataKey);
        this.mKey = dataKey;
    }

    @Override
    protected void onUIReady(IUI iui, boolean isViewCreated) {
        this.mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<MallSuitablePar>() {
            @Override
            public String keyInGroup() {
                return "MallApplyParLoader";
            }
            @Override
            public void onDataArrived(MallSuitablePar bean) {
                getFloors().clear();
                // A null header leaves the title floor empty and still pushes the update.
                if(bean == null){
                    info2Insert(mIUI);
                    return;
                }
                mallSuitablePar = bean;
                mallSuitablePar.mItemEvent = MallApplyTitle.this;
                Floor floor = Floor.buildFloor(R.layout.mall_coupon_view, mallSuitablePar);
                add(floor);
                info2Insert(mIUI);
            }
        });
        PreLoader.listenData(getKey(), new GroupedDataListener<MallGoodsListBean>() {
            @Override
            public String keyInGroup() {
                return "MallApplyAllLoader";
            }
            @Override
            public void onDataArrived(MallGoodsListBean bean) {
                // The list counts as empty only when search_count is the string "0" and end is 1.
                // Before the header arrives the flag cannot be recorded, so only a reinsert
                // happens.
                if(TextUtils.equals(bean.search_count, "0") && bean.end == 1){
                    if(mallSuitablePar != null){
                        mallSuitablePar.isEmptyList = true;
                    }
                }else if(mallSuitablePar != null){
                    mallSuitablePar.isEmptyList = false;
                }
                info2Insert(mIUI);
            }
        });
    }

    /**
     * 功能描述: 根据品类，筛选商品列表
     */
    @Override
    public void refreshGoodsList(String cat1Id, String catId, String sort) {
        // Order matters: first the page-number event, then the new selection on the loader, then
        // the refresh, so the reload does not run with the old filters. The cast requires the
        // loader under that key to be a MallApplyAllLoader.
        EventBus.getDefault().post(new RefreshListPageNumEvent());
        ((MallApplyAllLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "MallApplyAllLoader")).setSelectedData(cat1Id, catId, sort);
        PreLoader.refresh(mKey, "MallApplyAllLoader");
    }
}
