/*
 * Gson target for one member address in an address list. Fields follow the response's snake_case
 * keys, and the loosely typed ones are declared as Object so they accept any JSON value.
 */
package com.draterio.app.boxorder.data;

public class AddressInfoBean {
    /**
     * Gson fills an Object field with its default mapping, so a JSON number such as 11 arrives as
     * the Double 11.0.
     */
    public Object addr_id;//      "addr_id": 11,
    public int address_type_id;//      "address_type_id": 0,
    public String adr;//      地址
    public int adr_num_id;//      "adr_num_id": 233,
    public int channel_num_id;//      "channel_num_id": 1,
    public String city_area_name;//      "city_area_name": "区",
    /**
     * BoxCfmFegLoad sends this value, prv_num_id and city_num_id as freight parameters.
     */
    public int city_area_num_id;//      "city_area_num_id": 0,
    public String city_name;//      "city_name": "深圳",
    public int city_num_id;//      "city_num_id": 16,
    /**
     * Sent as name in the freight request.
     */
    public String cont_empe;//      收货人
    public Object cont_empe_telephone;//      "cont_empe_telephone": null,
    /**
     * Sent as phone_number in the freight request.
     */
    public String contact_no;//      电话
    public int default_sign;//      "default_sign": 0,
    public Object longitude_and_latitude;//      "longitude_and_latitude": null,
    /**
     * Primitive fields keep 0 when their key is absent or null in the JSON.
     */
    public double maplocation_x;//      "maplocation_x": 0,
    public double maplocation_y;//      "maplocation_y": 0,
    public String prv_name;//      "prv_name": "广东",
    public int prv_num_id;//      "prv_num_id": 1,
    public Object user_id;//      "user_id": null
    public Object zipcode; //" "zipcode": null,

    @Override
    public String toString() {
        // Lists fields in its own order, quoting String fields and printing Object fields without
        // quotes.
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
