/*
 * Keeps one parameter floor for a goods details list and fills it in as preloader results arrive.
 * onUIReady inserts a placeholder entity first, then registers three listeners that write goods
 * properties, the freight order amount and the default delivery address into that entity or into
 * the shared HomeLocationShopEntity. A usable address triggers a refresh of four dependent
 * loaders. The entity calls back here when a pickup store is chosen, a refresh is requested or the
 * address should be reloaded, and each callback re-fetches through PreLoader on this combine's
 * key.
 */
package com.draterio.app.goodsdetails.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodHourAddressResult;
import com.draterio.app.goodsdetails.bean.GoodsFormatInfo;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsSelectZitiStotrEntity;
import com.draterio.app.goodsdetails.bean.GsTemplateInfo;
import com.draterio.app.goodsdetails.dataloader.GoodsDefaultHourAddressLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsDefaultZitiStoreLoader;
import com.draterio.app.goodsdetails.floor.param.GoodsParamEntity;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.List;

/**
 * Desc 参数楼层
 */
public class GoodsParamsCombine extends AbstractFloorCombine implements
        GoodsParamEntity.GoodsParamEntityEvent {

    private int mKey;
    private IUI mIUI;
    /**
     * Single entity shared by the placeholder floor and all three listeners; each listener updates
     * it and then asks for a redraw rather than rebuilding the floor.
     */
    private GoodsParamEntity mParamEntity;

    public GoodsParamsCombine(int key) {
        super(key);
        mKey = key;
    }

    @Override
    protected void onUIReady(IUI ui, boolean isWifi) {
        mIUI = ui;
        // The placeholder must be created before the listeners are registered, because each
        // listener writes into mParamEntity and would fail on null.
        addParamData();
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsInfoBean>() {
            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }

            @Override
            public void onDataArrived(GoodsInfoBean data) {
                // With no goods data or no style, the placeholder stays as it is, with no arrow
                // and no parameter list.
                if (data == null || data.style == null) {
                    info2Insert(mIUI);
                    return;
                }

                List<GoodsFormatInfo> list = data.style.nature_props;
                // Only a non-empty nature_props list switches on the arrow and replaces the
                // placeholder title; an empty list keeps it.
                if (list != null && list.size() > 0) {
                    mParamEntity.mFormatIfs = list;
                    mParamEntity.mArrowTag = true;
                    mParamEntity.mParamTitle = "规格参数";
                }
                mParamEntity.is_shop_service = data.style.is_shop_service;
                mParamEntity.draw_status = data.style.draw_status;
                // Stored here so getHourAddressData can pass the item id to the address loader
                // later; before this arrives, itemNumId keeps its initial value.
                mParamEntity.itemNumId = String.valueOf(data.style.default_item_num_id);
                infoCombineDataChanged();
            }
        });
        PreLoader.listenData(getKey(), new GroupedDataListener<GsTemplateInfo>() {
            @Override
            public String keyInGroup() {
                return "GoodsFreightTemplateLoader";
            }

            @Override
            public void onDataArrived(GsTemplateInfo data) {
                mParamEntity.order_money = data.order_money;
                infoCombineDataChanged();
            }
        });
        PreLoader.listenData(mKey, new GroupedDataListener<GoodHourAddressResult>() {
            @Override
            public String keyInGroup() {
                return "GoodsDefaultHourAddressDataLoader";
            }

            @Override
            public void onDataArrived(GoodHourAddressResult data) {
                // An address is accepted only with code 0, a data object and a non-empty address.
                // It is then written into the app-wide HomeLocationShopEntity, which other
                // combines read for shop_id.
                if (data.code == 0 && data.data != null && !TextUtils.isEmpty(data.data.address)) {
                    HomeLocationShopEntity.getInstance().sub_unit_num_id = data.data.shop_id;
                    HomeLocationShopEntity.getInstance().address = data.data.address;
                    HomeLocationShopEntity.getInstance().addressId = data.data.adr_num_id;
                    // A new shop and address change which tags, stock, recommendations and sales
                    // apply, so the loaders that depend on them are refreshed.
                    onRefreshClick();
                    infoCombineDataChanged();
                } else {
                    // Any other response clears the shared shop id, address and address id to
                    // empty strings, and no dependent loaders are refreshed.
                    HomeLocationShopEntity.getInstance().sub_unit_num_id = "";
                    HomeLocationShopEntity.getInstance().address = "";
                    HomeLocationShopEntity.getInstance().addressId = "";
                    infoCombineDataChanged();
                }
            }
        });
    }

    private void addParamData() {
        mParamEntity = new GoodsParamEntity();
        mParamEntity.mArrowTag = false;
        mParamEntity.mParamTitle = "暂无参数";
        mParamEntity.mItemEvent = this;
        add(Floor.buildFloor(R.layout.gs_param_item,mParamEntity));
        info2Insert(mIUI);
    }

    public void notifyDataChange(){
        infoCombineDataChanged();
    }

    @Override
    public void zitiSelectStoreChange(GoodsSelectZitiStotrEntity goodsSelectZitiStotrEntity) {
        // The loader is looked up by its group name and cast, so the loader registered under that
        // name must be a GoodsDefaultZitiStoreLoader. The store is set before refresh so the
        // refresh uses it.
        GoodsDefaultZitiStoreLoader goodsDefaultZitiStoreLoader = (GoodsDefaultZitiStoreLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsSelecStroetDataLoader");
        goodsDefaultZitiStoreLoader.setSelectStoreEntity(goodsSelectZitiStotrEntity);
        PreLoader.refresh(mKey, "GoodsSelecStroetDataLoader");
    }

    @Override
    public void onRefreshClick() {
        // Refreshes four loaders on this key; the recommended-goods section reloads because
        // GoodsLoveCombine listens to GoodsLoveDataLoader.
        PreLoader.refresh(mKey, "GoodsHourTagLoader");
        PreLoader.refresh(mKey, "GoodsInventoryDataLoader");
        PreLoader.refresh(mKey, "GoodsLoveDataLoader");
        PreLoader.refresh(mKey, "GoodsSalesDataLoader");
    }

    @Override
    public void getHourAddressData() {
        GoodsDefaultHourAddressLoader goodsDefaultHourAddressLoader = (GoodsDefaultHourAddressLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsDefaultHourAddressDataLoader");
        // The item id must be set before refresh, since the refresh runs with whatever id the
        // loader holds at that moment.
        goodsDefaultHourAddressLoader.setItemNumId(mParamEntity.itemNumId);
        PreLoader.refresh(mKey, "GoodsDefaultHourAddressDataLoader");
    }

}
