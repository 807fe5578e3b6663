/*
 * Carries one coupon floor's display values and its refresh callback to MallSuitableFloor, which
 * reads the fields directly.
 */
package com.draterio.app.onlinemall.suitable.floor;

import java.util.List;

public class MallSuitablePar {

    /**
     * The value "promSuitableGood" switches the floor to level-text mode; any other value shows
     * the coupon block.
     */
    public String TypeChannel;
    /**
     * Type code compared as a string; "0", "1", "2" and "8" have display branches in the floor.
     */
    public  String type;
    public String qmz;
    public String qje;
    public String name;
    public String startDate;
    public String endDate;
    public String reservedNo;
    public String leastCost;
    public List<String> itemNumIds ;
    public String levelDescription;
    public boolean isEmptyList =false;

    public String qbarcode;

    public String cat1_id;
    public String cat_id;
    public String keyword;

    public String sort;

    public CouponTitleItemEvent mItemEvent;

    /**
     * Omits qbarcode, the category fields, keyword, sort and mItemEvent.
     */
    @Override
    public String toString() {
        return "MallSuitablePar{" +
                "TypeChannel='" + TypeChannel + '\'' +
                ", type='" + type + '\'' +
                ", qmz='" + qmz + '\'' +
                ", qje='" + qje + '\'' +
                ", name='" + name + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", reservedNo='" + reservedNo + '\'' +
                ", leastCost='" + leastCost + '\'' +
                ", itemNumIds=" + itemNumIds +
                ", levelDescription='" + levelDescription + '\'' +
                '}';
    }

    /**
     * The floor passes a first-level category id as cat_p_id with an empty cat_id, or the reverse
     * for a sub-category.
     */
    public interface CouponTitleItemEvent {
        void refreshGoodsList(String cat_p_id, String cat_id, String sortStr);
    }
}
