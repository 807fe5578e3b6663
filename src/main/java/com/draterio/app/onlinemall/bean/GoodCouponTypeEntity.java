/*
 * Holds one top-level coupon category, its sort and level fields, and its child categories in
 * child_list.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class GoodCouponTypeEntity {

    public String cat_id;
    public String cat_name;
    public int cat_type;
    public String order_sort;
    public String level;
    public boolean is_select;
    public List<GoodCouponTypeChildEntity> child_list;

}
