/*
 * Bundles what a goods floor shows: source data info, display parameters, the goods list, paging
 * and page-state flags, a seckill click callback, and the parent recycler view.
 */
package com.draterio.app.home.floor.goods.bean;

import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.floor.pubu.view.ParentRecyclerView;

import java.util.List;

public class HmGoodEntity {
    public HmDataInfo mDataInfo;
    public HmGoodsParam mGoodsParam;
    public List<HmGoodsInfo> mGoodsIfs;
    public boolean isLast = false;
    public boolean onlyOne = false;//是否只有一楼
    public boolean last_page = false;
    public int homePageState = 0;
    public int search_count;//搜索总数量
    public String activityTitle;// 所属活动名称
    public GoodSkItemEvent mSkItemEvent;
    public ParentRecyclerView parentRecycView;

    public interface GoodSkItemEvent {
        void onSkItemClick();
    }

    /**
     * Returns isLast only; last_page and onlyOne are not consulted.
     */
    public boolean isNeedPage() {
        return isLast;
    }

    /**
     * Only the first three fields appear in the text.
     */
    @Override
    public String toString() {
        return "HomeGoodEntity{" +
                "mDataInfo=" + mDataInfo +
                ", mGoodsParam=" + mGoodsParam +
                ", mGoodsIfs=" + mGoodsIfs +
                '}';
    }
}
