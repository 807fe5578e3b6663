/*
 * Plain data holder for one open-card coupon. Values such as face_value and least_cost arrive as
 * strings and are parsed with Double.valueOf by the floor and the adapter. canUse defaults to
 * true.
 */
package com.draterio.app.confirmorder.order.floor.opencard;

public class OpenCouponItem {
   public String status;
   public long series;
   public String title ;
   public String coupontype;
   public String face_value;
   public String least_cost;
   public String use_begin_end;
   public boolean canUse = true;
   public String applicable_platform;
   public int stock_qty;
   public int fixed_term;
   public int fixed_begin_term;
   public String use_begin_date;

}
