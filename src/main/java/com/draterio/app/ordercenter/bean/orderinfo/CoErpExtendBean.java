/*
 * Holds one integral_join flag for the item with id item_num_id.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

public class CoErpExtendBean {

    public long item_num_id;
    public boolean integral_join;

}
