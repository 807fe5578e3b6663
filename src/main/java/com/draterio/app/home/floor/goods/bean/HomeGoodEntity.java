/*
 * Bundles what the horizontal goods floor binds from: widget display flags in mDataInfo, style
 * switches in mGoodsParam and the goods list. toString leaves out the click callback.
 */
package com.draterio.app.home.floor.goods.bean;

import com.draterio.app.home.bean.HomeDataInfo;
import com.draterio.app.home.bean.HomeGoodsInfo;
import com.draterio.app.home.bean.HomeGoodsParam;

import java.util.List;

public class HomeGoodEntity {

    public HomeDataInfo mDataInfo;
    public HomeGoodsParam mGoodsParam;
    public List<HomeGoodsInfo> mGoodsIfs;
    public GoodSkItemEvent mSkItemEvent;

    public interface GoodSkItemEvent {

        void onSkItemClick();
    }

    @Override
    public String toString() {
        return "HomeGoodEntity{" +
                "mDataInfo=" + mDataInfo +
                ", mGoodsParam=" + mGoodsParam +
                ", mGoodsIfs=" + mGoodsIfs +
                '}';
    }
}
