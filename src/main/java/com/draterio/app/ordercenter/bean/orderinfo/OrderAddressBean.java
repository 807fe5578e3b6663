/*
 * Mapped from member_adr in the order detail: region names, city and area ids, adr text and
 * contact fields.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

public class OrderAddressBean {

    public String adr;
    public String city_area_name;
    public long city_area_num_id;
    public String city_name;
    public long city_num_id;
    public String cont_empe;
    public String contact_no;
    public String prv_name;
}
