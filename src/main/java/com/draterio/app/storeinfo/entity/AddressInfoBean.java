/*
 * Describes one saved member address: its ids and default flag, the province, city and district
 * ids with their names, the street detail, the contact person and number, map coordinates, and
 * several Object-typed extras. toString prints every field in declaration order.
 */
package com.draterio.app.storeinfo.entity;

public class AddressInfoBean {

    /** 是否默认地址，0表示不是，1表示是 */
    public int default_sign;
    /** 地址数字id */
    public int adr_num_id;
    /** 渠道id */
    public int channel_num_id;
    /** 省份id */
    public int prv_num_id;
    /** 省份名称 */
    public String prv_name;
    /** 城市id */
    public int city_num_id;
    /** 城市名称 */
    public String city_name;
    /** 区县id */
    public int city_area_num_id;
    /** 区县名称 */
    public String city_area_name;
    /** 详细地址 */
    public String adr;
    /** 联系人 */
    public String cont_empe;
    /** 联系号码 */
    public String contact_no;
    /**
     * Typed Object, like zipcode, longitude_and_latitude, addr_id and user_id, so any value type
     * is held and printed through its own toString.
     */
    public Object cont_empe_telephone;
    /** 邮编 */
    public Object zipcode;
    /** 地址的经度 */
    public double maplocation_x;
    /** 地址的纬度 */
    public double maplocation_y;
    public int address_type_id;
    public Object longitude_and_latitude;
    /** 地址唯一编号 */
    public Object addr_id;
    /** 用户的唯一标识 */
    public Object user_id;

    /**
     * Wraps String fields in single quotes and prints int, double and Object fields bare, so a
     * null String shows as 'null' and a null Object as null.
     */
    @Override
    public String toString() {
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
