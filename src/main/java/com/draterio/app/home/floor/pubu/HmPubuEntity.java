/*
 * Data for one HmPubuFloor: the nav tabs, the page state and title flag passed to each tab, and
 * the parent list.
 */
package com.draterio.app.home.floor.pubu;

import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.floor.pubu.view.ParentRecyclerView;
import com.draterio.app.home.floor.rank.HmRankNavInfo;

import java.util.List;

public class HmPubuEntity {
    /*静态属性*/
    public String activityTitle;//活动标题
    public int widgets_data_show_title;//控制标题分类是否显露

    /*动态属性*/
    public ParentRecyclerView parentRecyclerView;
    public HmDataInfo hmDataInfo;
    public List<HmRankNavInfo> navsList;//标签列表
    public int state;//页面状态
    public HmPubuParam param;
    /**
     * Set by HmPubuFloor after its first refresh of a reused page, so later binds of this entity
     * skip that refresh.
     */
    public boolean hasRefresh=false;

}
