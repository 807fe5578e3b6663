/*
 * One shop entry holding three string id fields and the sub unit name.
 */
package com.draterio.app.storeinfo.entity;

public class ShopInfoResultEntity {

    public String cort_num_id;
    public String mg_unit_num_id;
    public String sub_unit_name;
    public String unit_num_id;
}
