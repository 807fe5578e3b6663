/*
 * Plain data holder for one member address as parsed from a response. It carries province, city
 * and area each as an id plus a name, the street text, contact fields, map coordinates and a
 * default flag. toString prints every field for logging.
 */
package com.draterio.app.blindbox.entity;

public class AddressInfoBean {
    public int default_sign;
    public int adr_num_id;
    public int channel_num_id;
    public int prv_num_id;
    public String prv_name;
    public int city_num_id;
    public String city_name;
    public int city_area_num_id;
    public String city_area_name;
    public String adr;
    public String cont_empe;
    public String contact_no;
    /**
     * Object fields keep whatever value the parser supplies for that key, so callers must check
     * the type before use.
     */
    public Object cont_empe_telephone;
    public Object zipcode;
    /**
     * Primitive fields stay 0 or 0.0 when never set, so a zero cannot be told apart from a missing
     * value.
     */
    public double maplocation_x;
    public double maplocation_y;
    public int address_type_id;
    public Object longitude_and_latitude;
    public Object addr_id;
    public Object user_id;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and Object fields are not; a null prints as
        // null either way.
        return "AddressInfoBean{" +
                "default_sign=" + default_sign +
                ", adr_num_id=" + adr_num_id +
                ", channel_num_id=" + channel_num_id +
                ", prv_num_id=" + prv_num_id +
                ", prv_name='" + prv_name + '\'' +
                ", city_num_id=" + city_num_id +
                ", city_name='" + city_name + '\'' +
                ", city_area_num_id=" + city_area_num_id +
                ", city_area_name='" + city_area_name + '\'' +
                ", adr='" + adr + '\'' +
                ", cont_empe='" + cont_empe + '\'' +
                ", contact_no='" + contact_no + '\'' +
                ", cont_empe_telephone=" + cont_empe_telephone +
                ", zipcode=" + zipcode +
                ", maplocation_x=" + maplocation_x +
                ", maplocation_y=" + maplocation_y +
                ", address_type_id=" + address_type_id +
                ", longitude_and_latitude=" + longitude_and_latitude +
                ", addr_id=" + addr_id +
                ", user_id=" + user_id +
                '}';
    }
}
