/*
 * Holds a selected store entity handed in through setSelectStoreEntity and gives it back from
 * loadData without any network call, so the group can deliver the current choice next to the
 * fetched data.
 */
package com.draterio.app.goodsdetails.dataloader;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.draterio.app.goodsdetails.bean.GoodsSelectZitiStotrEntity;

/**
 * 保存选择的自提门店
 */
public class GoodsDefaultZitiStoreLoader implements GroupedDataLoader<GoodsSelectZitiStotrEntity> {

    public static final String GOODS_SELECT_STORE_DATA = "GoodsSelecStroetDataLoader";

    private GoodsSelectZitiStotrEntity entity;

    @Override
    public GoodsSelectZitiStotrEntity loadData() {
        // loadData yields null until setSelectStoreEntity has been called, then the entity set
        // last.
        if(entity == null) {
            return null;
        }
        return entity;

    }

    public void setSelectStoreEntity(GoodsSelectZitiStotrEntity entity) {
        this.entity = entity;
    }

    @Override
    public String keyInGroup() {
        return GOODS_SELECT_STORE_DATA;
    }
}
