/*
 * Main cart response. code and checkedall are boxed Long and may be null. Totals sit in
 * GetCartTotal and shop sections in a CurrentCart list. Several lists are List<Object>, whose
 * elements need casting.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

public class ShopCartResponse {

    public Long code;
    public Long checkedall;
    public Object full_message;
    public String message;
    public GetCartTotal get_cart_total;
    public List<CurrentCart> current_cart;
    public List<Object> sold_out_list;
    public List<Object> stock_out_list;
    public List<Object> whole_shop_promotion;
    public List<Object> without_list;
    public String free_start_time;
    public String free_end_time;
    public String app_operation_sequence_number;

}
