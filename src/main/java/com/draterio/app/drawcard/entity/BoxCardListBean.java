/*
 * Data holder for one box-collection group: its counts, its receive flag and the goods listed
 * under it in goodDetail.
 */
package com.draterio.app.drawcard.entity;

import java.util.ArrayList;

public class BoxCardListBean {
    public String groupCode;
    public String activityCode;
    public String collectType;
    public String goodsInfo;
    public int collectNum;
    public int isReceive;
    public String type;
    public int collectSumNum;
    public ArrayList<BoxGoodsItemEntity> goodDetail;
}
