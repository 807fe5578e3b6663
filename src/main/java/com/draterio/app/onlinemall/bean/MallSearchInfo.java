/*
 * Describes one category by its numeric id and name, plus tenant, data-sign and shop numbers;
 * toString prints all five fields.
 */
package com.draterio.app.onlinemall.bean;

public class MallSearchInfo {
    /**
     * A long here, while other beans keep cat_id as a String, so the value must be converted when
     * it moves between them.
     */
    public long cat_id;                //"分类id"
    public String cat_name;            //分类名称
    public int tenant_num_id;
    public int data_sign;
    public int shop_num_id;

    public String toString() {
        return "MallSearchInfo{" +
                "cat_id=" + cat_id +
                ", cat_name='" + cat_name + '\'' +
                ", tenant_num_id=" + tenant_num_id +
                ", data_sign=" + data_sign +
                ", shop_num_id=" + shop_num_id +
                '}';
    }
}
