/*
 * Carries one item number, which startPromGoods copies into the list it opens.
 */
package com.draterio.app.onlinemall.bean;

public class MallFltrItem {
    public String item_num_id;

    @Override
    public String toString() {
        return "MallFltrItem{" +
                "item_num_id='" + item_num_id + '\'' +
                '}';
    }
}
