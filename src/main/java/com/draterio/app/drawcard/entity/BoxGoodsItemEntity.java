/*
 * Data holder for one goods entry inside a box group, carrying the group's identity plus the
 * goods' progress counters.
 */
package com.draterio.app.drawcard.entity;

public class BoxGoodsItemEntity {

    public String boxGroupCode;
    public String boxGroupName;
    public String boxGroupImg;
    public String goodId;
    public String goodName;
    public String goodImg;
    public String goodStyleNumId;
    public int goodNeedNum; //所需数量
    public int goodFinishNum; //已达成数量
    public int goodIsComplete; //是否达成
}
