/*
 * Delivery address fields: contact, phone, province, city and district, each as an id plus a name,
 * then the street address.
 */
package com.draterio.app.confirmorder.bean;

public class CoAddressBean {

    public String adr_num_id;
    public String cont_empe;

    public String contact_no;

    public String prv_num_id;

    public String prv_name;

    public String city_num_id;

    public String city_name;

    public String city_area_num_id;

    public String city_area_name;

    public String adr;
}
