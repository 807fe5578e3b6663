/*
 * Serializable bundle for a rank floor: its navigation tabs, its parameters, shared data and the
 * selected tab index.
 */
package com.draterio.app.home.floor.rank;

import com.draterio.app.home.bean.HmDataInfo;

import java.io.Serializable;
import java.util.List;

public class HmRankEntity implements Serializable {
    public List<HmRankNavInfo> navsList;
    public HmRankParam param;
    public HmDataInfo hmDataInfo;
    public int select;
}
