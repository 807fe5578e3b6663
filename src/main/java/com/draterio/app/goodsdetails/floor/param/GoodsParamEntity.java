/*
 * Carries the data the goods parameter floor binds, such as the parameter flag, free-shipping
 * threshold, draw status and item id. It also holds a GoodsParamEntityEvent callback the floor
 * uses to ask its host to change the pickup store, refresh, or load hour-delivery address data.
 */
package com.draterio.app.goodsdetails.floor.param;

import com.draterio.app.goodsdetails.bean.GoodsFormatInfo;
import com.draterio.app.goodsdetails.bean.GoodsSelectZitiStotrEntity;

import java.util.List;

public class GoodsParamEntity {
    public boolean mArrowTag;
    public List<GoodsFormatInfo> mFormatIfs;
    public String mParamTitle;
    public GoodsParamEntityEvent mItemEvent;
    public String order_money;
    public int draw_status;
    public String itemNumId;
    public int is_shop_service;

    public interface GoodsParamEntityEvent {
        void zitiSelectStoreChange(GoodsSelectZitiStotrEntity storeEntity);
        void onRefreshClick();

        void getHourAddressData();
    }
}
