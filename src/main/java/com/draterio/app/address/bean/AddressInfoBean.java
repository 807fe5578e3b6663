/*
 * Address record in the form the edit screen uses, holding region ids and names, the text address,
 * the contact, map coordinates, and usability and self-pickup flags. HourAddressListAdapter builds
 * one from AddressInfoNewBean and passes it to AddressEditActivity as JSON. AddressListBean
 * carries a list of these. Apart from adr_type, every field starts at its Java default until set.
 */
package com.draterio.app.address.bean;

public class AddressInfoBean {

    /**
     * default_sign : 1
     * adr_num_id : 509
     * channel_num_id : 33
     * prv_num_id : 32
     * prv_name : 上海
     * city_num_id : 0
     * city_name :
     * city_area_num_id : 0
     * city_area_name :
     * adr : test 输入的地址
     * full_adr :
     * cont_empe : 测试员
     * contact_no :
     * cont_empe_telephone : null
     * zipcode : null
     * maplocation_x : 121.4737
     * maplocation_y : 31.2307
     * address_type_id : 0
     * longitude_and_latitude : null
     * addr_id : null
     * user_id : null
     */
    public int default_sign;
    /**
     * HourAddressListAdapter sends this id when deleting and compares it with the cached home
     * address id.
     */
    public int adr_num_id;
    public int channel_num_id;
    public int prv_num_id;
    public String prv_name;
    public int city_num_id;
    public String city_name;
    public int city_area_num_id;
    public String city_area_name;
    public String adr;
    public String full_adr;
    /**
     * The only field with an explicit initial value. It is not listed in the sample above.
     */
    public int adr_type = 0;
    public String cont_empe;
    public String contact_no;
    /**
     * These Object fields take null or any JSON value without a fixed type.
     */
    public Object cont_empe_telephone;
    public Object zipcode;
    /**
     * Holds the longitude (the adapter copies longitude here), as in the sample value 121.4737.
     */
    public double maplocation_x;
    /**
     * Holds the latitude, as in the sample value 31.2307.
     */
    public double maplocation_y;
    public int address_type_id;/*0.普通地址 1.门店自提地址 2.小时达地址（针对截单，如果地址支持小时达，则传0，如果只能在门店自提里面选择，则传1）*/
    public Object longitude_and_latitude;
    public Object addr_id;
    public Object user_id;
    public boolean use_available; //是否可用
    public String tag; //使用标签
    public String location_summary;
    public int selfpick_sign;   //是否可门店自提（小于 0：不限制 0：不可门店自提 > 0：可门店自提）

    /**
     * Leaves out full_adr, adr_type, use_available, tag, location_summary and selfpick_sign, so
     * these never show in logs.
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
