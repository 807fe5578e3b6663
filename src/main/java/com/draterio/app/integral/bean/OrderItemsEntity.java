/*
 * Although OrderDetailEntity uses it as the element type of order_items, its fields describe an
 * address and contact: province, city and area ids and names, map coordinates, and a contact
 * person.
 */
package com.draterio.app.integral.bean;

public class OrderItemsEntity {

    public String user_id;
    public String prv_name;
    public String address_tag;
    public int city_num_id;
    public int prv_num_id;
    /**
     * The map coordinates default to 0.0 when unset, which cannot be told apart from a real zero
     * value.
     */
    public double maplocation_y;
    public String adr;
    public String contact_no;
    public String adr1;
    public String default_sign;
    public String addr_id;
    public String adr_num_id;
    public String longitude_and_latitude;
    public String channel_num_id;
    public String address_type_id;
    public String cont_empe;
    public String city_name;
    public String zipcode;
    public String city_area_name;
    public int city_area_num_id;
    public double maplocation_x;
    public String cont_empe_telephone;

}
