/*
 * Cart summary: total and discount amounts, item count and item quantity (3 and 4 in the sample),
 * and whether all items are checked.
 */
package com.draterio.app.confirmorder.bean;

public class GetCartTotal {

    /**
     * total_amount : 127.2
     * discount_amount : 0
     * item_count : 3
     * item_quantity : 4
     * all_checked : false
     */

    public double total_amount;
    public double discount_amount;
    public int item_count;
    public int item_quantity;
    public boolean all_checked;
}
