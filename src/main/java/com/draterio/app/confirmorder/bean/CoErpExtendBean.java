/*
 * Pairs an item id with its integral_join flag.
 */
package com.draterio.app.confirmorder.bean;

public class CoErpExtendBean {

    /**
     * item_num_id : 295643
     * integral_join : true
     */

    public long item_num_id;
    public boolean integral_join;
}
